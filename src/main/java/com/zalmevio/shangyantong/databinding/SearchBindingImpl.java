/*
 * Binds the search screen layout to a single value, a click listener. The constructor maps the
 * inflated view tree into an array indexed by slot, hands the typed views to SearchBinding and
 * schedules a first bind. setOnClickListener, or setVariable with id 29, stores the listener, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2 instead. executeBindings
 * then takes and clears the flags under the object's lock and attaches the listener to tvCity when
 * either bit is set.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class SearchBindingImpl extends SearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot in the array built by mapBindings. Slots 0 and 1
        // are not listed here; the constructor reads them from bindings[0] and bindings[1] and
        // clears their tags.
        sViewsWithIds.put(R.id.et_search_restaurant, 2);
        sViewsWithIds.put(R.id.tv_title_hint, 3);
        sViewsWithIds.put(R.id.lv_restaurant, 4);
        sViewsWithIds.put(R.id.loading_view, 5);
        sViewsWithIds.put(R.id.tv_source_hint, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size, covering slots 0 through 6, the highest slot being 6 above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalmevio.shangyantong.widget.ClearEditText) bindings[2]
            , (com.zalmevio.shangyantong.widget.QCLoadingView) bindings[5]
            , (android.widget.ListView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCity.setTag(null);
        // With the tags cleared, setRootTag ties the root view to this binding instance.
        setRootTag(root);
        // Setting the full-invalidate bit makes the first pass apply the listener even if none was
        // ever set, so tvCity gets null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings tests mask 0x3, which is 0x1 | 0x2, so either this bit or a
                // listener change rebinds tvCity.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the same id the setter passes to notifyPropertyChanged; any other id leaves the
        // binding unchanged and returns false.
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
            mDirtyFlags |= 0x1L;
        }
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
        synchronized(this) {
            // Copying and zeroing in one locked step means a setter that runs during this pass
            // sets a fresh bit and triggers another pass, rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener OnClickListener = mOnClickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            this.tvCity.setOnClickListener(OnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
