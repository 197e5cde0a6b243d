/*
 * Builds a form row from a title label, a value area and a trailing indicator icon, configured
 * from XML attributes or setters. The value area is either an editable field or a plain text
 * label, chosen by setType. getTypeValueView returns whichever one is current, and the value
 * setters and getters go through it, so they affect only the visible one. Length limits, digit
 * filters, input type, focusability and text watchers always go to the edit field, whatever the
 * type.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

public class HorizontalItemView extends LinearLayout {

    public static final int TYPE_EDIT = 0;
    public static final int TYPE_TEXT = 1;

    /**
     * Holds TYPE_EDIT or TYPE_TEXT; any other value behaves like TYPE_TEXT in both setType and
     * getTypeValueView.
     */
    private int type;
    private TextView titleText;
    private ClearEditText valueEditText;
    private TextView valueText;
    private RelativeLayout entranceLayout;
    private ImageView entranceImg;

    public HorizontalItemView(Context context) {
        this(context, (AttributeSet) null);
    }

    public HorizontalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the child views are found on this view directly.
        LayoutInflater.from(context).inflate(R.layout.horizontal_item_view_layout, this, true);
        titleText = (TextView) findViewById(R.id.horizontal_item_title_text);
        entranceLayout = (RelativeLayout) findViewById(R.id.horizontal_item_entrance_layout);
        entranceImg = (ImageView) findViewById(R.id.horizontal_item_entrance_img);
        valueText = (TextView) findViewById(R.id.horizontal_item_value_text);
        valueEditText = (ClearEditText) findViewById(R.id.horizontal_item_value_edit_text);

        // Indices into R.styleable.HorizontalItemView
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HorizontalItemView);
        // The type is applied first because every value setter below goes through
        // getTypeValueView, which depends on it; setting it later would style the hidden view.
        setType(attributes.getInt(8, TYPE_TEXT));
        setTitleText(attributes.getString(7));
        setTitleHintText(attributes.getString(5));
        setTitleColor(attributes.getColor(3, getResources().getColor(R.color.text_color)));
        setTitleHintColor(attributes.getColor(4, getResources().getColor(R.color.hint_text)));
        if (attributes.hasValue(6)) {
            // A size from XML arrives in pixels and is applied as pixels, while the fallback uses
            // setTitleSize, whose int argument TextView treats as sp.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getDimensionPixelSize(6, 16));
        } else {
            setTitleSize(16);
        }

        // Defaults to a single line when the attribute is missing.
        setSingleLine(attributes.getBoolean(12, true));
        setValueText(attributes.getString(14));
        setValueHintText(attributes.getString(11));
        setValueColor(attributes.getColor(9, getResources().getColor(R.color.text_color)));
        setValueHintColor(attributes.getColor(10, getResources().getColor(R.color.input_text_color)));
        if (attributes.hasValue(13)) {
            getTypeValueView().setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getDimensionPixelSize(13, 16));
        } else {
            setValueSize(16);
        }

        setEntranceSrc(attributes.getResourceId(1, R.drawable.arrow_indicator));
        setHideArrow(attributes.getBoolean(2, false));

        // A missing attribute yields 0, which setValueTextLength ignores, so no length filter is
        // installed.
        setValueTextLength(attributes.getInt(16, 0));

        // 0 means the attribute is absent, so the edit field keeps its layout-defined input type.
        int inputType = attributes.getInt(0, 0);
        if (inputType != 0) {
            setValueEditInputType(inputType);
        }
        // A missing digits attribute returns null here, and setValueDigits then does nothing.
        setValueDigits(attributes.getString(15));
        // Releases the styled attribute array; no attribute reads may follow this call.
        attributes.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setTitleHintText(String text) {
        titleText.setHint(text);
    }

    /**
     * Both title getters trim whitespace, so a title of "  Name " reads back as "Name".
     */
    public String getTitleText() {
        return titleText.getText().toString().trim();
    }

    public String getTitleHintText() {
        return titleText.getHint().toString().trim();
    }

    /**
     * -1 acts as a "leave unchanged" value, here and in the other color and size setters.
     */
    public void setTitleColor(int color) {
        if (color == -1)
            return;
        titleText.setTextColor(color);
    }

    public void setTitleHintColor(int color) {
        if (color == -1)
            return;
        titleText.setHintTextColor(color);
    }

    public void setTitleSize(int size) {
        if (size == -1)
            return;
        // The int overload of TextView.setTextSize uses sp units.
        titleText.setTextSize(size);
    }

    public void setValueTextLength(int maxLength) {
        if (maxLength <= 0) return;
        // Replaces every filter on the edit field with a single length limit; for example, 11
        // keeps at most 11 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        valueEditText.setFilters(filters);
    }

    public void setValueText(String text) {
        getTypeValueView().setText(text);
    }

    public void setValueHintText(String text) {
        getTypeValueView().setHint(text);
    }

    public String getValueText() {
        return getTypeValueView().getText().toString().trim();
    }

    public String getValueHintText() {
        CharSequence hint = getTypeValueView().getHint();
        // A missing hint is reported as an empty string instead of null.
        return hint == null ? "" : hint.toString().trim();
    }

    public void setValueColor(int color) {
        if (color == -1)
            return;
        getTypeValueView().setTextColor(color);
    }

    public void setValueHintColor(int color) {
        if (color == -1)
            return;
        getTypeValueView().setHintTextColor(color);
    }

    public void setValueSize(int size) {
        if (size == -1)
            return;
        getTypeValueView().setTextSize(size);
    }

    public void setValueDigits(String digits) {
        if (digits == null) return;
        // The key listener restricts typed input to the characters in digits and replaces the
        // field's previous key listener.
        valueEditText.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    public void setEntranceSrc(int resId) {
        entranceImg.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setHideArrow(boolean isHide) {
        entranceLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public boolean getHideArrow() {
        // True when the indicator is GONE or INVISIBLE, not only after setHideArrow(true).
        return entranceLayout.getVisibility() != View.VISIBLE;
    }

    public void setSingleLine(boolean isSingleLine) {
        getTypeValueView().setSingleLine(isSingleLine);
    }

    public void setValueEditInputType(int type) {
        valueEditText.setInputType(type);
    }

    public void addValueEditChangedListener(final TextWatcher textWatcher) {
        valueEditText.addTextChangedListener(textWatcher);
    }

    @Override
    public void setFocusable(boolean isFocusable) {
        valueEditText.setFocusable(isFocusable);
    }

    public TextView getTypeValueView() {
        switch (type) {
            case TYPE_EDIT:
                return valueEditText;
            case TYPE_TEXT:
                return valueText;
            default:
                return valueText;
        }
    }

    /**
     * Only toggles visibility; text already set on the previously visible view is not carried
     * over.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case TYPE_EDIT:
                valueEditText.setVisibility(View.VISIBLE);
                valueText.setVisibility(View.GONE);
                break;
            case TYPE_TEXT:
                valueEditText.setVisibility(View.GONE);
                valueText.setVisibility(View.VISIBLE);
                break;
            default:
                valueEditText.setVisibility(View.GONE);
                valueText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
