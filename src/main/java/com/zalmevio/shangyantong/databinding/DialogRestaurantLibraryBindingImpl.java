/*
 * Binds one click listener into the dialog_restaurant_library tree using a dirty-flag scheme. A
 * setter or invalidateAll sets a bit under the object lock and requests a rebind. executeBindings
 * later takes and clears the bits, and pushes the current listener onto the dismiss icon and the
 * phone text. The constructor has to map every view into a 14-slot array, pass the slots to the
 * parent in order, clear the binding tags and call invalidateAll. Only after that call will the
 * first pass apply the listener.
 */
package com.zalmevio.shangyantong.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class DialogRestaurantLibraryBindingImpl extends DialogRestaurantLibraryBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to fixed slots 3 through 13 of the bindings array; slots 0, 1 and 2 are
        // left for the root, ivDialogDismiss and tvDialogRestaurantPhone, which the layout marks
        // with binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_dialog_restaurant_name, 3);
        sViewsWithIds.put(R.id.tv_dialog_restaurant_region, 4);
        sViewsWithIds.put(R.id.tv_dialog_restaurant_price, 5);
        sViewsWithIds.put(R.id.ll_dialog_restaurant_address, 6);
        sViewsWithIds.put(R.id.tv_dialog_restaurant_address, 7);
        sViewsWithIds.put(R.id.ll_dialog_restaurant_phone, 8);
        sViewsWithIds.put(R.id.tv_dialog_restaurant_reason, 9);
        sViewsWithIds.put(R.id.tv_dialog_restaurant_apply, 10);
        sViewsWithIds.put(R.id.tv_dialog_restaurant_approve, 11);
        sViewsWithIds.put(R.id.btn_dialog_restaurant_again_apply, 12);
        sViewsWithIds.put(R.id.btn_dialog_restaurant_cancel_attention, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogRestaurantLibraryBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the tree once and fills a 14-entry array, one slot per indexed view (0 through
        // 13), before delegating to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogRestaurantLibraryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags on the three tagged views after mapping, so the view tags stay
        // null for the caller to use.
        this.ivDialogDismiss.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDialogRestaurantPhone.setTag(null);
        // Tags the root with this binding, which lets later lookups on the same root return this
        // instance.
        setRootTag(root);
        // Without this call mDirtyFlags would keep its all-ones start value, but no rebind would
        // be requested, so the listener would not be applied until something else triggered a
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 alone means refresh everything, and it already
                // falls inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the dirty bits count, because this binding has no observed fields and no
            // included child bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 38 is the same id that setOnMyClickListener passes to notifyPropertyChanged; any
        // other id is rejected by returning false, and nothing is changed.
        if (38 == variableId) {
            // A value that is not a View.OnClickListener throws ClassCastException here before any
            // state changes.
            setOnMyClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnMyClickListener(@Nullable android.view.View.OnClickListener OnMyClickListener) {
        this.mOnMyClickListener = OnMyClickListener;
        synchronized(this) {
            // ORs in bit 0x1 so that a pending full refresh (0x2) is kept and not overwritten.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change observers of this binding that the listener changed, independently
        // of the view update that comes later.
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setter that runs during this
            // pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onMyClickListener = mOnMyClickListener;

        // Both bits share one outcome. For example, flags 0x2 right after construction give 0x2 &
        // 0x3 = 0x2, and the listener (still null) is set; after setOnMyClickListener the flags
        // are 0x1, which also passes. With flags 0 the views are left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivDialogDismiss.setOnClickListener(onMyClickListener);
            this.tvDialogRestaurantPhone.setOnClickListener(onMyClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onMyClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
