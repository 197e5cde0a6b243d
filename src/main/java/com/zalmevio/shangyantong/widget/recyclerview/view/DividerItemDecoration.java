/*
 * Reserves a gap after each item except the last and paints a line of the same thickness in that
 * gap. getItemOffsets and onDraw share isLast and size, so the gap and the line always match. The
 * orientation value decides whether the gap sits below the item or to its right.
 */
package com.zalmevio.shangyantong.widget.recyclerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalmevio.shangyantong.R;

/**
 * Hairlines (half a dp, at least one pixel) between the rows of a LinearLayoutManager list: under each row for VERTICAL (1),
 * right of each column for HORIZONTAL (0). No line after the last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Paint paint = new Paint();
    private final int size;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(context.getResources().getColor(R.color.divider_item_color));
        // The value is truncated before the floor is applied. Density 3.0 gives 1.5, which is cut
        // to 1 px, and density 4.0 gives 2 px. Density 1.0 gives 0, which is raised to 1.
        size = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // An item that gets no divider also gets no extra space, so the list ends flush with its
        // last row.
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the margin and the current translation makes the line follow rows that
                // are in the middle of an animation.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                canvas.drawRect(left, parent.getPaddingTop(), left + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that has no adapter position, such as one being removed, is treated as last and
        // gets no divider.
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }
}
