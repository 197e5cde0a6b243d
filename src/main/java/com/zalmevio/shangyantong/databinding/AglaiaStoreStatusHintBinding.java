package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

/**
 * Typed handle on the views of layout_aglaia_store_status_hint. Each field is final and set once
 * in the constructor, so it keeps pointing at the view found at inflation.
 */
public abstract class AglaiaStoreStatusHintBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final LinearLayout llRocheHint;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView tvStatusHint;

  @NonNull
  public final TextView tvStatusTitle;

  /**
   * Views must be passed in field order. Swapping the two LinearLayouts or the two TextViews still
   * compiles but wires each name to the wrong view.
   */
  protected AglaiaStoreStatusHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivStatusIcon, LinearLayout llRocheHint, LinearLayout llStatus,
      TextView tvStatusHint, TextView tvStatusTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStatusIcon = ivStatusIcon;
    this.llRocheHint = llRocheHint;
    this.llStatus = llStatus;
    this.tvStatusHint = tvStatusHint;
    this.tvStatusTitle = tvStatusTitle;
  }

  @NonNull
  public static AglaiaStoreStatusHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the <code>DataBindingUtil</code> class to automatically get a default
   * DataBindingComponent instance instead.
   * @param inflater The LayoutInflater used to inflate the View
   * @param root The parent to attach the inflated view to.
   * @param attachToRoot `true` to attach the view to the parent, or `false` if it should not
   * @param component The DataBindingComponent or null.
   * @return The inflated binding for the passed in layout resource.
   */
  @Deprecated
  @NonNull
  public static AglaiaStoreStatusHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout id must match the one in bind(), because the binding class is looked up by it.
    return ViewDataBinding.<AglaiaStoreStatusHintBinding>inflateInternal(inflater, R.layout.layout_aglaia_store_status_hint, root, attachToRoot, component);
  }

  @NonNull
  public static AglaiaStoreStatusHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the <code>DataBindingUtil</code> class to automatically get a default
   * DataBindingComponent instance instead.
   * @param inflater The LayoutInflater used to inflate the View
   * @param component The DataBindingComponent or null.
   * @return The inflated binding for the passed in layout resource.
   */
  @Deprecated
  @NonNull
  public static AglaiaStoreStatusHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached. Its own layout_
    // attributes are ignored because there is no parent to read them.
    return ViewDataBinding.<AglaiaStoreStatusHintBinding>inflateInternal(inflater, R.layout.layout_aglaia_store_status_hint, null, false, component);
  }

  public static AglaiaStoreStatusHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the <code>DataBindingUtil</code> class to automatically get a default
   * DataBindingComponent instance instead.
   * @param view The root view of the inflated layout.
   * @param component The DataBindingComponent or null.
   * @return The bound binding.
   */
  @Deprecated
  public static AglaiaStoreStatusHintBinding bind(@NonNull View view, @Nullable Object component) {
    // Accepts only a view inflated from layout_aglaia_store_status_hint, since the lookup is keyed
    // on that layout id.
    return (AglaiaStoreStatusHintBinding)bind(component, view, R.layout.layout_aglaia_store_status_hint);
  }
}
