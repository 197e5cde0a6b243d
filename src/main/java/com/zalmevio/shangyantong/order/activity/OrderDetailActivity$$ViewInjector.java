/*
 * Binds the views of OrderDetailActivity's layout into that activity's fields and connects its
 * click handlers. inject looks up each id in the source through the Finder, casts the view to the
 * field's declared type and stores it on the target. Seven of the views also get a debouncing
 * listener that forwards the click to target.onClick, which switches on the view id. reset clears
 * the same fields so the target stops holding view references. inject has to run after the layout
 * is in place, because every lookup is required and fails when the id is missing.
 */
package com.zalmevio.shangyantong.order.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

/**
 * T is bounded to OrderDetailActivity, so the field writes compile against that class's fields.
 * Those fields have no access modifier, which is why this injector sits in the same package.
 */
public class OrderDetailActivity$$ViewInjector<T extends com.zalmevio.shangyantong.order.activity.OrderDetailActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView turns the plain View into the field's type, here a PullToRefreshScrollView, and
    // reports the field name if the cast does not fit.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // statusTopLayout is declared as a plain View, so it is stored without castView. The
    // description mentions both the field and the onClick method because this view feeds both.
    view = finder.findRequiredView(source, R.id.order_detail_status_top_layout, "field 'statusTopLayout' and method 'onClick'");
    target.statusTopLayout = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession. It hands the
    // clicked view to onClick, which uses the view's id to pick the action.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The arrow's visibility is later compared against GONE in onClick to decide whether tapping
    // the status header opens the hint dialog.
    view = finder.findRequiredView(source, R.id.iv_status_message_arrow, "field 'ivStatusMessageArrow'");
    target.ivStatusMessageArrow = finder.castView(view, R.id.iv_status_message_arrow, "field 'ivStatusMessageArrow'");
    view = finder.findRequiredView(source, R.id.order_detail_status_icon_img, "field 'imageOrderStatusIcon'");
    target.imageOrderStatusIcon = finder.castView(view, R.id.order_detail_status_icon_img, "field 'imageOrderStatusIcon'");
    view = finder.findRequiredView(source, R.id.order_detail_hint_message_text, "field 'hintMessageText'");
    target.hintMessageText = finder.castView(view, R.id.order_detail_hint_message_text, "field 'hintMessageText'");
    view = finder.findRequiredView(source, R.id.order_detail_status_message_text, "field 'txtMessageOrderStatus'");
    target.txtMessageOrderStatus = finder.castView(view, R.id.order_detail_status_message_text, "field 'txtMessageOrderStatus'");
    view = finder.findRequiredView(source, R.id.order_detail_basis_restaurant_name_text, "field 'restaurantNameText'");
    target.restaurantNameText = finder.castView(view, R.id.order_detail_basis_restaurant_name_text, "field 'restaurantNameText'");
    view = finder.findRequiredView(source, R.id.order_detail_basis_restaurant_style_text, "field 'restaurantStyleText'");
    target.restaurantStyleText = finder.castView(view, R.id.order_detail_basis_restaurant_style_text, "field 'restaurantStyleText'");
    view = finder.findRequiredView(source, R.id.order_detail_basis_consume_money_text, "field 'consumeMoneyText'");
    target.consumeMoneyText = finder.castView(view, R.id.order_detail_basis_consume_money_text, "field 'consumeMoneyText'");
    view = finder.findRequiredView(source, R.id.order_detail_basis_address_text, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.order_detail_basis_address_text, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.order_detail_basis_phone_text, "field 'diningRoomPhoneText'");
    target.diningRoomPhoneText = finder.castView(view, R.id.order_detail_basis_phone_text, "field 'diningRoomPhoneText'");
    // The restaurant phone row is both stored as a LinearLayout and made clickable; onClick opens
    // a phone popup for the store number.
    view = finder.findRequiredView(source, R.id.order_detail_basis_phone_text_layout, "field 'phoneTextLayout' and method 'onClick'");
    target.phoneTextLayout = finder.castView(view, R.id.order_detail_basis_phone_text_layout, "field 'phoneTextLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_detail_basis_reservation_time_text, "field 'reservationTimeText'");
    target.reservationTimeText = finder.castView(view, R.id.order_detail_basis_reservation_time_text, "field 'reservationTimeText'");
    view = finder.findRequiredView(source, R.id.order_detail_basis_person_number_text, "field 'personNumberText'");
    target.personNumberText = finder.castView(view, R.id.order_detail_basis_person_number_text, "field 'personNumberText'");
    view = finder.findRequiredView(source, R.id.order_detail_basis_pay_time_layout, "field 'payTimeLayout'");
    target.payTimeLayout = finder.castView(view, R.id.order_detail_basis_pay_time_layout, "field 'payTimeLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_basis_pay_time_text, "field 'orderTxtDate'");
    target.orderTxtDate = finder.castView(view, R.id.order_detail_basis_pay_time_text, "field 'orderTxtDate'");
    view = finder.findRequiredView(source, R.id.order_detail_basis_agent_message_layout, "field 'agentMessageLayout'");
    target.agentMessageLayout = finder.castView(view, R.id.order_detail_basis_agent_message_layout, "field 'agentMessageLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_basis_agent_message_text, "field 'agentMessageText'");
    target.agentMessageText = finder.castView(view, R.id.order_detail_basis_agent_message_text, "field 'agentMessageText'");
    view = finder.findRequiredView(source, R.id.order_detail_phone_pay_failure_layout, "field 'phonePayFailureLayout'");
    target.phonePayFailureLayout = finder.castView(view, R.id.order_detail_phone_pay_failure_layout, "field 'phonePayFailureLayout'");
    // The pay-failure entrance text is stored so the activity can show or hide it, and its click
    // is routed through the shared onClick.
    view = finder.findRequiredView(source, R.id.order_detail_pay_failure_entrance_text, "field 'payFailureText' and method 'onClick'");
    target.payFailureText = finder.castView(view, R.id.order_detail_pay_failure_entrance_text, "field 'payFailureText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // phoneText is kept as a field because its current text is read back in onClick for the
    // analytics label, besides being clickable.
    view = finder.findRequiredView(source, R.id.order_detail_phone_text, "field 'phoneText' and method 'onClick'");
    target.phoneText = finder.castView(view, R.id.order_detail_phone_text, "field 'phoneText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_detail_hint_layout, "field 'hintLayout'");
    target.hintLayout = finder.castView(view, R.id.order_detail_hint_layout, "field 'hintLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_bottom_btn_layout, "field 'bottomBtnLayout'");
    target.bottomBtnLayout = finder.castView(view, R.id.order_detail_bottom_btn_layout, "field 'bottomBtnLayout'");
    // vCodeInfo is cast to the custom OrderCodeInfoView, which the activity fills by passing it
    // the whole order model.
    view = finder.findRequiredView(source, R.id.v_code_info, "field 'vCodeInfo'");
    target.vCodeInfo = finder.castView(view, R.id.v_code_info, "field 'vCodeInfo'");
    view = finder.findRequiredView(source, R.id.order_details_customers_layout, "field 'customersLayout'");
    target.customersLayout = finder.castView(view, R.id.order_details_customers_layout, "field 'customersLayout'");
    view = finder.findRequiredView(source, R.id.order_client_info_name_text, "field 'clientInfoNameText'");
    target.clientInfoNameText = finder.castView(view, R.id.order_client_info_name_text, "field 'clientInfoNameText'");
    view = finder.findRequiredView(source, R.id.order_txt_client_info_content, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.order_txt_client_info_content, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.order_remarks_layout, "field 'remarksLayout'");
    target.remarksLayout = finder.castView(view, R.id.order_remarks_layout, "field 'remarksLayout'");
    view = finder.findRequiredView(source, R.id.order_remarks_text, "field 'remarksText'");
    target.remarksText = finder.castView(view, R.id.order_remarks_text, "field 'remarksText'");
    view = finder.findRequiredView(source, R.id.approval_code_text, "field 'approvalCodeText'");
    target.approvalCodeText = finder.castView(view, R.id.approval_code_text, "field 'approvalCodeText'");
    view = finder.findRequiredView(source, R.id.approval_code_type_text, "field 'approvalCodeTypeText'");
    target.approvalCodeTypeText = finder.castView(view, R.id.approval_code_type_text, "field 'approvalCodeTypeText'");
    view = finder.findRequiredView(source, R.id.order_number_text, "field 'orderNumberText'");
    target.orderNumberText = finder.castView(view, R.id.order_number_text, "field 'orderNumberText'");
    view = finder.findRequiredView(source, R.id.order_company_invoice_title_text, "field 'invoiceTitleText'");
    target.invoiceTitleText = finder.castView(view, R.id.order_company_invoice_title_text, "field 'invoiceTitleText'");
    view = finder.findRequiredView(source, R.id.order_compartment_text, "field 'compartmentText'");
    target.compartmentText = finder.castView(view, R.id.order_compartment_text, "field 'compartmentText'");
    view = finder.findRequiredView(source, R.id.order_detail_photo_grid_view_layout, "field 'photoGridViewLayout'");
    target.photoGridViewLayout = finder.castView(view, R.id.order_detail_photo_grid_view_layout, "field 'photoGridViewLayout'");
    // addPhoto is stored so the activity can later add it into the photo grid layout when an order
    // has no receipts.
    view = finder.findRequiredView(source, R.id.add_photo, "field 'addPhoto'");
    target.addPhoto = finder.castView(view, R.id.add_photo, "field 'addPhoto'");
    view = finder.findRequiredView(source, R.id.item_score_layout, "field 'scoreLayout'");
    target.scoreLayout = finder.castView(view, R.id.item_score_layout, "field 'scoreLayout'");
    // appraiseServer, like statusTopLayout, is declared as a plain View and is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.appraise_serve_view, "field 'appraiseServer'");
    target.appraiseServer = view;
    view = finder.findRequiredView(source, R.id.order_score_rating_time_txt, "field 'ratingTimeTxt'");
    target.ratingTimeTxt = finder.castView(view, R.id.order_score_rating_time_txt, "field 'ratingTimeTxt'");
    view = finder.findRequiredView(source, R.id.rating_content_text, "field 'ratingContentText'");
    target.ratingContentText = finder.castView(view, R.id.rating_content_text, "field 'ratingContentText'");
    view = finder.findRequiredView(source, R.id.reply_content_linear, "field 'replyContentLinear'");
    target.replyContentLinear = finder.castView(view, R.id.reply_content_linear, "field 'replyContentLinear'");
    view = finder.findRequiredView(source, R.id.reply_content_text, "field 'replyContentText'");
    target.replyContentText = finder.castView(view, R.id.reply_content_text, "field 'replyContentText'");
    // The invoice grid is a MeasuredGridView; the activity attaches an adapter and an item-click
    // listener to it.
    view = finder.findRequiredView(source, R.id.mg_invoice, "field 'invoiceGridView'");
    target.invoiceGridView = finder.castView(view, R.id.mg_invoice, "field 'invoiceGridView'");
    view = finder.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice'");
    target.llInvoice = finder.castView(view, R.id.ll_invoice, "field 'llInvoice'");
    view = finder.findRequiredView(source, R.id.ll_consumption_type, "field 'llConsumptionType'");
    target.llConsumptionType = finder.castView(view, R.id.ll_consumption_type, "field 'llConsumptionType'");
    view = finder.findRequiredView(source, R.id.tv_consumption_type, "field 'tvConsumptionType'");
    target.tvConsumptionType = finder.castView(view, R.id.tv_consumption_type, "field 'tvConsumptionType'");
    view = finder.findRequiredView(source, R.id.ll_hospital, "field 'llHospital'");
    target.llHospital = finder.castView(view, R.id.ll_hospital, "field 'llHospital'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
    target.tvHospital = finder.castView(view, R.id.tv_hospital, "field 'tvHospital'");
    // The re-upload text is the last bound field with a click handler; onClick opens the upload
    // screen for it.
    view = finder.findRequiredView(source, R.id.tv_upload_again, "field 'tvUploadAgain' and method 'onClick'");
    target.tvUploadAgain = finder.castView(view, R.id.tv_upload_again, "field 'tvUploadAgain'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The address row has no field on the target, so only a listener is attached and the
    // description names just the method.
    view = finder.findRequiredView(source, R.id.order_detail_basis_address_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The restaurant row is likewise listener-only; its click opens the store detail screen.
    view = finder.findRequiredView(source, R.id.order_detail_basis_restaurant_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Each field that inject assigned is set to null. The two listener-only rows have no field to
   * clear, and listeners already set on views are left in place.
   */
  @Override public void reset(T target) {
    target.scrollView = null;
    target.statusTopLayout = null;
    target.ivStatusMessageArrow = null;
    target.imageOrderStatusIcon = null;
    target.hintMessageText = null;
    target.txtMessageOrderStatus = null;
    target.restaurantNameText = null;
    target.restaurantStyleText = null;
    target.consumeMoneyText = null;
    target.addressText = null;
    target.diningRoomPhoneText = null;
    target.phoneTextLayout = null;
    target.reservationTimeText = null;
    target.personNumberText = null;
    target.payTimeLayout = null;
    target.orderTxtDate = null;
    target.agentMessageLayout = null;
    target.agentMessageText = null;
    target.phonePayFailureLayout = null;
    target.payFailureText = null;
    target.phoneText = null;
    target.hintLayout = null;
    target.bottomBtnLayout = null;
    target.vCodeInfo = null;
    target.customersLayout = null;
    target.clientInfoNameText = null;
    target.contentTxt = null;
    target.remarksLayout = null;
    target.remarksText = null;
    target.approvalCodeText = null;
    target.approvalCodeTypeText = null;
    target.orderNumberText = null;
    target.invoiceTitleText = null;
    target.compartmentText = null;
    target.photoGridViewLayout = null;
    target.addPhoto = null;
    target.scoreLayout = null;
    target.appraiseServer = null;
    target.ratingTimeTxt = null;
    target.ratingContentText = null;
    target.replyContentLinear = null;
    target.replyContentText = null;
    target.invoiceGridView = null;
    target.llInvoice = null;
    target.llConsumptionType = null;
    target.tvConsumptionType = null;
    target.llHospital = null;
    target.tvHospital = null;
    target.tvUploadAgain = null;
  }
}
