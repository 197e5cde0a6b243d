/*
 * Declares the binding for the item_message_category layout: it exposes the badge, network icon
 * and bottom line views as public fields, and it holds a message title and message content whose
 * setters a subclass must supply. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_message_category. The overloads that
 * take no component pass DataBindingUtil.getDefaultComponent() instead.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.BadgeView;
import com.zalmevio.shangyantong.widget.NetworkImageView;

public abstract class ItemMessageCategoryBinding extends ViewDataBinding {
  @NonNull
  public final BadgeView dvMessageCategory;

  @NonNull
  public final NetworkImageView ivMessageCategoryIcon;

  @NonNull
  public final View vBottomLine;

  /**
   * Getters read these fields directly. Changes should go through the setters, which are what mark
   * the views for rebinding.
   */
  @Bindable
  protected String mMessageTitle;

  @Bindable
  protected String mMessageContent;

  /**
   * The three views come from the subclass constructor, which takes them out of its mapped
   * bindings array.
   */
  protected ItemMessageCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BadgeView dvMessageCategory, NetworkImageView ivMessageCategoryIcon, View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dvMessageCategory = dvMessageCategory;
    this.ivMessageCategoryIcon = ivMessageCategoryIcon;
    this.vBottomLine = vBottomLine;
  }

  public abstract void setMessageTitle(@Nullable String MessageTitle);

  @Nullable
  public String getMessageTitle() {
    return mMessageTitle;
  }

  public abstract void setMessageContent(@Nullable String MessageContent);

  @Nullable
  public String getMessageContent() {
    return mMessageContent;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root. When it is false, root only
   * supplies layout parameters and may be null.
   */
  @NonNull
  public static ItemMessageCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Like the overload above, but with an explicit binding component.
   */
  @Deprecated
  @NonNull
  public static ItemMessageCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageCategoryBinding>inflateInternal(inflater, R.layout.item_message_category, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, the same as passing null and false.
   */
  @NonNull
  public static ItemMessageCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageCategoryBinding>inflateInternal(inflater, R.layout.item_message_category, null, false, component);
  }

  /**
   * Wraps an already inflated view, which must come from item_message_category.
   */
  public static ItemMessageCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMessageCategoryBinding)bind(component, view, R.layout.item_message_category);
  }
}
