/*
 * Gives typed access to the name, address and state text views of one restaurant_library_item row.
 * A caller inflates a row with inflate or wraps an existing row view with bind. Because the class
 * declares no bindable variables, the caller then sets the texts through the public fields. The
 * short overloads pass DataBindingUtil's default component to the deprecated overloads, which work
 * by layout id. A concrete subclass does the view lookup.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

public abstract class RestaurantLibraryItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvItemRestaurantAddress;
  @NonNull
    public final TextView tvItemRestaurantName;
  @NonNull
    public final TextView tvItemRestaurantState;
  /**
   * The three text views are found by the subclass and stored as given, with no checks.
   */
  protected RestaurantLibraryItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView tvItemRestaurantAddress, TextView tvItemRestaurantName,
        TextView tvItemRestaurantState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItemRestaurantAddress = tvItemRestaurantAddress;
    this.tvItemRestaurantName = tvItemRestaurantName;
    this.tvItemRestaurantState = tvItemRestaurantState;
  }
  @NonNull
  public static RestaurantLibraryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static RestaurantLibraryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RestaurantLibraryItemBinding)ViewDataBinding.<RestaurantLibraryItemBinding>inflateInternal(
        inflater, R.layout.restaurant_library_item, root, attachToRoot, component);
  }
  @NonNull
  public static RestaurantLibraryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static RestaurantLibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (RestaurantLibraryItemBinding)ViewDataBinding.<RestaurantLibraryItemBinding>inflateInternal(
        inflater, R.layout.restaurant_library_item, null, false, component);
  }
  /**
   * Wraps a row view that already exists, for example one being reused; it must come from
   * restaurant_library_item for the cast to hold.
   */
  public static RestaurantLibraryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static RestaurantLibraryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by the restaurant_library_item layout id and casts it to this class.
    return (RestaurantLibraryItemBinding)bind(component, view, R.layout.restaurant_library_item);
  }
}
