/*
 * Exposes the views of the activity_restaurant_library layout as typed fields, plus a bindable
 * click listener for a subclass to apply. Every static inflate and bind overload hands the same
 * layout id to the data binding library. The forms without a component argument fall back to the
 * library's default component. The listener is written only through the abstract
 * setOnClickListener and is read back through getOnClickListener.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

public abstract class ActivityRestaurantLibraryBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final Button btnRestaurantLibraryFocus;

    @NonNull
    public final Button btnRestaurantLibraryLibrary;

    @NonNull
    public final LinearLayout llRestaurantLibraryFragment;

    @NonNull
    public final TextView tvRestaurantLibrarySearch;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast; the same
     * holds for viewLibrary.
     */
    @NonNull
    public final View viewFocus;

    @NonNull
    public final View viewLibrary;

    /**
     * Stays null until a subclass's setOnClickListener stores a value, and getOnClickListener
     * returns whatever is stored here.
     */
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;

    /**
     * Stores views that the subclass has already resolved. The two Button parameters and the two
     * View parameters share types, so swapping either pair would compile but put views in the
     * wrong fields.
     */
    protected ActivityRestaurantLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
         Button btnRestaurantLibraryFocus, Button btnRestaurantLibraryLibrary, LinearLayout llRestaurantLibraryFragment,
         TextView tvRestaurantLibrarySearch, View viewFocus, View viewLibrary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRestaurantLibraryFocus = btnRestaurantLibraryFocus;
        this.btnRestaurantLibraryLibrary = btnRestaurantLibraryLibrary;
        this.llRestaurantLibraryFragment = llRestaurantLibraryFragment;
        this.tvRestaurantLibrarySearch = tvRestaurantLibrarySearch;
        this.viewFocus = viewFocus;
        this.viewLibrary = viewLibrary;
    }
    /**
     * Implementations are expected to store the listener in mOnClickListener, because
     * getOnClickListener reads it from there.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static ActivityRestaurantLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the returned root is not added to root, but root still supplies
        // its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityRestaurantLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityRestaurantLibraryBinding)inflateInternal(inflater, R.layout.activity_restaurant_library, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRestaurantLibraryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityRestaurantLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root is returned unattached and no layout params are built from
        // its XML layout attributes.
        return (ActivityRestaurantLibraryBinding)inflateInternal(inflater, R.layout.activity_restaurant_library, null, false, component);
    }
    public static ActivityRestaurantLibraryBinding bind(@NonNull View view) {
        // Expects a view that was inflated from activity_restaurant_library, and uses the default
        // binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRestaurantLibraryBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityRestaurantLibraryBinding)bind(component, view, R.layout.activity_restaurant_library);
    }
}
