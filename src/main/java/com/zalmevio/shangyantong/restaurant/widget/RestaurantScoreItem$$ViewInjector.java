/*
 * Binds the fields of a RestaurantScoreItem to views looked up by resource id, and clears them
 * again. inject looks up each required view in the source, casts it to the field's type and stores
 * it on the target. reset sets each of the eight fields back to null so the target stops
 * referencing the views.
 */
package com.zalmevio.shangyantong.restaurant.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class RestaurantScoreItem$$ViewInjector<T extends com.zalmevio.shangyantong.restaurant.widget.RestaurantScoreItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field given in the description string when
    // the id is not found in the source, so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.rating_time_txt, "field 'ratingTimeTxt'");
    target.ratingTimeTxt = finder.castView(view, R.id.rating_time_txt, "field 'ratingTimeTxt'");
    view = finder.findRequiredView(source, R.id.type_name_txt, "field 'typeNameTxt'");
    target.typeNameTxt = finder.castView(view, R.id.type_name_txt, "field 'typeNameTxt'");
    view = finder.findRequiredView(source, R.id.rating_content_text, "field 'ratingContent'");
    target.ratingContent = finder.castView(view, R.id.rating_content_text, "field 'ratingContent'");
    view = finder.findRequiredView(source, R.id.reply_content_text, "field 'replyContent'");
    target.replyContent = finder.castView(view, R.id.reply_content_text, "field 'replyContent'");
    view = finder.findRequiredView(source, R.id.reply_content_linear, "field 'replyContentLinear'");
    target.replyContentLinear = finder.castView(view, R.id.reply_content_linear, "field 'replyContentLinear'");
    view = finder.findRequiredView(source, R.id.item_score_layout, "field 'scoreLayout'");
    target.scoreLayout = finder.castView(view, R.id.item_score_layout, "field 'scoreLayout'");
    view = finder.findRequiredView(source, R.id.top_line_view, "field 'topLineView'");
    // The two divider fields are plain View, so no cast is needed.
    target.topLineView = view;
    view = finder.findRequiredView(source, R.id.bottom_line_view, "field 'bottomLineView'");
    target.bottomLineView = view;
  }

  @Override public void reset(T target) {
    target.ratingTimeTxt = null;
    target.typeNameTxt = null;
    target.ratingContent = null;
    target.replyContent = null;
    target.replyContentLinear = null;
    target.scoreLayout = null;
    target.topLineView = null;
    target.bottomLineView = null;
  }
}
