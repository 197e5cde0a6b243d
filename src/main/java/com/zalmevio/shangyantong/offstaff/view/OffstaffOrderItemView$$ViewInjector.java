/*
 * Binds the views of OffstaffOrderItemView's inflated layout to its annotated fields under
 * ButterKnife's injector contract. inject looks up each id under source and casts the view to the
 * field's type, and reset clears the same five fields.
 */
package com.zalmevio.shangyantong.offstaff.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class OffstaffOrderItemView$$ViewInjector<T extends OffstaffOrderItemView>
		implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when an id is absent, so each
		// of these ids must exist in the inflated layout.
		view = finder.findRequiredView(source, R.id.offstaff_order_name_text, "field 'nameTextView'");
		target.nameTextView = finder.castView(view, R.id.offstaff_order_name_text, "field 'nameTextView'");
		view = finder.findRequiredView(source, R.id.offstaff_order_status_text, "field 'statusTextView'");
		target.statusTextView = finder.castView(view, R.id.offstaff_order_status_text, "field 'statusTextView'");
		view = finder.findRequiredView(source, R.id.offstaff_order_date_text, "field 'dateTextView'");
		target.dateTextView = finder.castView(view, R.id.offstaff_order_date_text, "field 'dateTextView'");
		view = finder.findRequiredView(source, R.id.tv_money, "field 'tvPredictCost'");
		target.tvPredictCost = finder.castView(view, R.id.tv_money, "field 'tvPredictCost'");
		// lineView is a plain View, so it needs no cast step.
		target.lineView = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
	}

	@Override public void reset(T target) {
		target.nameTextView = null;
		target.statusTextView = null;
		target.dateTextView = null;
		target.tvPredictCost = null;
		target.lineView = null;
	}
}
