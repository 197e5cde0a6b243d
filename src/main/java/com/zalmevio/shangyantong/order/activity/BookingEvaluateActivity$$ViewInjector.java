/*
 * Wires BookingEvaluateActivity's layout to its fields, and its submit button to its onClick
 * method, under ButterKnife's injector contract. inject resolves each required id and casts the
 * view to the field type, failing with the quoted description if the layout lacks it. reset nulls
 * the eight view fields.
 */
package com.zalmevio.shangyantong.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.StarRatingView;

public class BookingEvaluateActivity$$ViewInjector<T extends BookingEvaluateActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_menu_title, "field 'tvMenuTitle'");
    target.tvMenuTitle = finder.castView(view, R.id.tv_menu_title, "field 'tvMenuTitle'");
    view = finder.findRequiredView(source, R.id.tv_restaurant_environment_title, "field 'tvRestaurantEnvironmentTitle'");
    target.tvRestaurantEnvironmentTitle = finder.castView(view, R.id.tv_restaurant_environment_title, "field 'tvRestaurantEnvironmentTitle'");
    view = finder.findRequiredView(source, R.id.tx_syt_service_title, "field 'txSytServiceTitle'");
    target.txSytServiceTitle = finder.castView(view, R.id.tx_syt_service_title, "field 'txSytServiceTitle'");
    // The three StarRatingView fields hold the grades that the activity validates and sends as
    // scores.
    view = finder.findRequiredView(source, R.id.srv_menu_evaluate_star, "field 'srvMenuEvaluateStar'");
    target.srvMenuEvaluateStar = finder.castView(view, R.id.srv_menu_evaluate_star, "field 'srvMenuEvaluateStar'");
    view = finder.findRequiredView(source, R.id.srv_restaurant_environment_evaluate_star, "field 'srvRestaurantEvaluateStar'");
    target.srvRestaurantEvaluateStar = finder.castView(view, R.id.srv_restaurant_environment_evaluate_star, "field 'srvRestaurantEvaluateStar'");
    view = finder.findRequiredView(source, R.id.srv_service_evaluate_star, "field 'srvServiceEvaluateStar'");
    target.srvServiceEvaluateStar = finder.castView(view, R.id.srv_service_evaluate_star, "field 'srvServiceEvaluateStar'");
    // editText and countText together drive the live character counter, which the activity updates
    // as the text changes.
    view = finder.findRequiredView(source, R.id.evaluate_edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.evaluate_edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.evaluate_count_text, "field 'countText'");
    target.countText = finder.castView(view, R.id.evaluate_count_text, "field 'countText'");
    // The submit button's view is looked up only to attach a listener. No field keeps it, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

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
