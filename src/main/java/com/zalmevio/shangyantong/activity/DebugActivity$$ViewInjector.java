/*
 * Binds the views of DebugActivity once its layout is set: inject looks up each annotated view by
 * id, casts it into the matching field of the target, and wires eight clickable views to the
 * activity's single onClick handler. reset clears the view fields again. Field lookups and click
 * wiring both go through findRequiredView, so a missing id makes inject fail instead of leaving a
 * null field behind.
 */
package com.zalmevio.shangyantong.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalmevio.shangyantong.R;

public class DebugActivity$$ViewInjector<T extends DebugActivity> implements ButterKnife.Injector<T> {
  /**
   * The description string passed with each lookup, such as field 'apiEditText', names the member
   * being bound and is what appears in the error if the view is not found.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.debug_api_edit_text, "field 'apiEditText'");
    // castView converts the found View to the declared type of the field, so a layout view of the
    // wrong type fails here rather than later.
    target.apiEditText = finder.castView(view, R.id.debug_api_edit_text, "field 'apiEditText'");
    view = finder.findRequiredView(source, R.id.debug_mark_point_api_text, "field 'markPointApiText'");
    target.markPointApiText = finder.castView(view, R.id.debug_mark_point_api_text, "field 'markPointApiText'");
    view = finder.findRequiredView(source, R.id.debug_mode_img, "field 'modeSwitchBtn'");
    target.modeSwitchBtn = finder.castView(view, R.id.debug_mode_img, "field 'modeSwitchBtn'");
    view = finder.findRequiredView(source, R.id.debug_log_switch_btn, "field 'logSwitchBtn'");
    target.logSwitchBtn = finder.castView(view, R.id.debug_log_switch_btn, "field 'logSwitchBtn'");
    view = finder.findRequiredView(source, R.id.et_debug_weex_api, "field 'edEeexApi'");
    target.edEeexApi = finder.castView(view, R.id.et_debug_weex_api, "field 'edEeexApi'");
    view = finder.findRequiredView(source, R.id.et_debug_web_api, "field 'edWebApi'");
    target.edWebApi = finder.castView(view, R.id.et_debug_web_api, "field 'edWebApi'");
    view = finder.findRequiredView(source, R.id.debug_weex_cache, "field 'weexCache'");
    target.weexCache = finder.castView(view, R.id.debug_weex_cache, "field 'weexCache'");
    view = finder.findRequiredView(source, R.id.tv_debug_login_domain_hint, "field 'tvLoginDomainHint'");
    target.tvLoginDomainHint = finder.castView(view, R.id.tv_debug_login_domain_hint, "field 'tvLoginDomainHint'");
    // Every click target forwards to the same target.onClick, which tells the views apart by id;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.switch_api_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.debug_crash, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.debug_switch_mark_point_api_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_basic_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_switch_weex_domain, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_switch_web_domain, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_switch_login_domain, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the eight injected view fields; the click listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.apiEditText = null;
    target.markPointApiText = null;
    target.modeSwitchBtn = null;
    target.logSwitchBtn = null;
    target.edEeexApi = null;
    target.edWebApi = null;
    target.weexCache = null;
    target.tvLoginDomainHint = null;
  }
}
