/*
 * Abstract holder for the views of the activity_add_order layout: it exposes each view as a final
 * field, keeps a bindable click listener, and offers static factories to inflate or bind the
 * layout. The short inflate and bind overloads fill in DataBindingUtil's default component and
 * delegate to the deprecated overloads. Those reach ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_add_order and cast the result to this type. hotelBox is the binding of an
 * included layout rather than a view, and the constructor attaches it as a contained binding.
 * setOnClickListener is abstract, so storing the listener and pushing it onto views is left to the
 * subclass.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;

public abstract class AddOrderBinding extends ViewDataBinding {
    @NonNull
    public final Button addOrderSubmit;
    @NonNull
    public final ClearEditText etOtherNeed;
    @NonNull
    public final HorizontalItemView hivConsumType;
    @NonNull
    public final HorizontalItemView hivHospital;
    /**
     * Binding object for the included order box layout. Its views are reached through this
     * binding, not as fields here.
     */
    @NonNull
    public final OrderBoxLayoutBinding hotelBox;
    @NonNull
    public final HorizontalItemView itemViewDinnertime;
    @NonNull
    public final HorizontalItemView itemViewPeopleNumber;
    @NonNull
    public final VerticalLineLayout llCompanyConfiguration;
    @NonNull
    public final VerticalLineLayout llOptional;
    @NonNull
    public final LinearLayout llPrompt;
    @NonNull
    public final VerticalLineLayout llStandardConfiguration;
    @NonNull
    public final QCLoadingView loadingView;
    @NonNull
    public final HorizontalItemView moneyItemView;
    @NonNull
    public final TextView otherTitleText;
    @NonNull
    public final TextView tvOptionalHint;
    @NonNull
    public final TextView tvPrompt;
    /**
     * Holds the listener that the subclass setter writes. It stays null until setOnClickListener
     * is called, and the getter returns it as is.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * _localFieldCount is the number of child objects the subclass observes. AddOrderBindingImpl
     * passes 1, which covers hotelBox.
     */
    protected AddOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button addOrderSubmit
        , ClearEditText etOtherNeed
        , HorizontalItemView hivConsumType
        , HorizontalItemView hivHospital
        , OrderBoxLayoutBinding hotelBox
        , HorizontalItemView itemViewDinnertime
        , HorizontalItemView itemViewPeopleNumber
        , VerticalLineLayout llCompanyConfiguration
        , VerticalLineLayout llOptional
        , LinearLayout llPrompt
        , VerticalLineLayout llStandardConfiguration
        , QCLoadingView loadingView
        , HorizontalItemView moneyItemView
        , TextView otherTitleText
        , TextView tvOptionalHint
        , TextView tvPrompt
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addOrderSubmit = addOrderSubmit;
        this.etOtherNeed = etOtherNeed;
        this.hivConsumType = hivConsumType;
        this.hivHospital = hivHospital;
        this.hotelBox = hotelBox;
        // Registers hotelBox as a contained binding so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.hotelBox);
        this.itemViewDinnertime = itemViewDinnertime;
        this.itemViewPeopleNumber = itemViewPeopleNumber;
        this.llCompanyConfiguration = llCompanyConfiguration;
        this.llOptional = llOptional;
        this.llPrompt = llPrompt;
        this.llStandardConfiguration = llStandardConfiguration;
        this.loadingView = loadingView;
        this.moneyItemView = moneyItemView;
        this.otherTitleText = otherTitleText;
        this.tvOptionalHint = tvOptionalHint;
        this.tvPrompt = tvPrompt;
    }

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @NonNull
    public static AddOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AddOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Deprecated overload that takes an explicit component. The cast assumes the layout
        // resolves to an AddOrderBinding.
        return (AddOrderBinding)ViewDataBinding.<AddOrderBinding>inflateInternal(inflater, R.layout.activity_add_order, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AddOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root gets no parent layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AddOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (AddOrderBinding)ViewDataBinding.<AddOrderBinding>inflateInternal(inflater, R.layout.activity_add_order, null, false, bindingComponent);
    }
    /**
     * Wraps a view that is already inflated. The view is expected to be the root of an
     * activity_add_order layout.
     */
    public static AddOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AddOrderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AddOrderBinding)bind(bindingComponent, view, R.layout.activity_add_order);
    }
}
