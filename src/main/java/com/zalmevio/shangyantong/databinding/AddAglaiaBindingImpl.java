/*
 * Binds the views of an inflated layout to the fields of AddAglaiaBinding and keeps one click
 * listener applied to three of them. The constructor maps the view tree into a 19-slot array,
 * passes the slots to the superclass, clears the marker tags and calls invalidateAll so the first
 * binding pass runs. setOnClickListener stores the listener, sets dirty bit 0x1 and requests a
 * rebind. executeBindings later takes and clears the dirty bits, then sets the listener on
 * btnApply, ivBack and llAddPhoto when any relevant bit is set. mDirtyFlags is the shared state,
 * and every read or write of it synchronizes on this.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class AddAglaiaBindingImpl extends AddAglaiaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No sub-layouts are included, so mapBindings has no nested bindings to create.
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Only slots 4 to 18 are found by id. Slots
        // 0 to 3 are the root and the three views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.rl_progress, 6);
        sViewsWithIds.put(R.id.iv_load, 7);
        sViewsWithIds.put(R.id.iv_state, 8);
        sViewsWithIds.put(R.id.tv_state, 9);
        sViewsWithIds.put(R.id.tv_hint, 10);
        sViewsWithIds.put(R.id.rl_btn_apply, 11);
        sViewsWithIds.put(R.id.ll_scan, 12);
        sViewsWithIds.put(R.id.iv_scan, 13);
        sViewsWithIds.put(R.id.iv_star, 14);
        sViewsWithIds.put(R.id.ll_result, 15);
        sViewsWithIds.put(R.id.iv_result, 16);
        sViewsWithIds.put(R.id.tv_result, 17);
        sViewsWithIds.put(R.id.grid_view, 18);
    }
    /**
     * Root RelativeLayout taken from slot 0, which the superclass does not receive as a named
     * field.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public AddAglaiaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array length and must stay above the highest slot used, 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AddAglaiaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no child observables are watched, which is why onFieldChange returns false.
        // Each cast reads a fixed slot, so a view of another type in that slot fails with
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.GridView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (com.zalmevio.shangyantong.widget.CircleProgressImageView) bindings[13]
            , (com.zalmevio.shangyantong.widget.CircleProgressImageView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        // The tags found these views during mapping and are cleared once the views are held in
        // fields.
        this.btnApply.setTag(null);
        this.ivBack.setTag(null);
        this.llAddPhoto.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the current listener, which
        // is still null at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier bits with the full-invalidate bit 0x2,
                // which still passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment any bit is set until executeBindings copies and clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 29 is the same property id that setOnClickListener notifies. Any other id returns
        // false so the caller knows this layout has no such variable.
        if (29 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // The bit is set under the lock so a concurrent executeBindings either sees it or
            // leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 29 are told first. The listener only reaches the views when the
        // scheduled executeBindings runs, not in this call.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock means a bit set during the binding pass survives into
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            android.view.View.OnClickListener onClickListenerJavaLangObjectNull = mOnClickListener;

        // The mask 0x3 combines the listener bit 0x1 and the full bit 0x2. After only
        // setOnClickListener, 0x1 & 0x3 = 0x1, so the listener is applied. A null listener clears
        // clicks on all three views.
        if ((dirtyFlags & 0x3L) != 0) {
                this.btnApply.setOnClickListener(onClickListenerJavaLangObjectNull);
                this.ivBack.setOnClickListener(onClickListenerJavaLangObjectNull);
                this.llAddPhoto.setOnClickListener(onClickListenerJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
