/*
 * Shows a number-choosing dialog built from an inflated layout: a picker limited to 1–999 plus OK
 * and Cancel buttons, hosted in a SheetDialog. Construct it, optionally set an OnConfirmListener,
 * then call showDialog. OK dismisses the dialog and passes the picker's current value to the
 * listener, while Cancel only dismisses.
 */
package com.zalmevio.shangyantong.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.zalmevio.shangyantong.R;
import com.zalmevio.widget.SheetDialog;

public class NumberPickerDialog {


    private SheetDialog sheetDialog;
    private NumberPicker numNumberPicker;



    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(int number);
    }

    public NumberPickerDialog(Context context) {
        View mPeopleView = LayoutInflater.from(context).inflate(R.layout.number_picker_layout, null);
        numNumberPicker = (NumberPicker) mPeopleView.findViewById(R.id.number_picker);
        numNumberPicker.setMinValue(1);
        numNumberPicker.setMaxValue(999);
        numNumberPicker.setValue(1);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value changes by scrolling rather than typing.
        numNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numNumberPicker.setWrapSelectorWheel(false);

        mPeopleView.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @TargetApi(11)
            @Override
            public void onClick(View v) {
                // The click handlers read sheetDialog, which is assigned only at the end of the
                // constructor; this works because clicks cannot arrive before construction
                // finishes.
                sheetDialog.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(numNumberPicker.getValue());
                }
            }
        });

        mPeopleView.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });

        sheetDialog = new SheetDialog(context);
        sheetDialog.setCustomContentView(mPeopleView);
    }

    public void showDialog() {
        if (sheetDialog != null) {
            sheetDialog.show();
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

}
