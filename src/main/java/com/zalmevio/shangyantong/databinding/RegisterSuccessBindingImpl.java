/*
 * Implements the registration-success binding. It maps the eleven slots of the layout to view
 * fields and keeps a bit mask of which variable changed, so each rebind writes only the affected
 * views. Each setter stores its value, sets its bit, notifies property observers and requests a
 * rebind. executeBindings then takes and clears the mask under the object's lock and, depending on
 * which bits are set, writes the four profile strings, the two button listeners or the hint text.
 * The constructor calls invalidateAll, so the first pass writes everything.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class RegisterSuccessBindingImpl extends RegisterSuccessBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Lists the views that are reached by id alone, with their slot in the bindings array. Slots
    // 0–7 are the views that carry binding expressions, and mapBindings finds those through their
    // binding tags.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.iv_register_success_icon, 8);
    sViewsWithIds.put(R.id.tv_register_explain, 9);
    sViewsWithIds.put(R.id.ll_gsk, 10);
  }
  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public RegisterSuccessBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills an array of 11 slots. That count matches the
    // highest index, 10, in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private RegisterSuccessBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observable fields. The array indices must line up with the parameter order of the
    // abstract constructor; for example, slot 7 is the email button and slot 2 is the name text
    // view.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[6]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    // Clears the binding tags that mapBindings relied on, so they do not stay behind as ordinary
    // view tags.
    this.btnRegisterEmail.setTag(null);
    this.btnRegisterLog.setTag(null);
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.tvRegisterSuccessBU.setTag(null);
    this.tvRegisterSuccessName.setTag(null);
    this.tvRegisterSuccessPhone.setTag(null);
    this.tvRegisterSuccessReceipt.setTag(null);
    // Records this binding on the root view, where DataBindingUtil can look it up later.
    setRootTag(root);
    // Marks everything dirty, so the views are filled even if no setter is ever called.
    invalidateAll();
  }


  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is the catch-all bit. It overlaps every mask tested in executeBindings (0x9, 0xa and
      // 0xc), so all three branches run on the next pass.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from the moment a setter or invalidateAll runs until executeBindings clears the mask.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The ids are those of user (44), onClickListener (29) and hintText (30). An unknown id
    // changes nothing and returns false. A value of the wrong type fails the cast with a
    // ClassCastException.
    if (44 == variableId) {
      setUser((com.zalmevio.shangyantong.usercenter.model.UserProfileModel) variable);
    }
    else if (29 == variableId) {
      setOnClickListener((android.view.View.OnClickListener) variable);
    }
    else if (30 == variableId) {
      setHintText((String) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * The field is written before the bit is set, so the pass that requestRebind schedules sees the
   * new value. Bit 0x1 covers the four profile text views.
   */
  public void setUser(@Nullable com.zalmevio.shangyantong.usercenter.model.UserProfileModel User) {
    this.mUser = User;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }
  /**
   * Bit 0x2 covers both buttons, which receive the same listener. A null listener is written to
   * both buttons as given.
   */
  public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
    this.mOnClickListener = OnClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }
  /**
   * Bit 0x4 covers only the text view in slot 1.
   */
  public void setHintText(@Nullable String HintText) {
    this.mHintText = HintText;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default :
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    // The mask is copied and zeroed under the lock. A setter that runs during this pass then sets
    // fresh bits and schedules another pass instead of having its change lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String userOrganizationCombineName = null;
    com.zalmevio.shangyantong.usercenter.model.UserProfileModel user = mUser;
    java.lang.String userInvoiceTitle = null;
    android.view.View.OnClickListener onClickListener = mOnClickListener;
    java.lang.String hintText = mHintText;
    java.lang.String userRealName = null;
    java.lang.String userMobile = null;

    if ((dirtyFlags & 0x9L) != 0) {

        // If user is null, all four strings stay null, and the text views below are emptied rather
        // than skipped.
        if (user != null) {
          // read user.organizationCombineName
          userOrganizationCombineName = user.organizationCombineName;
          // read user.invoiceTitle
          userInvoiceTitle = user.invoiceTitle;
          // read user.realName
          userRealName = user.realName;
          // read user.mobile
          userMobile = user.mobile;
        }
    }
    // For example, after only setOnClickListener the mask is 0x2. Then 0x2 & 0xa is nonzero, while
    // 0x2 & 0x9 and 0x2 & 0xc are 0, so only this block runs.
    if ((dirtyFlags & 0xaL) != 0) {

      this.btnRegisterEmail.setOnClickListener(onClickListener);
      this.btnRegisterLog.setOnClickListener(onClickListener);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      // TextViewBindingAdapter skips the write when the text has not changed.
      android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, hintText);
    }
    // This reuses the strings read above under the same 0x9 test, so the views are updated only
    // when the user bit or the catch-all bit was set.
    if ((dirtyFlags & 0x9L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRegisterSuccessBU, userOrganizationCombineName);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRegisterSuccessName, userRealName);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRegisterSuccessPhone, userMobile);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRegisterSuccessReceipt, userInvoiceTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): user
      flag 1 (0x2L): onClickListener
      flag 2 (0x4L): hintText
      flag 3 (0x8L): null
    flag mapping end*/
}
