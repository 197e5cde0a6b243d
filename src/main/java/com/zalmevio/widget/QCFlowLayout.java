/*
 * Lays children out left to right, wrapping them into rows of a fixed height with horizontal and
 * vertical spacing between them. onMeasure measures each child against the inner width, raises
 * rowHeight to the tallest child and counts rows to set the total height. onLayout then repeats
 * the same wrapping walk with the measured sizes and centers each child vertically in its row.
 * Spacing and row height come from XML dimensions in pixels, or from setters that convert dp.
 */
package com.zalmevio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.widget.utils.ScreenUtils;

public class QCFlowLayout extends ViewGroup {
    private int horSpace = 20, verSpace = 20;
    private int rowHeight = 0;


    public QCFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QCFlowLayout);
        // XML defaults are 10 px, replacing the field initializers of 20; row height defaults to 0
        // and is then grown by onMeasure.
        horSpace = (int) typedArray.getDimension(R.styleable.QCFlowLayout_hor_space, 10);
        verSpace = (int) typedArray.getDimension(R.styleable.QCFlowLayout_ver_space, 10);
        rowHeight = (int) typedArray.getDimension(R.styleable.QCFlowLayout_row_height, 0);
        typedArray.recycle();
    }

    public QCFlowLayout(Context context) {
        this(context, null);
    }

    public void setHorSpace(int horSpace) {
        this.horSpace = ScreenUtils.dip2px(getContext(), horSpace);
    }

    public void setVerSpace(int verSpace) {
        this.verSpace = ScreenUtils.dip2px(getContext(), verSpace);
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = ScreenUtils.dip2px(getContext(), rowHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        int posX, posY;
        int row = 1;
        posX = getPaddingLeft();
        int column_all = 0;

        for (int index = 0; index < count; index++) {
            //获取子视图
            final View child = getChildAt(index);
            //获取子视图的宽高
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // posX becomes the right edge of the current child, which is added tentatively before
            // the overflow check.
            posX += width;
            //是否换行
            if (getPaddingRight() + posX + (column_all > 0 ? horSpace : 0) > r - l) {
                // When the row already holds children, index-- makes the loop place this same
                // child again at the start of the next row.
                if (column_all > 0) {
                    index--;
                }
                posX = getPaddingLeft();
                column_all = 0;
                row++;
            } else {
                if (column_all > 0) {
                    posX += horSpace;
                }
                column_all++;
            }
            // posY is the bottom edge of the row. For example, rowHeight 40, verSpace 10, top
            // padding 0 and row 3 give 120 + 20 = 140, so the row spans 100 to 140.
            posY = rowHeight * row + getPaddingTop();
            //加上行间距
            if (row > 1) {
                posY += row * verSpace - verSpace;
            }

            int otherh = 0;
            // A shorter child is centered: rowHeight 40 and a child height of 30 give otherh 10,
            // leaving 5 px above and 5 px below.
            if (rowHeight > height) {
                otherh = rowHeight - height;
            }

            child.layout(posX - width, posY - rowHeight + otherh / 2, posX, posY - otherh / 2);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        int count = getChildCount();

        int posX = getPaddingLeft();
        int row = 1;
        int posY;
        int column_all = 0;

        //遍历所有子视图
        for (int index = 0; index < count; index++) {
            final View child = getChildAt(index);
            //测量子视图宽高
            child.measure(MeasureSpec.makeMeasureSpec(viewWidth - getPaddingLeft() - getPaddingRight(), MeasureSpec
                    .AT_MOST), 0);

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // rowHeight only grows here and keeps its value across passes, ending as the maximum
            // of its earlier value and every child's height.
            if (height >= rowHeight) {
                rowHeight = height;
            }

            posX += width;
            //是否换行
            if (getPaddingRight() + posX > viewWidth) {
                if (column_all > 0) {
                    index--;
                }
                posX = getPaddingLeft();
                row++;
                column_all = 0;
            } else {
                posX += horSpace;
                column_all++;
            }

        }
        //根据行数计算总高度
        posY = (rowHeight + verSpace) * row - verSpace + getPaddingTop() + getPaddingBottom();
        // The height is rows × rowHeight, plus verSpace between rows, plus vertical padding. For
        // example, 3 rows of 40 with spacing 10 and no padding give 140.
        setMeasuredDimension(viewWidth, posY);
    }
}
