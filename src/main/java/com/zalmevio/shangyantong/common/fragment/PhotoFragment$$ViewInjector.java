/*
 * Binds PhotoFragment's three view fields from a layout source through the ButterKnife Finder, and
 * nulls them again in reset. inject must run before the fragment touches any of those fields, and
 * findRequiredView fails if the layout lacks one of the ids.
 */
package com.zalmevio.shangyantong.common.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.widget.MeasuredGridView;

public class PhotoFragment$$ViewInjector<T extends PhotoFragment> implements ButterKnife.Injector<T> {
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.photo_entrance_layout, "field 'photoEntranceLayout' and method 'onClick'");
        target.photoEntranceLayout = finder.castView(view, R.id.photo_entrance_layout,
                "field 'photoEntranceLayout'");
        // Clicks on the entrance view reach the fragment's onClick through a debouncing listener,
        // so rapid repeat taps collapse rather than opening the add-photo dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.photo_grid_view_layout, "field 'photoGridViewLayout'");
        target.photoGridViewLayout = finder.castView(view, R.id.photo_grid_view_layout,
                "field 'photoGridViewLayout'");
        view = (View) finder.findRequiredView(source, R.id.photo_grid_view, "field 'photoGridView'");
        target.photoGridView = finder.castView(view, R.id.photo_grid_view, "field 'photoGridView'");
    }


    /**
     * Nulls each bound field so the fragment holds no view references after teardown; the click
     * listener set in inject stays on the view itself.
     */
    public void reset(T target) {
        target.photoEntranceLayout = null;
        target.photoGridViewLayout = null;
        target.photoGridView = null;
    }
}
