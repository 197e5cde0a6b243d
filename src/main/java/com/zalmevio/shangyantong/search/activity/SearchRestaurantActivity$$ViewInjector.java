/*
 * Binds the search activity's keyword text view: inject looks up the required view by id in the
 * given source, casts it to TextView and stores it in the target's field, and reset sets that
 * field back to null.
 */
package com.zalmevio.shangyantong.search.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class SearchRestaurantActivity$$ViewInjector<T extends SearchRestaurantActivity> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source)
	{
		View view;
		view = (View) finder.findRequiredView(source, R.id.text_searchcanting, "field 'tvSarchcanting'");
		target.tvSarchcanting = (TextView) finder.castView(view, R.id.text_searchcanting, "field 'tvSarchcanting'");
	}

	@Override
	public void reset(T target)
	{
		target.tvSarchcanting = null;
	}
}
