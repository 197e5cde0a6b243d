/*
 * Binds VerifyCodeFragment's phone field, get-code text and code field from a layout source
 * through the ButterKnife Finder, and nulls them in reset; inject must run before the fragment
 * reads any of them.
 */
package com.zalmevio.shangyantong.common.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.ClearEditText;

public class VerifyCodeFragment$$ViewInjector<T extends VerifyCodeFragment> implements ButterKnife.Injector<T> {
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.verification_code_phone_edit_text, "field 'phoneEditText'");
        target.phoneEditText = finder.castView(view, R.id.verification_code_phone_edit_text,
                "field 'phoneEditText'");
        view = (View) finder.findRequiredView(source, R.id.verification_code_get_code_text, "field 'getCodeText' and method 'onClick'");
        target.getCodeText = finder.castView(view, R.id.verification_code_get_code_text,
                "field 'getCodeText'");
        // Taps on the get-code text reach the fragment's onClick through a debouncing listener,
        // which collapses repeated taps; the fragment also disables the text while a request is
        // pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.verification_code_code_edit_text, "field 'codeEditText'");
        target.codeEditText = finder.castView(view, R.id.verification_code_code_edit_text,
                "field 'codeEditText'");
    }


    /**
     * Clears all three bound fields; the click listener set in inject stays on the view.
     */
    public void reset(T target) {
        target.phoneEditText = null;
        target.getCodeText = null;
        target.codeEditText = null;
    }
}
