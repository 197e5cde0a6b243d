/*
 * Gives typed access to four views of the activity_search_aglaia layout: a ClearEditText, a
 * LinearLayout, a QCLoadingView and a ListView. Instances come from inflate, which builds the tree
 * from the layout, or from bind, which wraps a tree that already exists. The overloads without a
 * component fill in DataBindingUtil's default one and forward to the deprecated overloads that
 * accept it. The class declares no bindable variables, so callers work with the views directly
 * through the fields.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.QCLoadingView;

public abstract class SearchAglaiaBinding extends ViewDataBinding {
    @NonNull
    public final ClearEditText etSearchAglaia;
  @NonNull
    public final LinearLayout llSearchAglaia;
  @NonNull
    public final QCLoadingView lvList;
  @NonNull
    public final ListView lvSpecialShopsSearch;
  protected SearchAglaiaBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ClearEditText etSearchAglaia, LinearLayout llSearchAglaia, QCLoadingView lvList,
        ListView lvSpecialShopsSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchAglaia = etSearchAglaia;
    this.llSearchAglaia = llSearchAglaia;
    this.lvList = lvList;
    this.lvSpecialShopsSearch = lvSpecialShopsSearch;
  }
  @NonNull
  public static SearchAglaiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SearchAglaiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SearchAglaiaBinding)ViewDataBinding.<SearchAglaiaBinding>inflateInternal(inflater, R.layout.activity_search_aglaia, root, attachToRoot, component);
  }
  @NonNull
  public static SearchAglaiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SearchAglaiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (SearchAglaiaBinding)ViewDataBinding.<SearchAglaiaBinding>inflateInternal(inflater, R.layout.activity_search_aglaia, null, false, component);
  }
  /**
   * The view must be the root of an activity_search_aglaia tree, because the result is cast to
   * this type.
   */
  public static SearchAglaiaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static SearchAglaiaBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the activity_search_aglaia layout id and casts it to this class.
    return (SearchAglaiaBinding)bind(component, view, R.layout.activity_search_aglaia);
  }
}
