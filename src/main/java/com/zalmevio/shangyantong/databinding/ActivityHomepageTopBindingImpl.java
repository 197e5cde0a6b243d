/*
 * Concrete binding for the homepage top bar. It maps the inflated layout into an eight-slot array
 * and records which variables changed as bits in mDirtyFlags, under a lock. executeBindings then
 * applies only the changed parts: the click listener on five views, or the city text on
 * tvHomeCity. Each setter sets its bit, notifies observers and requests a rebind; invalidateAll
 * sets a third bit that both apply masks include.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.BadgeView;

public class ActivityHomepageTopBindingImpl extends ActivityHomepageTopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views that have ids but no binding expressions get slots 6 and 7, after the root and the
        // bound views in 0 to 5.
        sViewsWithIds.put(R.id.iv_home_message, 6);
        sViewsWithIds.put(R.id.dot_view, 7);
    }

    // views
    @NonNull
    private final LinearLayout boundView0;

    public ActivityHomepageTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, views with bindings at 1 to 5, and the two id-only views at
        // 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityHomepageTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (BadgeView) bindings[7]
                , (TextView) bindings[2]
                , (FrameLayout) bindings[4]
                , (ImageView) bindings[6]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (TextView) bindings[1]
        );
        this.etHomeSearch.setTag(null);
        this.flHomeMessage.setTag(null);
        this.ivHomeUser.setTag(null);
        this.ivScan.setTag(null);
        this.boundView0 = (LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.tvHomeCity.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings apply both the listeners and the city text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is neither variable flag, yet both masks in executeBindings include it, so
            // everything is reapplied.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 5 and 20 match the ids these setters pass to notifyPropertyChanged; any other id
        // changes nothing and returns false.
        if (5 == variableId) {
            setCity((String) variable);
        } else if (20 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCity(@Nullable String city) {
        this.mCity = city;
        synchronized (this) {
            // Only bit 0x1 is set, so the next executeBindings refreshes the text but not the
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // Bit 0x2 falls in mask 0x6 but not in 0x5, so only the listeners are reapplied.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declares no observable local fields, so every change reports false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setter that runs meanwhile marks a fresh
        // pending change rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String city = mCity;
        View.OnClickListener clickListener = mClickListener;

        // Example: after setCity alone, dirtyFlags is 0x1; 0x1 & 0x6 is 0, so the listeners are
        // skipped, while 0x1 & 0x5 is 1 and the text updates.
        if ((dirtyFlags & 0x6L) != 0) {
            this.etHomeSearch.setOnClickListener(clickListener);
            this.flHomeMessage.setOnClickListener(clickListener);
            this.ivHomeUser.setOnClickListener(clickListener);
            this.ivScan.setOnClickListener(clickListener);
            this.tvHomeCity.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvHomeCity, city);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): city
        flag 1 (0x2L): clickListener
    flag mapping end*/
}
