/*
 * Concrete binding for fragment_homepage that keeps a four-bit dirty mask and leaves all view work
 * to executeBindings. The constructor finds the views with mapBindings, then invalidateAll marks
 * everything dirty and asks for a rebind. setCity and setClickListener each set their own bit,
 * notify observers and request a rebind. When the pass runs, it copies and clears the mask under
 * the lock, forwards only the changed variables to the included top-bar binding, and then runs
 * that binding's own pass. invalidateAll, hasPendingBindings and setLifecycleOwner all reach into
 * the include as well.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.R;

/**
 * Binds fragment_homepage. The top bar is the included activity_homepage_top (slot 1, in the
 * root); clickListener and city are passed on to it, and its own pass runs after this one.
 */
public class HomeBindingImpl extends HomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are five slots: 0 is the root layout, 1 the include, and 2 to 4 the id-only views;
        // setIncludes(0, ...) records that the include sits inside the view in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"activity_homepage_top"},
            new int[] {1},
            new int[] {R.layout.activity_homepage_top});
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no expressions, and each number is the slot in the bindings
        // array that the constructor reads.
        sViewsWithIds.put(R.id.lv_home, 2);
        sViewsWithIds.put(R.id.view_title_bg, 3);
        sViewsWithIds.put(R.id.loading_view_home, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a five-element array holding one
        // entry per slot above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of locally observed fields; that field's index 0 is the include, as
        // the cast in onFieldChange shows.
        super(bindingComponent, root, 1
            , (com.zalmevio.shangyantong.databinding.ActivityHomepageTopBinding) bindings[1]
            , (com.zalmevio.shangyantong.widget.QCLoadingView) bindings[4]
            , (android.widget.ListView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root; setRootTag then stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This schedules the first pass and replaces the all-ones starting mask with bit 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone is enough, because both masks in executeBindings contain it: 0x8 &
                // 0xa and 0x8 & 0xc are both non-zero, so both variables get forwarded.
                mDirtyFlags = 0x8L;
        }
        // The include keeps its own dirty mask, so it has to be invalidated separately.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pass is still pending if the top bar has work, even when this binding's own mask is 0.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 20 and 5 return false, which tells the caller this layout has no such
        // variable.
        if (20 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setCity((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // The field is written before the flag is set, so the pass that sees bit 0x2 reads the new
        // listener.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setCity(@Nullable java.lang.String City) {
        this.mCity = City;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner means the top bar observes with the same lifecycle as this binding.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.zalmevio.shangyantong.databinding.ActivityHomepageTopBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and counts as handled; any other change reported for the include
     * returns false.
     */
    private boolean onChangeInclude(com.zalmevio.shangyantong.databinding.ActivityHomepageTopBinding Include, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a setter that runs during the pass sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String city = mCity;

        // Both variables are handed to the included top bar, which binds them to its own views.
        if ((dirtyFlags & 0xaL) != 0) {
            this.include.setClickListener(clickListener);
        }
        // Example: after setCity alone the mask is 0x4, so 0x4 & 0xc is 0x4 and the city is
        // forwarded, while 0x4 & 0xa is 0 and the listener step above was skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            this.include.setCity(city);
        }
        // Runs the top bar's pass right after its variables are set, so both bindings apply their
        // changes in the same pass.
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): city
        flag 3 (0x8L): null
    flag mapping end*/
}
