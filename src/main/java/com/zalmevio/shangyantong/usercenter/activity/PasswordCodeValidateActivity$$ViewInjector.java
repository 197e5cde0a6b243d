/*
 * Binds PasswordCodeValidateActivity's phone input and code button from the given source and sends
 * taps on the button to the activity's onClick; reset clears both fields again.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;

public class PasswordCodeValidateActivity$$ViewInjector<T extends PasswordCodeValidateActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the view is missing from the layout, and its message names
        // the field.
        view = finder.findRequiredView(source, R.id.password_code_validate_phone_edit_text, "field 'phoneEditText'");
        target.phoneEditText = finder.<EditText>castView(view, R.id.password_code_validate_phone_edit_text, "field 'phoneEditText'");
        view = finder.findRequiredView(source, R.id.password_code_validate_gain_code_btn, "field 'gainCodeBtn' and method 'onClick'");
        target.gainCodeBtn = finder.<Button>castView(view, R.id.password_code_validate_gain_code_btn, "field 'gainCodeBtn'");
        // A debouncing listener, so taps that come in quick succession reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.phoneEditText = null;
        target.gainCodeBtn = null;
    }
}
