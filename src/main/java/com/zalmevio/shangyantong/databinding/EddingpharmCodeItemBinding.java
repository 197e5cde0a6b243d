/*
 * Wraps the eddingpharm_code_item layout, exposing no views as fields and instead carrying four
 * bindable values: three strings and a status Drawable. Callers inflate or bind an item and then
 * fill it through the setters. The setters are abstract, so the concrete subclass decides how each
 * value reaches the layout, while the getters only return the stored fields. Because each value
 * sits behind its own setter, the values can be set in any order.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.R;

public abstract class EddingpharmCodeItemBinding extends ViewDataBinding {
  /**
   * All four bindable fields start as null, and their getters keep returning null until the
   * matching setter has been called.
   */
  @Bindable
  protected String mCodeText;

  @Bindable
  protected String mBudgetText;

  @Bindable
  protected String mValidTimeText;

  /**
   * Kept as a Drawable rather than a resource id, so the caller resolves the image before passing
   * it in.
   */
  @Bindable
  protected Drawable mStatusImage;

  /**
   * Passes no views on, because this layout gives the binding no view fields to expose.
   */
  protected EddingpharmCodeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is accepted by every setter; what the layout shows for a null value depends on the
   * subclass.
   */
  public abstract void setCodeText(@Nullable String codeText);

  @Nullable
  public String getCodeText() {
    return mCodeText;
  }

  public abstract void setBudgetText(@Nullable String budgetText);

  @Nullable
  public String getBudgetText() {
    return mBudgetText;
  }

  public abstract void setValidTimeText(@Nullable String validTimeText);

  @Nullable
  public String getValidTimeText() {
    return mValidTimeText;
  }

  public abstract void setStatusImage(@Nullable Drawable statusImage);

  @Nullable
  public Drawable getStatusImage() {
    return mStatusImage;
  }

  @NonNull
  public static EddingpharmCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent, which is null when no component was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EddingpharmCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (EddingpharmCodeItemBinding)ViewDataBinding.<EddingpharmCodeItemBinding>inflateInternal(inflater, R.layout.eddingpharm_code_item, root, attachToRoot, component);
  }

  @NonNull
  public static EddingpharmCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EddingpharmCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no attaching, so an adapter or container must add the
    // root itself.
    return (EddingpharmCodeItemBinding)ViewDataBinding.<EddingpharmCodeItemBinding>inflateInternal(inflater, R.layout.eddingpharm_code_item, null, false, component);
  }

  public static EddingpharmCodeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EddingpharmCodeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an eddingpharm_code_item tree, since the layout id decides
    // which binding class the library returns.
    return (EddingpharmCodeItemBinding)bind(component, view, R.layout.eddingpharm_code_item);
  }
}
