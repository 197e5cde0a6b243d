/*
 * Concrete binding for the store base-info layout that tracks which bound values changed in a bit
 * mask and copies only those values into their views. Each setter stores its value, sets its own
 * bit in mDirtyFlags under a lock, reports the property change and asks for a rebind.
 * executeBindings later takes and clears the mask and updates just the views whose bits are set.
 * Bit 0x100 means refresh everything; invalidateAll sets it, and the constructor calls
 * invalidateAll once the views are wired, so the first pass fills every view.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.RatingStarView;

public class AglaiaStoreBaseInfoBindingImpl extends AglaiaStoreBaseInfoBinding {

    /**
     * There are no included sub-layouts, so mapBindings has no includes to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 11 to 18 of the bindings array; these views take no values and are
     * found by id, while slots 0 to 10 hold the root and the views that executeBindings writes to.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_aglaia_sign, 11);
        sViewsWithIds.put(R.id.ll_image, 12);
        sViewsWithIds.put(R.id.store_image1, 13);
        sViewsWithIds.put(R.id.store_image2, 14);
        sViewsWithIds.put(R.id.store_image3, 15);
        sViewsWithIds.put(R.id.ll_call_phone, 16);
        sViewsWithIds.put(R.id.v_agent_paying_hours_line, 17);
        sViewsWithIds.put(R.id.ll_agent_paying_hours, 18);
    }

    /**
     * Views that receive values but are not exposed by the base class are kept here: slot 0 is the
     * root, and slots 4, 5, 7 and 10 show price, district, address and agent paying hours.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView7;
    /**
     * Starts with every bit set and is replaced by 0x100 when the constructor calls invalidateAll;
     * each read and write takes the lock on this object, so setters and executeBindings never see
     * a half-updated mask.
     */
    private long mDirtyFlags = -1L;

    /**
     * Asks mapBindings for 19 slots, indices 0 to 18, which covers the highest slot, 18, in
     * sViewsWithIds.
     */
    public AglaiaStoreBaseInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast relies on the slot numbers matching the layout, e.g. slot 9 must be an ImageView
     * for ivArrow. After mapping, the bound views' tags are cleared and setRootTag links the root
     * to this binding; invalidateAll comes last so the first pass runs with every field assigned.
     */
    private AglaiaStoreBaseInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[9], (ImageView) bindings[8], (LinearLayout) bindings[6], (LinearLayout) bindings[18], (LinearLayout) bindings[16], (LinearLayout) bindings[12], (RatingStarView) bindings[2], (ImageView) bindings[13], (ImageView) bindings[14], (ImageView) bindings[15], (TextView) bindings[11], (TextView) bindings[3], (TextView) bindings[1], (View) bindings[17]);
        this.ivArrow.setTag(null);
        this.ivPhone.setTag(null);
        this.llAddress.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rsvGrade.setTag(null);
        this.tvStoreCategory.setTag(null);
        this.tvStoreName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x100 alone, dropping any single bits; every test in
     * executeBindings includes 0x100, so the next pass rewrites all views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Returns true from any setter or invalidateAll call until the next executeBindings clears the
     * mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a numeric variable id to its typed setter; an unknown id returns false and
     * changes nothing, while a value of the wrong type for a known id throws ClassCastException at
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setRating((Float) variable);
        } else if (34 == variableId) {
            setStoreAddress((String) variable);
        } else if (36 == variableId) {
            setStorePrice((String) variable);
        } else if (2 == variableId) {
            setStoreDistrict((String) variable);
        } else if (20 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (3 == variableId) {
            setAgentPayingHours((String) variable);
        } else if (28 == variableId) {
            setStoreCategory((String) variable);
        } else if (15 == variableId) {
            setStoreName((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * All eight setters follow the same pattern: store the value, set their own bit (rating 0x1,
     * address 0x2, price 0x4, district 0x8, listener 0x10, hours 0x20, category 0x40, name 0x80),
     * notify with the id that setVariable uses, then request a rebind. Setting the same value
     * again still marks it dirty.
     */
    @Override
    public void setRating(@Nullable Float Rating) {
        this.mRating = Rating;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setStoreAddress(@Nullable String StoreAddress) {
        this.mStoreAddress = StoreAddress;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setStorePrice(@Nullable String StorePrice) {
        this.mStorePrice = StorePrice;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setStoreDistrict(@Nullable String StoreDistrict) {
        this.mStoreDistrict = StoreDistrict;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setAgentPayingHours(@Nullable String AgentPayingHours) {
        this.mAgentPayingHours = AgentPayingHours;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setStoreCategory(@Nullable String StoreCategory) {
        this.mStoreCategory = StoreCategory;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setStoreName(@Nullable String StoreName) {
        this.mStoreName = StoreName;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * With a local field count of 0, no observable fields are registered, so no field change ever
     * triggers a rebind from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies only the values whose bits are set. Example: after setStorePrice alone the mask is
     * 0x4, only the 0x104 test passes, and only mboundView4 is rewritten; after invalidateAll the
     * mask is 0x100 and every test passes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the mask in one locked step means a setter called during this pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read into a local once, so all views in this pass see one consistent set
        // of values.
        java.lang.Float rating = mRating;
        java.lang.String storeAddress = mStoreAddress;
        java.lang.String storePrice = mStorePrice;
        float androidDatabindingViewDataBindingSafeUnboxRating = 0;
        java.lang.String storeDistrict = mStoreDistrict;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String agentPayingHours = mAgentPayingHours;
        java.lang.String storeCategory = mStoreCategory;
        java.lang.String storeName = mStoreName;

        // safeUnbox turns a null rating into 0, so rsvGrade receives 0 instead of the unboxing
        // throwing.
        if ((dirtyFlags & 0x101L) != 0) {
            androidDatabindingViewDataBindingSafeUnboxRating = ViewDataBinding.safeUnbox(rating);
        }

        // The arrow, the phone icon and the address row share one listener; passing null removes
        // the click listener from all three.
        if ((dirtyFlags & 0x110L) != 0) {
            this.ivArrow.setOnClickListener(clickListener);
            this.ivPhone.setOnClickListener(clickListener);
            this.llAddress.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, agentPayingHours);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, storePrice);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, storeDistrict);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, storeAddress);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            this.rsvGrade.setRating(androidDatabindingViewDataBindingSafeUnboxRating);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            TextViewBindingAdapter.setText(this.tvStoreCategory, storeCategory);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            TextViewBindingAdapter.setText(this.tvStoreName, storeName);
        }
    }
}
