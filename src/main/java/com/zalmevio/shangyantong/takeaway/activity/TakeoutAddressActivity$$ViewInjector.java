/*
 * Binds TakeoutAddressActivity's views for ButterKnife: inject finds the required list view, casts
 * it into the target's listView field and puts a debouncing click listener on the add-address
 * layout that forwards to the target's onClick; reset clears the field again.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.yydcdut.sdlv.SlideAndDragListView;

public class TakeoutAddressActivity$$ViewInjector<T extends TakeoutAddressActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.takeout_address_list_view, "field 'listView'");
    target.listView = (SlideAndDragListView) finder.castView(view, R.id.takeout_address_list_view, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.takeout_address_add_address_layout, "method 'onClick'");
    // ButterKnife's debouncing listener drops clicks that follow too closely on an earlier one, so
    // a double tap opens the editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void reset(T target) {
    // Only listView is cleared here; the click listener set in inject stays attached to the layout
    // view.
    target.listView = null;
  }
}
