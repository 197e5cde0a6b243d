/*
 * Binds the five alert views of DialogUtils.ViewHolder by id and clears them again;
 * ButterKnife.inject finds this class through its name. inject looks up each id in source, casts
 * the view to the field's type and stores it, and a missing view fails with the quoted field text
 * in ButterKnife's error. reset sets every field back to null so the holder drops its views.
 */
package com.zalmevio.shangyantong.utils;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class DialogUtils$ViewHolder$$ViewInjector<T extends DialogUtils.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.popup_window_icon_image_view, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.popup_window_icon_image_view, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.popup_window_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.popup_window_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.popup_window_content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.popup_window_content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.popup_window_right_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.popup_window_right_btn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.popup_window_left_btn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.popup_window_left_btn, "field 'leftBtn'");
  }

  @Override public void reset(T target) {
    target.iconImageView = null;
    target.titleText = null;
    target.contentText = null;
    target.rightBtn = null;
    target.leftBtn = null;
  }
}
