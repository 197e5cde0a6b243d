/*
 * Binds the takeaway menu screen's views for ButterKnife. inject looks up each required view in
 * the source by resource id, casts it to the field's declared type where needed, and stores it on
 * the target activity. reset sets every one of those same twelve fields back to null so the
 * activity stops holding view references. inject relies on the layout already being set on the
 * source. The quoted field description in each call names the field in the finder's error if a
 * lookup or cast fails.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class TakeawayMenuActivity$$ViewInjector<T extends TakeawayMenuActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // flNotice and vLine are declared as plain View, so they are assigned straight from the lookup
    // with no castView step.
    view = (View) finder.findRequiredView(source, R.id.fl_takeaway_menu_notice, "field 'flNotice'");
    target.flNotice = view;
    view = (View) finder.findRequiredView(source, R.id.tv_takeaway_menu_notice, "field 'tvNotice'");
    target.tvNotice = (TextView) finder.castView(view, R.id.tv_takeaway_menu_notice, "field 'tvNotice'");
    view = (View) finder.findRequiredView(source, R.id.img_takeaway_menu_notice_indicator, "field 'imgNoticeIndicator'");
    target.imgNoticeIndicator = (ImageView) finder.castView(view, R.id.img_takeaway_menu_notice_indicator, "field 'imgNoticeIndicator'");
    view = (View) finder.findRequiredView(source, R.id.lv_takeaway_menu_classify, "field 'classifyListView'");
    target.classifyListView = (ListView) finder.castView(view, R.id.lv_takeaway_menu_classify, "field 'classifyListView'");
    view = (View) finder.findRequiredView(source, R.id.lv_takeaway_menu_menu, "field 'lvMenu'");
    target.lvMenu = (ListView) finder.castView(view, R.id.lv_takeaway_menu_menu, "field 'lvMenu'");
    view = (View) finder.findRequiredView(source, R.id.tv_takeaway_menu_classify_name, "field 'tvClassifyName'");
    target.tvClassifyName = (TextView) finder.castView(view, R.id.tv_takeaway_menu_classify_name, "field 'tvClassifyName'");
    view = (View) finder.findRequiredView(source, R.id.iv_menus_cart_icon, "field 'ivMenusCartIcon'");
    target.ivMenusCartIcon = (ImageView) finder.castView(view, R.id.iv_menus_cart_icon, "field 'ivMenusCartIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_takeaway_menu_count, "field 'tvCount'");
    target.tvCount = (TextView) finder.castView(view, R.id.tv_takeaway_menu_count, "field 'tvCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_takeaway_menu_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_takeaway_menu_money, "field 'tvMoney'");
    view = (View) finder.findRequiredView(source, R.id.btn_takeaway_menu_ok, "field 'btnOk'");
    target.btnOk = (Button) finder.castView(view, R.id.btn_takeaway_menu_ok, "field 'btnOk'");
    view = (View) finder.findRequiredView(source, R.id.ll_takeaway_menus_cart, "field 'llTakeawayMenusCart'");
    target.llTakeawayMenusCart = (LinearLayout) finder.castView(view, R.id.ll_takeaway_menus_cart, "field 'llTakeawayMenusCart'");
    view = (View) finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
  }

  /**
   * Must null exactly the fields inject sets; a field injected above but missing here would keep
   * its view after reset.
   */
  @Override public void reset(T target) {
    target.flNotice = null;
    target.tvNotice = null;
    target.imgNoticeIndicator = null;
    target.classifyListView = null;
    target.lvMenu = null;
    target.tvClassifyName = null;
    target.ivMenusCartIcon = null;
    target.tvCount = null;
    target.tvMoney = null;
    target.btnOk = null;
    target.llTakeawayMenusCart = null;
    target.vLine = null;
  }
}
