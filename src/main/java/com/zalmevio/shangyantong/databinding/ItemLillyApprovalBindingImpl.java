/*
 * Binds one approval list row: a RestaurantModel supplies the name, address, status text, applier
 * name and create time for five text views, while a separate icon drawable, icon visibility,
 * status drawable and status text color style the icon and status views. Each setter stores its
 * value, sets one bit in mDirtyFlags and calls requestRebind, which schedules executeBindings
 * rather than running it at once. executeBindings takes and clears the bits under the lock and
 * updates only the views whose bits are set. onFieldChange always returns false, so edits made
 * inside the model object are not seen; only a new setModel call refreshes the texts.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class ItemLillyApprovalBindingImpl extends ItemLillyApprovalBinding {

    /**
     * No included layouts, so null goes to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only v_line is found by id; it lands in slot 7 of the bindings array, the slot the
        // constructor hands to the superclass, while slots 0 to 6 hold the views read below.
        sViewsWithIds.put(R.id.v_line, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    /**
     * Shows chooseIcon, and its visibility follows iconVisibility.
     */
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.TextView nameView;
    @NonNull
    private final android.widget.TextView addressView;
    /**
     * Carries the status text, its color, the left drawable and a visibility that depends on
     * whether that drawable exists.
     */
    @NonNull
    private final android.widget.TextView statusView;
    @NonNull
    private final android.widget.TextView applierView;
    @NonNull
    private final android.widget.TextView timeView;

    public ItemLillyApprovalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 8 covers slots 0 to 7: the root, six bound views and v_line.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemLillyApprovalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 matches onFieldChange never reporting a change: no observable
        // field is tracked.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            );
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        this.addressView = (android.widget.TextView) bindings[3];
        this.addressView.setTag(null);
        this.statusView = (android.widget.TextView) bindings[4];
        this.statusView.setTag(null);
        this.applierView = (android.widget.TextView) bindings[5];
        this.applierView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[6];
        this.timeView.setTag(null);
        // Links the root view to this binding so that a later lookup on the same view finds it.
        setRootTag(root);
        // Runs last because it schedules executeBindings, which reads every view field assigned
        // above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x20 alone passes every mask in
                // executeBindings (0x21, 0x30, 0x28, 0x22, 0x24), so every view is rebound.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps a binding id to its typed setter and returns false for ids this layout does not
        // use. The (int) casts unbox, so passing null for id 18 or 35 throws NullPointerException,
        // and a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (16 == variableId) {
            setModel((com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel) variable);
        }
        else if (18 == variableId) {
            setIconVisibility((int) variable);
        }
        else if (35 == variableId) {
            setApproveTextColor((int) variable);
        }
        else if (25 == variableId) {
            setChooseIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (45 == variableId) {
            setApproveDrawable((android.graphics.drawable.Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 covers all five text views, which read the model together.
            mDirtyFlags |= 0x1L;
        }
        // Id 16 is the same id setVariable accepts for the model, so property listeners and
        // setVariable use one numbering.
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setIconVisibility(int IconVisibility) {
        this.mIconVisibility = IconVisibility;
        synchronized(this) {
            // Bit 0x2 affects only iconView's visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setApproveTextColor(int ApproveTextColor) {
        this.mApproveTextColor = ApproveTextColor;
        synchronized(this) {
            // Bit 0x4 affects only the status text color.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setChooseIcon(@Nullable android.graphics.drawable.Drawable ChooseIcon) {
        this.mChooseIcon = ChooseIcon;
        synchronized(this) {
            // Bit 0x8 affects only the image in iconView.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setApproveDrawable(@Nullable android.graphics.drawable.Drawable ApproveDrawable) {
        this.mApproveDrawable = ApproveDrawable;
        synchronized(this) {
            // Bit 0x10 drives both the status view's left drawable and its visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(45);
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
            // Copying and clearing in one locked step means a setter that runs while the views
            // update sets a new bit and a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel model = mModel;
        int iconVisibility = mIconVisibility;
        int approveTextColor = mApproveTextColor;
        android.graphics.drawable.Drawable chooseIcon = mChooseIcon;
        // These defaults stay in place when the model is null or its bits are clear: the strings
        // stay null and visibility stays 0.
        int approveDrawableVisibility = 0;
        java.lang.String modelAddress = null;
        java.lang.String modelName = null;
        java.lang.String modelCreateTime = null;
        android.graphics.drawable.Drawable approveDrawable = mApproveDrawable;
        java.lang.String modelGetApprovalListStatusText = null;
        java.lang.String modelApplierName = null;

        // Mask 0x21 is the model bit 0x1 plus the full-refresh bit 0x20. For example, after only
        // setModel, dirtyFlags is 0x1, so 0x1 & 0x21 is nonzero and the texts are reread, but 0x1
        // & 0x28 is 0 and the icon image is left alone.
        if ((dirtyFlags & 0x21L) != 0) {



                // With a null model all five strings stay null and are still passed to the text
                // views below.
                if (model != null) {
                    // read model.address
                    modelAddress = model.address;
                    // read model.name
                    modelName = model.name;
                    // read model.createTime
                    modelCreateTime = model.createTime;
                    // read model.getApprovalListStatusText
                    modelGetApprovalListStatusText = model.getApprovalListStatusText();
                    // read model.applierName
                    modelApplierName = model.applierName;
                }
        }
        // Mask 0x30 is the approveDrawable bit 0x10 plus 0x20. A null drawable gives GONE, and any
        // drawable gives VISIBLE.
        if ((dirtyFlags & 0x30L) != 0) {


                // read approveDrawable == null ? View.GONE : View.VISIBLE
                approveDrawableVisibility = ((approveDrawable) == (null)) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // Mask 0x28 is the chooseIcon bit 0x8 plus 0x20.
        if ((dirtyFlags & 0x28L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, chooseIcon);
        }
        // Mask 0x22 is the iconVisibility bit 0x2 plus 0x20. The int goes straight to
        // setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
        if ((dirtyFlags & 0x22L) != 0) {
            this.iconView.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, modelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, modelAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, modelGetApprovalListStatusText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.applierView, modelApplierName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, modelCreateTime);
        }
        // A null approveDrawable removes the left drawable and also hides the whole status view,
        // text included.
        if ((dirtyFlags & 0x30L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.statusView, approveDrawable);
            this.statusView.setVisibility(approveDrawableVisibility);
        }
        // Mask 0x24 is the text color bit 0x4 plus 0x20.
        if ((dirtyFlags & 0x24L) != 0) {
            this.statusView.setTextColor(approveTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): iconVisibility
        flag 2 (0x4L): approveTextColor
        flag 3 (0x8L): chooseIcon
        flag 4 (0x10L): approveDrawable
        flag 5 (0x20L): null
    flag mapping end*/
}
