/*
 * Lets the user choose one string from an array in a bottom sheet with a NumberPicker and reports
 * the choice on confirm. The constructor inflates the data-bound layout, routes its clicks to
 * onClick and places it in a SheetDialog. initView fills the picker and tracks the scrolled value
 * in returnResult and returnIndex, which the confirm button hands to the callback. initView must
 * run before show for the picker to hold data.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.databinding.ItemNewNumbetPickerBinding;
import com.zalmevio.widget.SheetDialog;

public class NewNumberPicker implements View.OnClickListener {

    private ItemNewNumbetPickerBinding binding;
    private NewNumberPickerCallback listener;
    /**
     * Current selection, updated by the picker listener and read on confirm; it persists between
     * shows.
     */
    private String returnResult;
    private int returnIndex = 0;
    private SheetDialog sheetDialog;
    private Context context;

    public NewNumberPicker(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_new_numbet_picker, null, true);
        binding.setClickListener(this);
        sheetDialog = new SheetDialog(context);
        sheetDialog.setCustomContentView(binding.getRoot());
    }

    public void initView(String data[], String curData) {
        if (data == null || data.length == 0) {
            return;
        }

        // Selects the first entry equal to curData. If nothing matches, returnIndex keeps its
        // previous value while it is within data, else 0; it is 0 on first use.
        if (returnIndex >= data.length) {
            returnIndex = 0;
        }
        for (int i = 0; i < data.length; i++) {
            if (data[i].equals(curData)) {
                returnIndex = i;
                break;
            }
        }
        returnResult = data[returnIndex];
        // The full array is displayed over the range 0 to length minus 1, so each picker value is
        // an index into data; three entries give the range 0 to 2.
        binding.npData.setDisplayedValues(data);
        binding.npData.setMinValue(0);
        binding.npData.setMaxValue(data.length - 1);
        binding.npData.setValue(returnIndex);

        // Replaced on each initView, so it always reads from the latest data array.
        binding.npData.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                returnResult = data[newVal];
                returnIndex = newVal;
            }
        });
        // Keeps the picker's inner text field from taking focus, so values change only by
        // scrolling.
        binding.npData.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void show() {
        sheetDialog.show();
    }

    public void dismiss() {
        sheetDialog.dismiss();
    }

    public void setNumberPickCallback(NewNumberPickerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    // Confirm passes the last scrolled value; if the user never moved the picker,
                    // that is the initial selection from initView.
                    listener.onCallback(returnResult, returnIndex);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                // Cancel closes without calling back, and the tracked selection stays as scrolled.
                dismiss();
                break;
        }
    }

    public interface NewNumberPickerCallback {
        void onCallback(String value, int index);
    }
}
