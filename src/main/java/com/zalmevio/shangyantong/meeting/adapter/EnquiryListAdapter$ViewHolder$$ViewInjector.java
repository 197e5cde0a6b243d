/*
 * Binds the seven row views of the enquiry list item to the fields of
 * EnquiryListAdapter.ViewHolder, and clears them again. inject finds each id in the given source,
 * failing if one is missing, and casts the view to the field's type. reset sets every one of those
 * fields back to null, so the holder drops its view references.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.NetworkImageView;

public class EnquiryListAdapter$ViewHolder$$ViewInjector<T extends com.zalmevio.shangyantong.meeting.adapter.EnquiryListAdapter.ViewHolder>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.item_image_photo, "field 'imagePhoto'");
		target.imagePhoto = finder.castView(view, R.id.item_image_photo, "field 'imagePhoto'");
		view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
		target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
		view = finder.findRequiredView(source, R.id.item_people_num, "field 'itemPeopleNum'");
		target.itemPeopleNum = finder.castView(view, R.id.item_people_num, "field 'itemPeopleNum'");
		view = finder.findRequiredView(source, R.id.item_hotel_type, "field 'itemHotelType'");
		target.itemHotelType = finder.castView(view, R.id.item_hotel_type, "field 'itemHotelType'");
		view = finder.findRequiredView(source, R.id.item_hotel_address, "field 'itemHotelAddress'");
		target.itemHotelAddress = finder
				.castView(view, R.id.item_hotel_address, "field 'itemHotelAddress'");
		view = finder.findRequiredView(source, R.id.item_image_delete, "field 'imageDelete'");
		target.imageDelete = finder.castView(view, R.id.item_image_delete, "field 'imageDelete'");
		// bottomLine is declared as a plain View, so the found view is assigned directly without a
		// cast.
		view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
		target.bottomLine = view;
	}

	@Override
	public void reset(T target) {
		target.imagePhoto = null;
		target.itemTitle = null;
		target.itemPeopleNum = null;
		target.itemHotelType = null;
		target.itemHotelAddress = null;
		target.imageDelete = null;
		target.bottomLine = null;
	}
}
