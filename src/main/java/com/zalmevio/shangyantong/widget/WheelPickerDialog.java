/*
 * Wraps a two-level selection in a bottom sheet. A first picker holds the main items, and a second
 * picker holds the sub-items of the current main item, or is hidden when there are none.
 * setDisplayedValues must run before showDialog: it stores the preset selection and subItems and
 * fills both pickers. Scrolling the first picker refills the second through onValueChange. OK
 * reports both positions to the dismiss listener and closes the sheet. Cancel closes it without a
 * callback.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.widget.SheetDialog;

import java.util.List;

public class WheelPickerDialog implements NumberPicker.OnValueChangeListener {

	private NumberPicker firstNumberPicker;//一级选择器
	private NumberPicker secondNumberPicker;//二级选择器
	/**
	 * The preset or confirmed selection. subIndex becomes -1 whenever the shown main item has no
	 * sub-items.
	 */
	private int index;
	private int subIndex;
	private SheetDialog mTimeSelectorDialog;//选择器弹窗
	private OnDismissListener onDismissListener;


	/**
	 * One list per main item, matched by position. It must be non-null and, unless empty, hold an
	 * entry for every main position.
	 */
	private List<List<String>> subItems;
	private TextView noticeText;

	@Override
	public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
		setSecondItems();
	}

	public interface OnDismissListener {
		public void onDismiss(int index, int subIndex);
	}


	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	public WheelPickerDialog(Context context) {

		View mTimeView = LayoutInflater.from(context).inflate(
				R.layout.dialog_choose_time, null);

		noticeText = (TextView) mTimeView
                .findViewById(R.id.text_notice);
		firstNumberPicker = (NumberPicker) mTimeView
				.findViewById(R.id.date_number_picker);
		secondNumberPicker = (NumberPicker) mTimeView
				.findViewById(R.id.time_number_picker);
		Button okBtn = (Button) mTimeView
				.findViewById(R.id.okBtn);
		Button cancelBtn = (Button) mTimeView.findViewById(R.id.cancelBtn);
		this.firstNumberPicker.setOnValueChangedListener(this);


		mTimeSelectorDialog = new SheetDialog(context);
		mTimeSelectorDialog.setCustomContentView(mTimeView);

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				index = firstNumberPicker.getValue();
				// When the second picker is hidden, subIndex keeps the -1 set by setSecondItems.
				if (secondNumberPicker.getVisibility() == View.VISIBLE){
					subIndex = secondNumberPicker.getValue();
				}
				if (onDismissListener!=null){
					onDismissListener.onDismiss(index,subIndex);
				}
				WheelPickerDialog.this.dismiss();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WheelPickerDialog.this.dismiss();
			}
		});
	}

	public void setSecondItems() {
		if (subItems.size() != 0 && subItems.get(firstNumberPicker.getValue()).size() != 0) {
			secondNumberPicker.setVisibility(View.VISIBLE);
			List<String> itemList =  subItems.get(firstNumberPicker.getValue());
			String[] items = new String[itemList.size()];
			itemList.toArray(items);
			// The sub-position is restored only on the confirmed main item. With index 2 and
			// subIndex 4, scrolling to 3 shows sub-item 0, and scrolling back to 2 shows sub-item
			// 4 again.
			setTimeNumberPickerData(items, firstNumberPicker.getValue() == index ? subIndex : 0);
		} else {
			secondNumberPicker.setVisibility(View.GONE);
			subIndex = -1;
		}
	}

	public void setTitle(String title) {
		noticeText.setText(title);
	}

	public void setDisplayedValues(int mIndex, int mSubIndex, String title, List<String> items, List<List<String>> subItems) {
		// With no items nothing changes, not even the title.
		if (items == null || items.size() == 0) {
			return;
		}
		setTitle(title);
		this.index= mIndex;
		this.subIndex = mSubIndex;
		this.subItems = subItems;
		this.firstNumberPicker.setMinValue(0);
		//先设置最大值
		this.firstNumberPicker.setMaxValue(0);
		String[] firstItems = new String[items.size()];
		items.toArray(firstItems);
		this.firstNumberPicker.setDisplayedValues(firstItems);

		//再设置最小值和最大值
		this.firstNumberPicker.setMinValue(0);
		this.firstNumberPicker.setMaxValue(firstItems.length - 1);
		this.firstNumberPicker.setValue(mIndex);
		this.firstNumberPicker.setDescendantFocusability(
				NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		//设置滚轮滚到边界后能否继续滚动
		this.firstNumberPicker.setWrapSelectorWheel(false);
		// Fills or hides the second picker for the preset main item.
		setSecondItems();
	}

	public void showDialog() {
		mTimeSelectorDialog.show();
	}

	public void dismiss() {
		mTimeSelectorDialog.dismiss();
	}

	private void setTimeNumberPickerData(String[] arrayTime, int position) {
		// An empty list only collapses the range to 0..0. Its labels and visibility stay as they
		// were.
		if (arrayTime == null || arrayTime.length == 0) {
			secondNumberPicker.setMinValue(0);
			secondNumberPicker.setMaxValue(0);
			return;
		}
		secondNumberPicker.clearDisappearingChildren();
		//先设置最大值
		this.secondNumberPicker.setMinValue(0);
		this.secondNumberPicker.setMaxValue(0);
		this.secondNumberPicker.setDisplayedValues(arrayTime);

		//再设置最小值和最大值
		this.secondNumberPicker.setMinValue(0);
		this.secondNumberPicker.setMaxValue(arrayTime.length - 1);
		this.secondNumberPicker.setValue(position);
		this.secondNumberPicker.setDescendantFocusability(
				NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		//设置滚轮滚到边界后能否继续滚动
		this.secondNumberPicker.setWrapSelectorWheel(false);

	}
}
