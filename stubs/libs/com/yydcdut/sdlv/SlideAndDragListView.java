/*
 * Stand-in for com.yydcdut.sdlv.SlideAndDragListView of yydcdut SlideAndDragListView (sdlv, not
 * served here). A ListView whose rows carry slide menus: sliding a row to the left shows the
 * menu's DIRECTION_RIGHT buttons at its right end, sliding it to the right shows the
 * DIRECTION_LEFT ones (or closes an open menu). A tap on a button goes to the
 * OnMenuItemClickListener (returning 0 closes the menu); a tap on a row goes to the
 * OnListItemClickListener, or just closes the open menu. Dragging rows to reorder is not part of
 * this stand-in: the app does not use it.
 */
package com.yydcdut.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

public class SlideAndDragListView extends ListView {

    private final SparseArray<Menu> menus = new SparseArray<>();
    private final int touchSlop;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnListItemClickListener onListItemClickListener;
    private int openPosition = INVALID_POSITION;
    private int openDirection;
    private float downX, downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (openPosition != INVALID_POSITION) {
                    closeMenu();
                } else if (onListItemClickListener != null) {
                    onListItemClickListener.onListItemClick(
                            view instanceof RowLayout ? ((RowLayout) view).itemView : view, position);
                }
            }
        });
    }

    /** The menus of the rows, one per adapter view type (Menu's menuViewType). */
    public void setMenu(Menu... menus) {
        this.menus.clear();
        for (Menu menu : menus) {
            this.menus.put(menu.menuViewType, menu);
        }
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        onListItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void openMenu(int position, int direction) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        Menu menu = menus.get(adapter.getItemViewType(position));
        if (menu == null || menu.itemsOn(direction).isEmpty()) {
            return;
        }
        openPosition = position;
        openDirection = direction;
        invalidateViews();
    }

    private void closeMenu() {
        openPosition = INVALID_POSITION;
        invalidateViews();
    }

    private void onDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        downPosition = pointToPosition((int) downX, (int) downY);
        swiping = false;
    }

    private boolean startsSwipe(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        return downPosition != INVALID_POSITION && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping
                && startsSwipe(event)) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onDown(event);
        } else if (action == MotionEvent.ACTION_MOVE && !swiping && startsSwipe(event)) {
            swiping = true;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(event);
        }
        // Unlike the library, where the row follows the finger as it slides, this stub does not
        // move the row. It only picks the side to show, or closes the menu, when the finger lifts.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            float dx = event.getX() - downX;
            if (action == MotionEvent.ACTION_UP && dx < 0) {
                openMenu(downPosition, MenuItem.DIRECTION_RIGHT);
            } else if (action == MotionEvent.ACTION_UP && openPosition == downPosition) {
                closeMenu();
            } else if (action == MotionEvent.ACTION_UP) {
                openMenu(downPosition, MenuItem.DIRECTION_LEFT);
            }
        }
        return true;
    }

    /** A row: the adapter's item view between the left and right menu buttons. */
    private static final class RowLayout extends LinearLayout {
        final LinearLayout leftButtons;
        final LinearLayout rightButtons;
        View itemView;

        RowLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            leftButtons = new LinearLayout(context);
            rightButtons = new LinearLayout(context);
            addView(leftButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(rightButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        void setItemView(View view) {
            if (itemView == view) {
                return;
            }
            if (itemView != null) {
                removeView(itemView);
            }
            itemView = view;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Wraps the app's adapter: each row gets its menu buttons. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row = convertView instanceof RowLayout ? (RowLayout) convertView
                    : new RowLayout(parent.getContext());
            // a row shrunk by a removal animation is reused at full height
            row.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            row.setItemView(adapter.getView(position, row.itemView, row));
            Menu menu = menus.get(adapter.getItemViewType(position));
            boolean open = position == openPosition && menu != null;
            bindButtons(row.leftButtons, position, menu, MenuItem.DIRECTION_LEFT,
                    open && openDirection == MenuItem.DIRECTION_LEFT);
            bindButtons(row.rightButtons, position, menu, MenuItem.DIRECTION_RIGHT,
                    open && openDirection == MenuItem.DIRECTION_RIGHT);
            return row;
        }

        private void bindButtons(LinearLayout side, final int position, Menu menu,
                final int direction, boolean shown) {
            side.removeAllViews();
            side.setVisibility(shown ? VISIBLE : GONE);
            if (!shown) {
                return;
            }
            List<MenuItem> items = menu.itemsOn(direction);
            for (int i = 0; i < items.size(); i++) {
                MenuItem item = items.get(i);
                TextView button = new TextView(side.getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.text);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
                button.setTextColor(item.textColor);
                if (item.background != null && item.background.getConstantState() != null) {
                    button.setBackground(item.background.getConstantState().newDrawable().mutate());
                } else {
                    button.setBackground(item.background);
                }
                final int buttonPosition = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int result = onMenuItemClickListener == null ? 0
                                : onMenuItemClickListener.onMenuItemClick(v, position,
                                        buttonPosition, direction);
                        if (result == 0) {
                            closeMenu();
                        }
                    }
                });
                side.addView(button, new LinearLayout.LayoutParams(item.width,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * A menu button was tapped: the row's position, the button's index on its side and that
         * side (MenuItem.DIRECTION_LEFT / DIRECTION_RIGHT). Return 0 to close the menu.
         */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }
}
