/*
 * Binds the twelve views of an approval order row (images, texts and two layouts) to the matching
 * ItemView fields through ButterKnife, and nulls them again on reset. inject repeats one pattern
 * per field: it finds the view by id in the source, failing if the id is absent, then casts the
 * view to the field's type. reset clears the same twelve fields.
 */
package com.zalmevio.shangyantong.approve.jnj.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class JNJApproveAdapter$ItemView$$ViewInjector<T extends JNJApproveAdapter.ItemView> implements ButterKnife.Injector<T> {
    /**
     * Each lookup passes the field name only for the error message. The cast target comes from the
     * field's declared type, so an id whose view type does not match the field fails at this
     * point.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.jnj_approve_details_image, "field \'detailsImageView\'");
        target.detailsImageView = finder.castView(view, R.id.jnj_approve_details_image, "field \'detailsImageView\'");

        view = finder.findRequiredView(source, R.id.jnj_approve_store_name_text, "field \'storeNameText\'");
        target.storeNameText = finder.castView(view, R.id.jnj_approve_store_name_text, "field \'storeNameText\'");

        view = finder.findRequiredView(source, R.id.jnj_approve_dining_type_text, "field \'diningTypeText\'");
        target.diningTypeText = finder.castView(view, R.id.jnj_approve_dining_type_text, "field \'diningTypeText\'");

        view = finder.findRequiredView(source, R.id.jnj_approve_time_text, "field \'timeText\'");
        target.timeText = finder.castView(view, R.id.jnj_approve_time_text, "field \'timeText\'");

        view = finder.findRequiredView(source, R.id.jnj_approve_person_num_text, "field \'dinnerPersonNumText\'");
        target.dinnerPersonNumText = finder.castView(view, R.id.jnj_approve_person_num_text, "field \'dinnerPersonNumText\'");

        view = finder.findRequiredView(source, R.id.jnj_approve_money_text, "field \'moneyText\'");
        target.moneyText = finder.castView(view, R.id.jnj_approve_money_text, "field \'moneyText\'");

        // These two layout fields are cast to the LinearLayout type declared in ItemView. The
        // reason layout is shown or hidden as a whole, while the supernatant layout toggles with
        // the adapter's mode.
        view = finder.findRequiredView(source, R.id.jnj_approve_dining_reason_layout, "field \'diningReasonLayout\'");
        target.diningReasonLayout = finder.castView(view, R.id.jnj_approve_dining_reason_layout, "field \'diningReasonLayout\'");

        view = finder.findRequiredView(source, R.id.jnj_approve_dining_reason_text, "field \'diningReasonText\'");
        target.diningReasonText = finder.castView(view, R.id.jnj_approve_dining_reason_text, "field \'diningReasonText\'");

        view = finder.findRequiredView(source, R.id.jnj_approve_status_image, "field \'approveStatusImageView\'");
        target.approveStatusImageView = finder.castView(view, R.id.jnj_approve_status_image, "field \'approveStatusImageView\'");

        view = finder.findRequiredView(source, R.id.jnj_approve_supernatant_layout, "field \'supernatantLayout\'");
        target.supernatantLayout = finder.castView(view, R.id.jnj_approve_supernatant_layout, "field \'supernatantLayout\'");

        view = finder.findRequiredView(source, R.id.tv_jnj_approve_city, "field \'tvCity\'");
        target.tvCity = finder.castView(view, R.id.tv_jnj_approve_city, "field \'tvCity\'");

        view = finder.findRequiredView(source, R.id.tv_jnj_approve_money_hint, "field \'tvMoneyHint\'");
        target.tvMoneyHint = finder.castView(view, R.id.tv_jnj_approve_money_hint, "field \'tvMoneyHint\'");
    }

    /**
     * Clears the same twelve fields that inject set, leaving the holder without references to the
     * row's views.
     */
    @Override public void reset(T target) {
        target.detailsImageView = null;
        target.storeNameText = null;
        target.diningTypeText = null;
        target.timeText = null;
        target.dinnerPersonNumText = null;
        target.moneyText = null;
        target.diningReasonLayout = null;
        target.diningReasonText = null;
        target.approveStatusImageView = null;
        target.supernatantLayout = null;
        target.tvCity = null;
        target.tvMoneyHint = null;
    }
}
