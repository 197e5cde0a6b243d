package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.model.BadgeModel;

/**
 * Red badge: a pill with a number, or a small dot. setBadgeModel chooses from the model; setText
 * may also be used directly (the pill style is the default).
 */
public class BadgeView extends TextView {

    private static final int MAX_COUNT = 99;
    private static final int DOT_SIZE_DP = 8;
    private static final int PILL_HEIGHT_DP = 16;

    private boolean dotMode;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setIncludeFontPadding(false);
        setTextColor(getResources().getColor(R.color.badge_view_text));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.badge_view_background));
        background.setCornerRadius(dp(PILL_HEIGHT_DP) / 2f);
        setBackground(background);
        showNumberStyle();
    }

    /**
     * Null or a count of 0 or less hides the badge. Type "NUMBER" shows the count (above 99 as
     * "99+"); any other type shows a dot.
     */
    public void setBadgeModel(BadgeModel model) {
        if (model == null || model.count <= 0) {
            setVisibility(View.GONE);
            return;
        }
        if (BadgeModel.TYPE_NUMBER.equals(model.type)) {
            showNumberStyle();
            setText(model.count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(model.count));
        } else {
            showDotStyle();
            setText("");
        }
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!dotMode) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // A dot is DOT_SIZE_DP square unless the layout fixes the size.
        int size = dp(DOT_SIZE_DP);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    private void showNumberStyle() {
        dotMode = false;
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(PILL_HEIGHT_DP));
        setMinHeight(dp(PILL_HEIGHT_DP));
    }

    private void showDotStyle() {
        dotMode = true;
        setPadding(0, 0, 0, 0);
        requestLayout();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
