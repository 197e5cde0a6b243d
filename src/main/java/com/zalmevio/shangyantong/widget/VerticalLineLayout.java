/*
 * Draws thin lines on a vertical LinearLayout: a top border, a bottom border and a divider above
 * every visible child after the first. The dividers are inset by left and right margins. The
 * margins and two visibility switches come from styled attributes, and onDraw paints over the
 * children's area each pass with a new Paint.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.R;

public class VerticalLineLayout extends LinearLayout {
	
	private int marginLineLeft;
	private int marginLineRight;
	private int visibilityTopLine;
	private int visibilityBottomLine;
	
	public VerticalLineLayout(Context context) {
		super(context);
		marginLineLeft = 0;
		marginLineRight = 0;
		visibilityTopLine = 0;
		visibilityBottomLine = 0;
		// LinearLayout skips onDraw when it has no background, so drawing is turned back on.
		setWillNotDraw(false);
	}

	public VerticalLineLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		marginLineLeft = 0;
		marginLineRight = 0;
		visibilityTopLine = 0;
		visibilityBottomLine = 0;
		setOrientation(LinearLayout.VERTICAL);
		// onDraw draws the lines, also without a background
		setWillNotDraw(false);
		
		
		// Only attributes set in the layout are visited. The others keep the zero defaults
		// assigned above.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalLineLayout);
		int length = a.getIndexCount();
		for (int i=0; i<length; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case 0:
				marginLineLeft = a.getLayoutDimension(attr, 0);
				break;
			case 1:
				marginLineRight = a.getLayoutDimension(attr, 0);
				break;
			case 3:
				visibilityTopLine = a.getInt(attr, 0);
				break;
			case 2:
				visibilityBottomLine = a.getInt(attr, 0);
				break;

			default:
				break;
			}
		}
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		// A value of 1 hides this border. 0 or any other value draws it.
		if (visibilityTopLine != 1) {
			paint.setColor(getResources().getColor(R.color.border_line_color));
			canvas.drawLine(0, 0, getMeasuredWidth(), 0, paint);
		}
		
		//子view之间的分割线绘制
		if (marginLineLeft + marginLineRight < getMeasuredWidth()) {
			// Example: with width 300 and insets of 16 each, dividers run from x 16 to 284. They
			// are drawn only when the insets leave room. Child 0 is skipped because the top border
			// already sits above it.
			int length = getChildCount();
			for (int i=1; i<length; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() != GONE) {
					paint.setColor(getResources().getColor(R.color.line_color));
					canvas.drawLine(marginLineLeft, child.getTop(), getMeasuredWidth()-marginLineRight, child.getTop(), paint);
				}
			}
		}
		
		if (visibilityBottomLine != 1) {
			paint.setColor(getResources().getColor(R.color.border_line_color));
			// y is height minus 1 so that the line falls inside the view.
			canvas.drawLine(0, getMeasuredHeight()-1, getMeasuredWidth(), getMeasuredHeight()-1, paint);
		}
	}
}
