/*
 * Adds pull-down-to-refresh and load-more to a ListView through a header and a footer row that it
 * inserts itself. onTouchEvent tracks a pull that starts with the list at its top and moves the
 * header through the states by its top padding; lifting the finger past the full header height
 * calls onRefresh. onScroll calls onLoadingMore when a data row exists and the footer is in view.
 * Both paths stay blocked until onRefreshFinish resets loading and the header state, and any
 * scroll listener a caller sets is forwarded to, not replaced.
 */
package com.zalmevio.shangyantong.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.interfaces.OnRefreshListener;

/**
 * ListView with pull-down-to-refresh and load-more-at-the-end, both on by default. isRefresh and
 * isLoad switch them; onRefreshFinish must be called when a refresh or a load has been handled.
 * Load-more fires once the footer comes into view and not again until onRefreshFinish.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Header states: DONE hidden, PULL partly shown, RELEASE pulled to full height so lifting
     * refreshes, REFRESHING pinned open until onRefreshFinish.
     */
    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;
    /** Finger travel per pixel of header shown. */
    private static final float PULL_RATIO = 2f;

    private final LinearLayout headerView;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    private final LinearLayout footerView;
    private final View footerContent;
    /**
     * Full header height in pixels; it is also the pull distance needed to reach STATE_RELEASE.
     */
    private final int headerHeight;

    private OnRefreshListener onRefreshListener;
    private OnScrollListener delegateOnScrollListener;
    private boolean refreshEnabled = true;
    private boolean loadEnabled = true;
    /**
     * True from the onLoadingMore call until onRefreshFinish, so a load fires once per footer
     * appearance.
     */
    private boolean loading;
    private int state = STATE_DONE;
    /**
     * Y where the current pull began, or -1 while the gesture has not started or reached the list
     * top.
     */
    private float startY = -1;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int textColor = getResources().getColor(R.color.refresh_list_text);
        // Example: 50dp at density 2 gives 100px for both rows.
        int rowHeight = dp(50);

        // The header row has a fixed height; a negative top padding on its holder hides it.
        headerView = new LinearLayout(context);
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerContent.addView(headerProgress);
        headerText = newText(context, textColor);
        headerContent.addView(headerText);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        headerHeight = rowHeight;
        headerView.setPadding(0, -headerHeight, 0, 0);
        // Not selectable, so the header row cannot be clicked; it still counts in
        // getHeaderViewsCount.
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setMinimumHeight(rowHeight);
        content.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView footerText = newText(context, textColor);
        footerText.setText("正在加载...");
        content.addView(footerText);
        footerView.addView(content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Only this inner content is hidden by isLoad; footerView stays in the list and keeps
        // counting in totalItemCount.
        footerContent = content;
        addFooterView(footerView, null, false);

        // Calls super because this class's setOnScrollListener only stores a delegate; without it
        // onScroll would never run and load-more would not fire.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Turns pull-to-refresh on or off.
     */
    public void isRefresh(boolean enable) {
        refreshEnabled = enable;
        if (!enable) {
            // Hides the header when disabled; a load in progress is not affected.
            setState(STATE_DONE);
        }
    }

    /**
     * Turns load-more on or off; the footer shows only while it is on.
     */
    public void isLoad(boolean enable) {
        loadEnabled = enable;
        // With the content GONE the wrap-content footer holder collapses to zero height.
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Ends a refresh or a load: hides the header and allows the next load-more.
     */
    public void onRefreshFinish() {
        loading = false;
        setState(STATE_DONE);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The list keeps its own listener for load-more and forwards to this one.
        delegateOnScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (delegateOnScrollListener != null) {
            delegateOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (delegateOnScrollListener != null) {
            delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // True when at least one data row exists: with one header and one footer, totalItemCount 2
        // means an empty list, so no load.
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        // Example: first visible 5 plus 8 visible is 13, which reaches a total of 13, so the last
        // row, the footer, is on screen.
        boolean footerShown = firstVisibleItem + visibleItemCount >= totalItemCount;
        if (loadEnabled && !loading && state != STATE_REFRESHING && hasRows && footerShown
                && onRefreshListener != null) {
            // Set before the callback so further scroll events during the load are ignored.
            loading = true;
            onRefreshListener.onLoadingMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled or refreshing, touches pass straight to the ListView.
        if (!refreshEnabled || state == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A pull only counts if the gesture begins with the list at its top.
                startY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture that scrolls the list up to the top starts its pull from here.
                if (startY < 0 && atTop()) {
                    startY = ev.getY();
                }
                if (startY >= 0) {
                    // Example: 120px of finger travel halved is 60; with a 100px header the
                    // padding becomes -40, showing 60px in PULL; 200px of travel reaches 100 and
                    // RELEASE.
                    int pulled = (int) ((ev.getY() - startY) / PULL_RATIO);
                    if (pulled > 0) {
                        headerView.setPadding(0, pulled - headerHeight, 0, 0);
                        setState(pulled >= headerHeight ? STATE_RELEASE : STATE_PULL);
                        // Keeps the list pinned at its top and consumes the move so the list does
                        // not scroll while the header grows.
                        setSelection(0);
                        return true;
                    } else if (state != STATE_DONE) {
                        setState(STATE_DONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                // Only a real lift in RELEASE starts a refresh; a cancel, or a lift before full
                // height, just hides the header.
                if (state == STATE_RELEASE && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setState(STATE_REFRESHING);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                    return true;
                } else if (state == STATE_PULL || state == STATE_RELEASE) {
                    setState(STATE_DONE);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean atTop() {
        // Top means position 0 (the header) is first and its top is not above the list's; an empty
        // list counts as top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    private void setState(int newState) {
        state = newState;
        switch (newState) {
            case STATE_PULL:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("下拉刷新");
                break;
            case STATE_RELEASE:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                // Zero padding shows the whole header while refreshing.
                headerView.setPadding(0, 0, 0, 0);
                headerProgress.setVisibility(View.VISIBLE);
                headerText.setText("正在刷新...");
                break;
            default:
                // STATE_DONE: padding back to minus the header height, hiding the header again.
                headerView.setPadding(0, -headerHeight, 0, 0);
                headerProgress.setVisibility(View.GONE);
                headerText.setText("");
                break;
        }
    }

    private TextView newText(Context context, int color) {
        TextView text = new TextView(context);
        text.setTextColor(color);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(dp(8), 0, 0, 0);
        return text;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 50dp at density 1.33 is 66.5, plus 0.5 truncates to 67.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
