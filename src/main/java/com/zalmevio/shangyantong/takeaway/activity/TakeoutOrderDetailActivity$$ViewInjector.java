/*
 * Binds each view of the takeout order detail layout to the matching field of a
 * TakeoutOrderDetailActivity, and can clear those fields again. inject finds every view by
 * resource id with findRequiredView, so a layout that lacks any of these ids fails during inject
 * rather than later. castView then converts each view to the field's declared type, and the
 * description string names the field in any failure message. Two views, the status layout and the
 * store name layout, also get a DebouncingOnClickListener that forwards to the activity's onClick,
 * which tells them apart by view id. reset nulls the same fields but leaves the listeners
 * attached.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;

/**
 * Generic over T so the same binder also works for subclasses of the activity. It writes straight
 * into the activity's fields, which have no access modifier, so this class must stay in the same
 * package.
 */
public class TakeoutOrderDetailActivity$$ViewInjector<T extends TakeoutOrderDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the object the finder searches for views, normally the activity itself. The one
     * local view is reused for every lookup, so each find and its following cast or listener call
     * must stay next to each other.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and castView fails if the view
        // does not match the field type. Either way the message carries the quoted field
        // description.
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        // This view serves two bindings, the stateLayout field and the onClick handler, so its
        // description mentions both. The listener below uses the same local reference; reassigning
        // view before setOnClickListener would attach the listener to the wrong view.
        view = finder.findRequiredView(source, R.id.takeout_order_detail_status_Layout, "field 'stateLayout' and method 'onClick'");
        target.stateLayout = finder.castView(view, R.id.takeout_order_detail_status_Layout, "field 'stateLayout'");
        // A debouncing listener ignores further clicks that arrive in quick succession, so a fast
        // double tap on the status area cannot open the status dialog twice.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    // p0 is the clicked view. The activity's onClick branches on its id to
                    // separate the status area from the store name area.
                    target.onClick(p0);
                }
            });
        // The remaining lookups follow the same pattern: find by id, then cast into the field with
        // the same id and description.
        view = finder.findRequiredView(source, R.id.takeout_order_detail_status_image, "field 'stateImage'");
        target.stateImage = finder.castView(view, R.id.takeout_order_detail_status_image, "field 'stateImage'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_status_text_text, "field 'stateTextText'");
        target.stateTextText = finder.castView(view, R.id.takeout_order_detail_status_text_text, "field 'stateTextText'");
        view = finder.findRequiredView(source, R.id.iv_takeout_order_detail_status_arrow, "field 'ivStatusArrow'");
        target.ivStatusArrow = finder.castView(view, R.id.iv_takeout_order_detail_status_arrow, "field 'ivStatusArrow'");
        view = finder.findRequiredView(source, R.id.takeout_order_restaurant_name_text, "field 'restaurantNameText'");
        target.restaurantNameText = finder.castView(view, R.id.takeout_order_restaurant_name_text, "field 'restaurantNameText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_date_text, "field 'dateText'");
        target.dateText = finder.castView(view, R.id.takeout_order_detail_date_text, "field 'dateText'");
        view = finder.findRequiredView(source, R.id.takeout_order_help_others_hint_text, "field 'helpOthersHintText'");
        target.helpOthersHintText = finder.castView(view, R.id.takeout_order_help_others_hint_text, "field 'helpOthersHintText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_question_layout, "field 'questionLayout'");
        target.questionLayout = finder.castView(view, R.id.takeout_order_detail_question_layout, "field 'questionLayout'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_phone_text, "field 'phoneText'");
        target.phoneText = finder.castView(view, R.id.takeout_order_detail_phone_text, "field 'phoneText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_pay_failure_entrance_text, "field 'payFailureEntranceText'");
        target.payFailureEntranceText = finder.castView(view, R.id.takeout_order_detail_pay_failure_entrance_text, "field 'payFailureEntranceText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_menu_list_view, "field 'menuListView'");
        target.menuListView = finder.castView(view, R.id.takeout_order_detail_menu_list_view, "field 'menuListView'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_menu_count_text, "field 'menuCountText'");
        target.menuCountText = finder.castView(view, R.id.takeout_order_detail_menu_count_text, "field 'menuCountText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_menu_money_text, "field 'menuMoneyText'");
        target.menuMoneyText = finder.castView(view, R.id.takeout_order_detail_menu_money_text, "field 'menuMoneyText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_reality_money_text, "field 'realityMoneyText'");
        target.realityMoneyText = finder.castView(view, R.id.takeout_order_detail_reality_money_text, "field 'realityMoneyText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_pay_explain_text, "field 'payExplainText'");
        target.payExplainText = finder.castView(view, R.id.takeout_order_detail_pay_explain_text, "field 'payExplainText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_photo_grid_view_layout, "field 'photoGridViewLayout'");
        target.photoGridViewLayout = finder.castView(view, R.id.takeout_order_detail_photo_grid_view_layout, "field 'photoGridViewLayout'");
        view = finder.findRequiredView(source, R.id.add_photo, "field 'addPhoto'");
        target.addPhoto = finder.castView(view, R.id.add_photo, "field 'addPhoto'");
        // scoreView is declared as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.takeout_order_detail_score_view, "field 'scoreView'");
        target.scoreView = view;
        view = finder.findRequiredView(source, R.id.item_score_layout, "field 'scoreLayout'");
        target.scoreLayout = finder.castView(view, R.id.item_score_layout, "field 'scoreLayout'");
        view = finder.findRequiredView(source, R.id.order_score_rating_time_txt, "field 'ratingTimeTxt'");
        target.ratingTimeTxt = finder.castView(view, R.id.order_score_rating_time_txt, "field 'ratingTimeTxt'");
        view = finder.findRequiredView(source, R.id.rating_content_text, "field 'ratingContentText'");
        target.ratingContentText = finder.castView(view, R.id.rating_content_text, "field 'ratingContentText'");
        view = finder.findRequiredView(source, R.id.reply_content_text, "field 'replyContentText'");
        target.replyContentText = finder.castView(view, R.id.reply_content_text, "field 'replyContentText'");
        view = finder.findRequiredView(source, R.id.reply_content_linear, "field 'replyContentLinear'");
        target.replyContentLinear = finder.castView(view, R.id.reply_content_linear, "field 'replyContentLinear'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_returns_layout, "field 'returnsLayout'");
        target.returnsLayout = finder.castView(view, R.id.takeout_order_detail_returns_layout, "field 'returnsLayout'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_returns_text, "field 'returnsText'");
        target.returnsText = finder.castView(view, R.id.takeout_order_detail_returns_text, "field 'returnsText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_approve_type_layout, "field 'approveTypeLayout'");
        target.approveTypeLayout = finder.castView(view, R.id.takeout_order_detail_approve_type_layout, "field 'approveTypeLayout'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_approve_type_text, "field 'approveTypeText'");
        target.approveTypeText = finder.castView(view, R.id.takeout_order_detail_approve_type_text, "field 'approveTypeText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_approve_text, "field 'approveCodeText'");
        target.approveCodeText = finder.castView(view, R.id.takeout_order_detail_approve_text, "field 'approveCodeText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_order_number_text, "field 'orderNumberText'");
        target.orderNumberText = finder.castView(view, R.id.takeout_order_detail_order_number_text, "field 'orderNumberText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_user_name_text, "field 'userNameText'");
        target.userNameText = finder.castView(view, R.id.takeout_order_detail_user_name_text, "field 'userNameText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_user_phone_text, "field 'userPhoneText'");
        target.userPhoneText = finder.castView(view, R.id.takeout_order_detail_user_phone_text, "field 'userPhoneText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_people_number_text, "field 'peopleNumText'");
        target.peopleNumText = finder.castView(view, R.id.takeout_order_detail_people_number_text, "field 'peopleNumText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_address_text, "field 'addressText'");
        target.addressText = finder.castView(view, R.id.takeout_order_detail_address_text, "field 'addressText'");
        view = finder.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice'");
        target.llInvoice = finder.castView(view, R.id.ll_invoice, "field 'llInvoice'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_invoice_text, "field 'invoiceText'");
        target.invoiceText = finder.castView(view, R.id.takeout_order_detail_invoice_text, "field 'invoiceText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_remark_text, "field 'remarkMessageText'");
        target.remarkMessageText = finder.castView(view, R.id.takeout_order_detail_remark_text, "field 'remarkMessageText'");
        view = finder.findRequiredView(source, R.id.tv_consumption_type, "field 'tvConsumptionType'");
        target.tvConsumptionType = finder.castView(view, R.id.tv_consumption_type, "field 'tvConsumptionType'");
        view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
        target.tvHospital = finder.castView(view, R.id.tv_hospital, "field 'tvHospital'");
        view = finder.findRequiredView(source, R.id.takeout_order_bottom_btn_layout, "field 'bottomBtnLayout'");
        target.bottomBtnLayout = finder.castView(view, R.id.takeout_order_bottom_btn_layout, "field 'bottomBtnLayout'");
        // The store name layout is bound only for its click handler. No field keeps it, which is
        // why reset has no line for it.
        view = finder.findRequiredView(source, R.id.takeout_order_store_name_layout, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                // Same forwarding as for the status layout; both click targets share one onClick
                // entry point on the activity.
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
    }

    /**
     * Clears every field that inject assigned. After this, any activity code that reads these
     * fields sees null. Click listeners set during inject stay on the views, because only the
     * field references are dropped.
     */
    @Override public void reset(T target) {
        target.scrollView = null;
        target.stateLayout = null;
        target.stateImage = null;
        target.stateTextText = null;
        target.ivStatusArrow = null;
        target.restaurantNameText = null;
        target.dateText = null;
        target.helpOthersHintText = null;
        target.questionLayout = null;
        target.phoneText = null;
        target.payFailureEntranceText = null;
        target.menuListView = null;
        target.menuCountText = null;
        target.menuMoneyText = null;
        target.realityMoneyText = null;
        target.payExplainText = null;
        target.photoGridViewLayout = null;
        target.addPhoto = null;
        target.scoreView = null;
        target.scoreLayout = null;
        target.ratingTimeTxt = null;
        target.ratingContentText = null;
        target.replyContentText = null;
        target.replyContentLinear = null;
        target.returnsLayout = null;
        target.returnsText = null;
        target.approveTypeLayout = null;
        target.approveTypeText = null;
        target.approveCodeText = null;
        target.orderNumberText = null;
        target.userNameText = null;
        target.userPhoneText = null;
        target.peopleNumText = null;
        target.addressText = null;
        target.llInvoice = null;
        target.invoiceText = null;
        target.remarkMessageText = null;
        target.tvConsumptionType = null;
        target.tvHospital = null;
        target.bottomBtnLayout = null;
    }
}
