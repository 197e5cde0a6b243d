/*
 * Declares the binding for the item_message_list layout: it exposes the badge and network icon
 * views as public fields, and it holds a message title, content and time whose setters a subclass
 * must supply. Each static inflate and bind overload resolves to ViewDataBinding.inflateInternal
 * or bind with R.layout.item_message_list. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ItemMessageListBinding extends ViewDataBinding {
  @NonNull
  public final BadgeView dvMessage;

  @NonNull
  public final NetworkImageView ivMessageIcon;

  /**
   * The getters read these fields directly. Only the subclass setters flag the views for
   * rebinding.
   */
  @Bindable
  protected String mMessageTitle;

  @Bindable
  protected String mMessageContent;

  @Bindable
  protected String mMessageTime;

  /**
   * Both views are supplied by the subclass constructor from its mapped bindings array.
   */
  protected ItemMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BadgeView dvMessage, NetworkImageView ivMessageIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dvMessage = dvMessage;
    this.ivMessageIcon = ivMessageIcon;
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

  public abstract void setMessageTime(@Nullable String MessageTime);

  @Nullable
  public String getMessageTime() {
    return mMessageTime;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. With false, root only supplies
   * layout parameters and may be null.
   */
  @NonNull
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above, but with an explicit binding component.
   */
  @Deprecated
  @NonNull
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageListBinding>inflateInternal(inflater, R.layout.item_message_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageListBinding>inflateInternal(inflater, R.layout.item_message_list, null, false, component);
  }

  /**
   * Wraps an already inflated view, which must come from item_message_list.
   */
  public static ItemMessageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMessageListBinding)bind(component, view, R.layout.item_message_list);
  }
}
