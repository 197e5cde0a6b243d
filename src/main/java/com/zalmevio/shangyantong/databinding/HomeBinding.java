/*
 * Abstract data-binding holder for the fragment_homepage layout. The constructor fills its four
 * view fields once, and the city and click-listener variables live in protected fields that a
 * subclass's setters write. The static inflate and bind overloads create an instance or attach one
 * to an existing view. The overloads without a component argument fetch DataBindingUtil's default
 * component and delegate to the deprecated ones, which make the actual inflateInternal or bind
 * call with R.layout.fragment_homepage.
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
import android.widget.ListView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCLoadingView;

/**
 * Data binding for fragment_homepage. The top bar is the included activity_homepage_top binding;
 * city and clickListener are passed on to it.
 */
public abstract class HomeBinding extends ViewDataBinding {
    /**
     * This is the binding object of the included top bar, not a plain view, so variables meant for
     * the bar have to be set through it.
     */
    @NonNull
    public final ActivityHomepageTopBinding include;
    @NonNull
    public final QCLoadingView loadingViewHome;
    @NonNull
    public final ListView lvHome;
    @NonNull
    public final View viewTitleBg;
    // variables
    @Bindable
    protected String mCity;
    @Bindable
    protected View.OnClickListener mClickListener;

    /**
     * Only a subclass calls this, after the view tree has been mapped; _localFieldCount tells the
     * base class how many observable fields it tracks.
     */
    protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          ActivityHomepageTopBinding include, QCLoadingView loadingViewHome, ListView lvHome,
                          View viewTitleBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.loadingViewHome = loadingViewHome;
        this.lvHome = lvHome;
        this.viewTitleBg = viewTitleBg;
    }

    /**
     * The getters read the stored field, not the view, so they return the last value set even
     * while a rebind is still pending.
     */
    @Nullable
    public String getCity() {
        return mCity;
    }

    /**
     * This is abstract because the subclass's setter must also mark the value dirty and schedule a
     * rebind; writing mCity alone would never reach the view.
     */
    public abstract void setCity(@Nullable String city);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    /**
     * With attachToRoot true the new layout is added to root; with false, root only supplies
     * layout parameters and the caller adds the view itself.
     */
    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_homepage, root, attachToRoot, component);
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // This inflates with no parent, so the root view gets no layout parameters from a
        // container until it is added to one.
        return (HomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_homepage, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_homepage instead of inflating a new one.
     */
    public static HomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeBinding bind(@NonNull View view, @Nullable Object component) {
        return (HomeBinding) bind(component, view, R.layout.fragment_homepage);
    }
}
