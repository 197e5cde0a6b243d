/*
 * Binds the three text views of a pending-approval row (applicant name, order count and pending
 * amount) to the holder's fields through ButterKnife, failing if an id is missing. reset nulls the
 * same three fields.
 */
package com.zalmevio.shangyantong.approve.jnj.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class JNJUnApproveAdapter$ViewHolder$$ViewInjector<T extends JNJUnApproveAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.applicant_name, "field \'applicantName\'");
        target.applicantName = finder.castView(view, R.id.applicant_name, "field \'applicantName\'");

        view = finder.findRequiredView(source, R.id.applicant_num, "field \'applicantNum\'");
        target.applicantNum = finder.castView(view, R.id.applicant_num, "field \'applicantNum\'");

        view = finder.findRequiredView(source, R.id.un_approve_cost, "field \'unApproveCost\'");
        target.unApproveCost = finder.castView(view, R.id.un_approve_cost, "field \'unApproveCost\'");
    }

    /**
     * Clears exactly the fields that inject set, so both methods must name the same fields.
     */
    @Override public void reset(T target) {
        target.applicantName = null;
        target.applicantNum = null;
        target.unApproveCost = null;
    }
}
