/*
 * Binds the three rating titles, three star-rating views, comment field and character counter of
 * TakeawayEvaluateActivity to its layout. It also sends taps on submit_btn to the activity's
 * onClick through a listener that suppresses rapid repeat clicks. reset nulls all eight stored
 * views again.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.StarRatingView;

public class TakeawayEvaluateActivity$$ViewInjector<T extends TakeawayEvaluateActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with its description string if the layout lacks the id, so the layout
        // must define all nine ids used here.
        view = finder.findRequiredView(source, R.id.tv_menu_title, "field 'tvMenuTitle'");
        target.tvMenuTitle = finder.castView(view, R.id.tv_menu_title, "field 'tvMenuTitle'");
        view = finder.findRequiredView(source, R.id.tv_restaurant_environment_title, "field 'tvRestaurantEnvironmentTitle'");
        target.tvRestaurantEnvironmentTitle = finder.castView(view, R.id.tv_restaurant_environment_title, "field 'tvRestaurantEnvironmentTitle'");
        view = finder.findRequiredView(source, R.id.tx_syt_service_title, "field 'txSytServiceTitle'");
        target.txSytServiceTitle = finder.castView(view, R.id.tx_syt_service_title, "field 'txSytServiceTitle'");
        view = finder.findRequiredView(source, R.id.srv_menu_evaluate_star, "field 'srvMenuEvaluateStar'");
        target.srvMenuEvaluateStar = finder.castView(view, R.id.srv_menu_evaluate_star, "field 'srvMenuEvaluateStar'");
        view = finder.findRequiredView(source, R.id.srv_restaurant_environment_evaluate_star, "field 'srvRestaurantEvaluateStar'");
        target.srvRestaurantEvaluateStar = finder.castView(view, R.id.srv_restaurant_environment_evaluate_star, "field 'srvRestaurantEvaluateStar'");
        view = finder.findRequiredView(source, R.id.srv_service_evaluate_star, "field 'srvServiceEvaluateStar'");
        target.srvServiceEvaluateStar = finder.castView(view, R.id.srv_service_evaluate_star, "field 'srvServiceEvaluateStar'");
        view = finder.findRequiredView(source, R.id.evaluate_edit_text, "field 'editText'");
        target.editText = finder.castView(view, R.id.evaluate_edit_text, "field 'editText'");
        view = finder.findRequiredView(source, R.id.evaluate_count_text, "field 'countText'");
        target.countText = finder.castView(view, R.id.evaluate_count_text, "field 'countText'");
        // The submit button is bound for clicks only and kept in no field, so reset leaves it
        // alone.
        view = finder.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls each of the eight fields that inject assigned; the submit button's click listener is
     * not removed here.
     */
    @Override public void reset(T target) {
        target.tvMenuTitle = null;
        target.tvRestaurantEnvironmentTitle = null;
        target.txSytServiceTitle = null;
        target.srvMenuEvaluateStar = null;
        target.srvRestaurantEvaluateStar = null;
        target.srvServiceEvaluateStar = null;
        target.editText = null;
        target.countText = null;
    }
}
