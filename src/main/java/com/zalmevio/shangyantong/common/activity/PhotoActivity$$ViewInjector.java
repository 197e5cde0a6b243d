/*
 * Connects the upload button of a PhotoActivity to its onClick method through ButterKnife. The
 * call is wrapped in a DebouncingOnClickListener so rapid repeated taps collapse into one. reset
 * leaves the target unchanged.
 */
package com.zalmevio.shangyantong.common.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;

public class PhotoActivity$$ViewInjector<T extends PhotoActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the layout lacks photo_upload_but, so that view must exist.
        view = finder.findRequiredView(source, R.id.photo_upload_but, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                });
    }

    @Override public void reset(T target) {
    }
}
