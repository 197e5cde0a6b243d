/*
 * Binds four values of the item_region_area layout into its views, tracking which ones changed in
 * a bit mask. Each setter stores its value, sets its own bit under the object's lock, raises a
 * property-change notice and asks for a rebind; executeBindings then takes and clears the mask and
 * pushes only the changed values into the text views and the rating view. invalidateAll sets a
 * fifth bit that every check in executeBindings includes, so it refreshes all four views at once.
 * setVariable routes numeric variable ids to the matching setter.
 */
package com.zalmevio.shangyantong.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class RegionAreaItemBindingImpl extends RegionAreaItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 5 of the mapped view array is the image view found by its id; slots 0 to 4 are the
        // views whose tags the constructor clears.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final com.zalmevio.shangyantong.widget.RatingStarView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    /**
     * mapBindings fills an array of 6 views from the inflated root; the private constructor then
     * casts each slot to its view type.
     */
    public RegionAreaItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RegionAreaItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            );
        // Set to all bits until invalidateAll at the end of the constructor narrows it to 0x10 and
        // requests the first bind.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.zalmevio.shangyantong.widget.RatingStarView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x10 alone passes every mask tested in
                // executeBindings, so earlier bits add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, whether by a setter or by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id maps to one setter; an unknown id leaves the values untouched and returns false,
        // and a value of the wrong type for a known id throws ClassCastException at the cast.
        if (43 == variableId) {
            setCategory((String) variable);
        }
        else if (6 == variableId) {
            setRating((Float) variable);
        }
        else if (15 == variableId) {
            setStoreName((String) variable);
        }
        else if (13 == variableId) {
            setPrice((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable String Category) {
        // Stores first, then marks bit 0x1, notifies listeners of id 43 and requests a rebind;
        // repeated calls before the rebind only overwrite the value and set the same bit again.
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setRating(@Nullable Float Rating) {
        // Null is allowed; executeBindings turns it into 0.0f through safeUnbox.
        this.mRating = Rating;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setStoreName(@Nullable String StoreName) {
        this.mStoreName = StoreName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setPrice(@Nullable String Price) {
        this.mPrice = Price;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observed fields exist, so nothing outside the setters
        // can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask under the lock means a setter running after this point
            // sets a fresh bit for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String category = mCategory;
        java.lang.Float rating = mRating;
        float androidDatabindingViewDataBindingSafeUnboxRating = 0.0f;
        java.lang.String storeName = mStoreName;
        java.lang.String price = mPrice;

        // Mask 0x12 is rating (0x2) or full invalidation (0x10). Example: after only setRating the
        // mask is 0x2, so 0x2 & 0x12 is nonzero and the rating is unboxed and applied, while 0x2 &
        // 0x14 is zero and the store name text is left alone.
        if ((dirtyFlags & 0x12L) != 0) {
            // read ViewDataBinding.safeUnbox(rating)
            androidDatabindingViewDataBindingSafeUnboxRating = android.databinding.ViewDataBinding.safeUnbox(rating);
        }
        // Mask 0x14 is store name (0x4) or full invalidation.
        if ((dirtyFlags & 0x14L) != 0) {
            // read TextViewBindingAdapter.setText(this.mboundView1, storeName)
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, storeName);
        }
        // Same mask as the unboxing above, so the value passed is the real rating, or 0.0f only
        // when mRating is null.
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView2.setRating(androidDatabindingViewDataBindingSafeUnboxRating);
        }
        // Mask 0x11 is category (0x1) or full invalidation.
        if ((dirtyFlags & 0x11L) != 0) {
            // read TextViewBindingAdapter.setText(this.mboundView3, category)
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, category);
        }
        // Mask 0x18 is price (0x8) or full invalidation.
        if ((dirtyFlags & 0x18L) != 0) {
            // read TextViewBindingAdapter.setText(this.mboundView4, price)
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, price);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): rating
        flag 2 (0x4L): storeName
        flag 3 (0x8L): price
        flag 4 (0x10L): null
    flag mapping end*/
}
