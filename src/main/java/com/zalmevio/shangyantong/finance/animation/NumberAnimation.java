/*
 * Counts a TextView up from zero to a target amount: each frame writes the target scaled by the
 * interpolated time, and start runs the animation on that same view.
 */
package com.zalmevio.shangyantong.finance.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.Format;

/**
 * 数字动画
 */
public class NumberAnimation extends Animation {

    private TextView textView;
    private double number;

    public NumberAnimation(TextView textView, double number) {
        this.textView = textView;
        this.number = number;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        textView.setText(numberFormat(number * interpolatedTime));
    }

    private String numberFormat(double number) {
        // The quoted ￥ is literal text, grouping is every three digits and two decimals are
        // forced, so 1234567.5 shows as ￥1,234,567.50 and 0 as ￥0.00.
        Format decimalFormat = new DecimalFormat("'￥'#,###,##0.00");
        return decimalFormat.format(number);
    }

    public void start() {
        textView.startAnimation(this);
    }
}
