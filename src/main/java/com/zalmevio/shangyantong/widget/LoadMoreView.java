/*
 * Acts as a list footer that shows a loading, failed or no-more state and asks its listener for
 * the next page. attach adds it as the ListView's footer and installs a scroll listener. When
 * scrolling stops near the end, or when showLoading is called, checkOnBottom fires onLoadMore.
 * attach must come before showLoading or any scroll, since checkOnBottom reads the list. In the
 * failed state, a tap on the footer triggers onLoadMore again.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

public class LoadMoreView extends LinearLayout {
    private ListView listView;
    private ProgressBar pbLoading;
    private TextView tvLoadMore, tvFinishView;
    private ImageView ivFailed;
    private LinearLayout llContainer;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.new_listview_footer_loading, this, true);
        setOrientation(VERTICAL);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        ivFailed = (ImageView) findViewById(R.id.iv_failed);
        tvLoadMore = (TextView) findViewById(R.id.tv_load_more);
        tvFinishView = (TextView) findViewById(R.id.tv_finish_view);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void attach(ListView lv) {
        lv.addFooterView(this);
        // Replaces any scroll listener already set on the list, since a ListView holds only one.
        lv.setOnScrollListener(new ListViewOnScrollListener());
        this.listView = lv;
    }

    public void showLoading() {
        tvFinishView.setVisibility(View.GONE);
        llContainer.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.VISIBLE);
        ivFailed.setVisibility(View.GONE);
        tvLoadMore.setText("加载中...");
        // Removes tap-to-retry, so taps cannot start extra loads while one is running.
        setOnClickListener(null);
        // Fires onLoadMore at once when the list's end is already visible, such as when the first
        // page does not fill the screen.
        checkOnBottom();
    }

    public void showFailed() {
        tvFinishView.setVisibility(View.GONE);
        llContainer.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);
        ivFailed.setVisibility(View.VISIBLE);
        tvLoadMore.setText("加载失败，请点击刷新");
        // Only in the failed state does a tap on the footer retry.
        setOnClickListener(onClickLoadMoreListener);
    }

    public void showNoMore() {
        tvFinishView.setVisibility(View.VISIBLE);
        llContainer.setVisibility(View.GONE);
        setOnClickListener(null);
    }

    private class ListViewOnScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView listView, int scrollState) {
            // Checked only when scrolling settles, not on each scroll frame.
            if (scrollState == SCROLL_STATE_IDLE) {
                checkOnBottom();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    private void checkOnBottom() {
        // getCount includes the footer: with 20 items plus the footer (count 21), a last visible
        // position of 19 gives 20 >= 20 and triggers a load.
        if (listView.getLastVisiblePosition() + 1 >= listView.getCount() - 1) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    protected OnClickListener onClickLoadMoreListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    };
}
