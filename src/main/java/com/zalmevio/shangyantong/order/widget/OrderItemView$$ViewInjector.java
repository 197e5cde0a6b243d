/*
 * Binds OrderItemView's eleven view fields for ButterKnife. inject looks up each id in source
 * through the Finder and assigns it to the target, and reset sets the same eleven fields back to
 * null.
 */
package com.zalmevio.shangyantong.order.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

/**
 * T is bounded by OrderItemView, so this injector also accepts subclasses. It sits in the same
 * package because the target fields are package-private or public.
 */
public class OrderItemView$$ViewInjector<T extends com.zalmevio.shangyantong.order.widget.OrderItemView> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView rejects a missing id, and the quoted field name goes into its error message,
   * so a layout without one of these ids fails here instead of leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused as scratch for every lookup.
    View view;
    view = finder.findRequiredView(source, R.id.order_item_store_name_text, "field 'storeNameText'");
    // castView converts the found view to the field's declared type, which is inferred from the
    // assignment target.
    target.storeNameText = finder.castView(view, R.id.order_item_store_name_text, "field 'storeNameText'");
    view = finder.findRequiredView(source, R.id.order_item_agent_order_text, "field 'agentOrderText'");
    target.agentOrderText = finder.castView(view, R.id.order_item_agent_order_text, "field 'agentOrderText'");
    view = finder.findRequiredView(source, R.id.order_item_order_status_img, "field 'orderStatusImg'");
    target.orderStatusImg = finder.castView(view, R.id.order_item_order_status_img, "field 'orderStatusImg'");
    view = finder.findRequiredView(source, R.id.order_item_order_status_message_text, "field 'statusMessageText'");
    target.statusMessageText = finder.castView(view, R.id.order_item_order_status_message_text, "field 'statusMessageText'");
    view = finder.findRequiredView(source, R.id.order_item_arrows_img, "field 'arrowsImg'");
    target.arrowsImg = finder.castView(view, R.id.order_item_arrows_img, "field 'arrowsImg'");
    view = finder.findRequiredView(source, R.id.order_item_reservation_date_text, "field 'reservationDateText'");
    target.reservationDateText = finder.castView(view, R.id.order_item_reservation_date_text, "field 'reservationDateText'");
    view = finder.findRequiredView(source, R.id.order_item_reservation_week_text, "field 'reservationWeekText'");
    target.reservationWeekText = finder.castView(view, R.id.order_item_reservation_week_text, "field 'reservationWeekText'");
    view = finder.findRequiredView(source, R.id.order_item_reservation_time_text, "field 'reservationTimeText'");
    target.reservationTimeText = finder.castView(view, R.id.order_item_reservation_time_text, "field 'reservationTimeText'");
    view = finder.findRequiredView(source, R.id.order_item_reservation_people_num_text, "field 'reservationPeopleNumText'");
    target.reservationPeopleNumText = finder.castView(view, R.id.order_item_reservation_people_num_text, "field 'reservationPeopleNumText'");
    view = finder.findRequiredView(source, R.id.order_item_line_view, "field 'lineView'");
    // lineView is declared as a plain View, so it is assigned without castView.
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.order_item_order_status_hint_text, "field 'hintText'");
    target.hintText = finder.castView(view, R.id.order_item_order_status_hint_text, "field 'hintText'");
  }

  /**
   * Clears all eleven fields so the target no longer holds references to the views it was injected
   * from.
   */
  @Override public void reset(T target) {
    target.storeNameText = null;
    target.agentOrderText = null;
    target.orderStatusImg = null;
    target.statusMessageText = null;
    target.arrowsImg = null;
    target.reservationDateText = null;
    target.reservationWeekText = null;
    target.reservationTimeText = null;
    target.reservationPeopleNumText = null;
    target.lineView = null;
    target.hintText = null;
  }
}
