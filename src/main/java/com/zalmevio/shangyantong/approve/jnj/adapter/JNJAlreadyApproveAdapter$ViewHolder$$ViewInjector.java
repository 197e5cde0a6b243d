/*
 * Binds the five text views of an already-approved row to the holder's fields through ButterKnife,
 * and clears them again. inject looks up each id in the source view and casts the view into the
 * matching field. reset sets those same five fields back to null.
 */
package com.zalmevio.shangyantong.approve.jnj.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class JNJAlreadyApproveAdapter$ViewHolder$$ViewInjector<T extends JNJAlreadyApproveAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the layout lacks this
        // id, so a missing id in the row layout shows up at bind time rather than later as a null
        // field.
        view = finder.findRequiredView(source, R.id.already_approve_name, "field \'applicantName\'");
        target.applicantName = finder.castView(view, R.id.already_approve_name, "field \'applicantName\'");

        view = finder.findRequiredView(source, R.id.already_approve_pass_num, "field \'passNum\'");
        target.passNum = finder.castView(view, R.id.already_approve_pass_num, "field \'passNum\'");

        view = finder.findRequiredView(source, R.id.already_approve_pass_money, "field \'passMoney\'");
        target.passMoney = finder.castView(view, R.id.already_approve_pass_money, "field \'passMoney\'");

        view = finder.findRequiredView(source, R.id.already_approve_refuse_num, "field \'refuseNum\'");
        target.refuseNum = finder.castView(view, R.id.already_approve_refuse_num, "field \'refuseNum\'");

        view = finder.findRequiredView(source, R.id.already_approve_refuse_money, "field \'refuseMoney\'");
        target.refuseMoney = finder.castView(view, R.id.already_approve_refuse_money, "field \'refuseMoney\'");
    }

    /**
     * Nulls exactly the fields that inject filled, so the holder no longer keeps references to the
     * row's views; a field added to one method has to be added to the other.
     */
    @Override public void reset(T target) {
        target.applicantName = null;
        target.passNum = null;
        target.passMoney = null;
        target.refuseNum = null;
        target.refuseMoney = null;
    }
}
