/*
 * Draws a vertical strip of section labels beside a ListView; touching or dragging on it jumps the
 * list to the touched section. Labels come from setSections or from a SectionIndexer. Each label
 * gets an equal slice of the view's height, computed in onLayout, and that slice height drives
 * both the drawn text size and the mapping from touch position to section index. Touch handling
 * needs a ListView set through setListView, plus an indexer that is either set explicitly or taken
 * from the list's adapter.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.zalmevio.shangyantong.R;

public class ListIndexBar extends View {
    /**
     * Labels drawn top to bottom; their count divides the height in onLayout and bounds the touch
     * index.
     */
    private String[] sections;
    private int currentIndex;//当前字母位置
    private ListView list;
    private SectionIndexer sectionIndexer = null;
    /**
     * Starts at 25 px and is replaced by the real slice height whenever a layout happens with
     * labels present.
     */
    private int itemHeight = 25;//每项字母高度
    private Paint paint;//绘笔
    private float size = 0;//字母文字大小
    private String color;//字母颜色
    private OnSelectedListener mOnSelectedListener;

    public ListIndexBar(Context context) {
        this(context, null);
    }

    public ListIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void setListView(ListView mListView) {
        list = mListView;
    }

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
        // The indexer's sections must be a String[]; any other array type makes this cast throw
        // ClassCastException.
        sections = (String[]) sectionIndexer.getSections();
        requestLayout();//重新布局，刷新。
    }

    public void setSections(String[] sections) {
        this.sections = sections;
        // A null or empty array hides the whole bar.
        if (sections == null || sections.length == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (sections != null && sections.length > 0) {
            // Integer division: a 520 px tall bar with 26 labels gives 20 px per label, and any
            // leftover pixels fall below the last label.
            itemHeight = (bottom - top) / sections.length;//获取每子项的高度
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultHeightSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public int getDefaultHeightSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                if (sections != null) {
                    // With a wrap-content height the bar asks for one itemHeight per label, capped
                    // by the space offered: 26 labels at the default 25 px want 650 px, so 500 px
                    // available yields 500.
                    result = (sections.length * itemHeight) > specSize ? specSize : sections.length * itemHeight;
                } else
                    result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Maps the touch y to a label slot and clamps it to the valid range, so a drag above or
        // below the bar selects the first or last label; for example, y = 95 with 20 px slots
        // gives index 4.
        int index = (int) event.getY() / itemHeight;
        if (index >= sections.length) {
            index = sections.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        currentIndex = index;

        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {

            if (sectionIndexer == null) {
                // Without an explicit indexer the list's adapter is used, which must implement
                // SectionIndexer.
                sectionIndexer = (SectionIndexer) list.getAdapter();
            }
            int position = sectionIndexer.getPositionForSection(index);//通过字母索引，遍历所有项，找到该字母位置
            // -1 from the indexer means there is no list position for that section, so the list is
            // not moved and the listener is not told.
            if (position == -1) {
                return true;
            }
            list.setSelection(position);//把索引字母显示在屏幕顶部
            if (mOnSelectedListener != null) {
                mOnSelectedListener.onSelected(position);
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger only reports onUnselected; the list stays where the last down or
            // move event put it.
            if (mOnSelectedListener != null) {
                mOnSelectedListener.onUnselected();
            }
        }

        // Always consumes the event, so the later move and up events of the same gesture reach
        // this view.
        return true;
    }

    protected void onDraw(Canvas canvas) {
        if (sections != null) {
            paint = new Paint();
            paint.setColor(getContext().getResources().getColor(R.color.custom_title_background));
            paint.setAntiAlias(true);
            // Slots over 25 px use the custom size or 20; smaller slots use itemHeight minus 5
            // with a floor of 5, so a 20 px slot gives 15 and an 8 px slot gives 5.
            if (itemHeight > 25) {
                paint.setTextSize(size > 0 ? size : 20);//设置默认字母大小
            } else if ((itemHeight - 5) < 5) {
                paint.setTextSize(5);
            } else {
                paint.setTextSize(itemHeight - 5);//设置字母文字大小
            }
            paint.setTextAlign(Paint.Align.CENTER);

            float widthCenter = getMeasuredWidth() / 2;
            for (int i = 0; i < sections.length; i++) {
                String text = String.valueOf(sections[i]);
                // Labels longer than two characters are cut to their first character; one- and
                // two-character labels are drawn whole.
                if (text.length() > 2) {
                    text = text.substring(0, 1);
                }
                // The baseline sits at the slot's middle plus half of getFontHeight, offset by i
                // slots; the terms are ints, so the halves round down.
                canvas.drawText(text,//想要绘制的文字
                        widthCenter,//获取宽度
                        itemHeight / 2 + getFontHeight(paint) / 2 + itemHeight * i,//设置绘制的坐标
                        paint);//绘笔
            }

            super.onDraw(canvas);
        }
    }

    private int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Distance from the font's top to its descent, rounded up, plus 2 px of padding.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    public void setIndexBarTextSize(float size) {
        this.size = size;
    }

    public void setIndexBarItemHeight(int height) {
        // Lasts only until the next layout with labels present, which recomputes itemHeight from
        // the view's height.
        this.itemHeight = height;
    }

    public void setOnSelectedListener(OnSelectedListener l) {
        mOnSelectedListener = l;
    }

    public interface OnSelectedListener {
        public void onSelected(int position);  //按下字母

        public void onUnselected();  //放开字母
    }
}
