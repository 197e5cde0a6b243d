/*
 * Binds the order detail screen's views into the activity's fields and wires one click handler.
 * ButterKnife.inject(this) in the activity's onCreate calls it after setContentView. inject looks
 * up each view by id in the given source, casts it to the field's type and stores it on the
 * target. reset clears those same fields. The layout must be inflated before inject runs, or the
 * required lookups fail.
 */
package com.zalmevio.shangyantong.offstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshScrollView;

/**
 * Generic over T so the same injector also serves subclasses of the activity; it keeps no state of
 * its own, and everything it sets lives on the target.
 */
public class OffstaffOrderDetailActivity$$ViewInjector<T extends OffstaffOrderDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * With ButterKnife.inject(this) the activity is both target and source, and the Finder decides
     * how source is searched for each id.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup; each found view is cast and assigned
        // before the next lookup overwrites it.
        View view;
        // findRequiredView throws, naming the quoted field text, when the id is absent from
        // source, so every id in this method must exist in the inflated layout; castView likewise
        // throws if the view is not of the field's declared type.
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_refresh_scroll_view, "field 'scrollView'");
        target.scrollView = (PullToRefreshScrollView) finder.castView(view, R.id.offstaff_order_detail_refresh_scroll_view, "field 'scrollView'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_message_layout, "field 'messageLayout'");
        target.messageLayout = (LinearLayout) finder.castView(view, R.id.offstaff_order_detail_message_layout, "field 'messageLayout'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_message_text, "field 'messageText'");
        target.messageText = (TextView) finder.castView(view, R.id.offstaff_order_detail_message_text, "field 'messageText'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_status_icon, "field 'statusIcon'");
        target.statusIcon = (ImageView) finder.castView(view, R.id.offstaff_order_detail_status_icon, "field 'statusIcon'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_store_name_text, "field 'nameText'");
        target.nameText = (TextView) finder.castView(view, R.id.offstaff_order_detail_store_name_text, "field 'nameText'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_address_text, "field 'addressText'");
        target.addressText = (TextView) finder.castView(view, R.id.offstaff_order_detail_address_text, "field 'addressText'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_order_time_text, "field 'timeText'");
        target.timeText = (TextView) finder.castView(view, R.id.offstaff_order_detail_order_time_text, "field 'timeText'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_people_num_text, "field 'peopleNumText'");
        target.peopleNumText = (TextView) finder.castView(view, R.id.offstaff_order_detail_people_num_text, "field 'peopleNumText'");
        view = (View) finder.findRequiredView(source, R.id.ll_money, "field 'llMoney'");
        target.llMoney = (LinearLayout) finder.castView(view, R.id.ll_money, "field 'llMoney'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_money_text, "field 'moneyText'");
        target.moneyText = (TextView) finder.castView(view, R.id.offstaff_order_detail_money_text, "field 'moneyText'");
        view = (View) finder.findRequiredView(source, R.id.ll_predict_cost, "field 'llPedictCost'");
        target.llPedictCost = (LinearLayout) finder.castView(view, R.id.ll_predict_cost, "field 'llPedictCost'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_predict_cost_text, "field 'predictCostText'");
        target.predictCostText = (TextView) finder.castView(view, R.id.offstaff_order_detail_predict_cost_text, "field 'predictCostText'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_approval_code_layout, "field 'approvalCodeLayout'");
        target.approvalCodeLayout = (LinearLayout) finder.castView(view, R.id.offstaff_order_detail_approval_code_layout, "field 'approvalCodeLayout'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_approval_code_text, "field 'approvalCodeText'");
        target.approvalCodeText = (TextView) finder.castView(view, R.id.offstaff_order_detail_approval_code_text, "field 'approvalCodeText'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_order_num_text, "field 'orderNumText'");
        target.orderNumText = (TextView) finder.castView(view, R.id.offstaff_order_detail_order_num_text, "field 'orderNumText'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_client_layout, "field 'clientLayout'");
        target.clientLayout = (LinearLayout) finder.castView(view, R.id.offstaff_order_client_layout, "field 'clientLayout'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_client_info_content_text, "field 'contentTxt'");
        target.contentTxt = (TextView) finder.castView(view, R.id.offstaff_order_client_info_content_text, "field 'contentTxt'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_client_info_name_text, "field 'txtClientName'");
        target.txtClientName = (TextView) finder.castView(view, R.id.offstaff_order_client_info_name_text, "field 'txtClientName'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_dining_type_text, "field 'diningTypeText'");
        target.diningTypeText = (TextView) finder.castView(view, R.id.offstaff_order_detail_dining_type_text, "field 'diningTypeText'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_dining_reason_layout, "field 'diningReasonLayout'");
        target.diningReasonLayout = (LinearLayout) finder.castView(view, R.id.offstaff_order_detail_dining_reason_layout, "field 'diningReasonLayout'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_dining_reason_text, "field 'diningReasonText'");
        target.diningReasonText = (TextView) finder.castView(view, R.id.offstaff_order_detail_dining_reason_text, "field 'diningReasonText'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_need_recommend_text, "field 'needRecommendText'");
        target.needRecommendText = (TextView) finder.castView(view, R.id.offstaff_order_detail_need_recommend_text, "field 'needRecommendText'");
        view = (View) finder.findRequiredView(source, R.id.offstaff_order_detail_order_superior_email_text, "field 'superiorEmailText'");
        target.superiorEmailText = (TextView) finder.castView(view, R.id.offstaff_order_detail_order_superior_email_text, "field 'superiorEmailText'");
        // The activity passes loadingView to initLoadingView right after inject, so it must be
        // bound here first.
        view = (View) finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = (QCLoadingView) finder.castView(view, R.id.loading_view, "field 'loadingView'");
        view = (View) finder.findRequiredView(source, R.id.bottom_btn_Layout, "field 'bottomBtnLayout'");
        target.bottomBtnLayout = (LinearLayout) finder.castView(view, R.id.bottom_btn_Layout, "field 'bottomBtnLayout'");
        // The phone row is not stored on any field; only its click is wired, and the description
        // text marks it as a method binding.
        view = (View) finder.findRequiredView(source, R.id.phone_layout, "method 'onClick'");
        // DebouncingOnClickListener ignores further clicks until its reset is posted back to the
        // main thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through, so the activity's onClick can branch on its id.
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the 25 fields that inject set, in the same order, so the activity stops holding these
     * views; the listener set on the phone row is not removed here.
     */
    @Override
    public void reset(T target) {
        target.scrollView = null;
        target.messageLayout = null;
        target.messageText = null;
        target.statusIcon = null;
        target.nameText = null;
        target.addressText = null;
        target.timeText = null;
        target.peopleNumText = null;
        target.llMoney = null;
        target.moneyText = null;
        target.llPedictCost = null;
        target.predictCostText = null;
        target.approvalCodeLayout = null;
        target.approvalCodeText = null;
        target.orderNumText = null;
        target.clientLayout = null;
        target.contentTxt = null;
        target.txtClientName = null;
        target.diningTypeText = null;
        target.diningReasonLayout = null;
        target.diningReasonText = null;
        target.needRecommendText = null;
        target.superiorEmailText = null;
        target.loadingView = null;
        target.bottomBtnLayout = null;
    }
}
