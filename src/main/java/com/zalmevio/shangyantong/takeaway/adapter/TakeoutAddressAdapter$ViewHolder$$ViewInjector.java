/*
 * Binds the six fields of a TakeoutAddressAdapter row holder to the views of an inflated row, and
 * later clears them. inject looks up each id through the Finder, casts three fields to TextView or
 * ImageView and assigns the other three as plain View; reset sets all six back to null.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class TakeoutAddressAdapter$ViewHolder$$ViewInjector<T extends TakeoutAddressAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field name goes
        // into that failure, so a layout missing any of these ids never yields a half-bound
        // holder.
        view = (View) finder.findRequiredView(source, R.id.takeout_address_landmark_title_text, "field 'titleText'");
        target.titleText = (TextView) finder.castView(view, R.id.takeout_address_landmark_title_text, "field 'titleText'");
        
        view = (View) finder.findRequiredView(source, R.id.takeout_address_address_text, "field 'addressText'");
        target.addressText = (TextView) finder.castView(view, R.id.takeout_address_address_text, "field 'addressText'");
        
        view = (View) finder.findRequiredView(source, R.id.takeout_address_edit_image_view, "field 'editImageView'");
        target.editImageView = (ImageView) finder.castView(view, R.id.takeout_address_edit_image_view, "field 'editImageView'");
        
        view = (View) finder.findRequiredView(source, R.id.takeout_address_not_in_scope_mask_view, "field 'maskView'");
        target.maskView = view;
        
        view = (View) finder.findRequiredView(source, R.id.takeout_address_not_in_scope_icon, "field 'notInScopeIcon'");
        target.notInScopeIcon = view;
        
        view = (View) finder.findRequiredView(source, R.id.takeout_address_line_view, "field 'lineView'");
        target.lineView = view;
    }

    @Override
    public void reset(T target) {
        // Clearing the references lets the holder outlive its row without keeping those views
        // reachable through it.
        target.titleText = null;
        target.addressText = null;
        target.editImageView = null;
        target.maskView = null;
        target.notInScopeIcon = null;
        target.lineView = null;
    }
}
