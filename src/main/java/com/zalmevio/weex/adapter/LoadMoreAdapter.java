/*
 * RecyclerView adapter that adds one load-more footer row after the Weex list items while loading
 * is enabled, more data is expected and the list is non-empty. The footer uses view type 0, so the
 * base adapter's types are shifted up by one when reported and back down by one when holders are
 * created. Binding the footer records its view and calls the listener. A later setHasMore call
 * animates the footer's height to zero and then refreshes the list. The itemCount field is
 * refreshed only by getItemCount, and shouldShowLoadMore reads it.
 */
package com.zalmevio.weex.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.weex.R;
import com.taobao.weex.ui.view.listview.adapter.IRecyclerAdapterListener;
import com.taobao.weex.ui.view.listview.adapter.ListBaseViewHolder;
import com.taobao.weex.ui.view.listview.adapter.RecyclerViewBaseAdapter;

/**
 * Andriod 原生布局提供加载更多效果
 */
public class LoadMoreAdapter extends RecyclerViewBaseAdapter {

    public static final int TYPE_LOAD_MORE = 0;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Enabled by default; setting it to false hides the footer at the next count check.
     */
    private boolean loadMoreEnable = true;

    //加载更多控件
    private View loadView;

    //是否还有更多
    private boolean hasMore = false;

    //数据总数
    private int itemCount = 0;

    public LoadMoreAdapter(IRecyclerAdapterListener iRecyclerAdapterListener) {
        super(iRecyclerAdapterListener);
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    /**
     * @param hasMore 是否还有更多数据
     *                如果非事件回调,例如网络故障等，请添加异常处理
     */
    public void setHasMore(boolean hasMore) {
        // If a footer is showing, it collapses whether the new value is true or false.
        this.hasMore = hasMore;
        //加载完移除loadView
        if(loadView != null){
            removeLoadView();
        }
    }

    private void removeLoadView() {
        // The starting height is captured so the view can be given it back after the collapse.
        final int height = loadView.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(height,0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //loadView 可能已被移除
                if(loadView == null){
                    return;
                }
                ViewGroup.LayoutParams layoutParams = loadView.getLayoutParams();
                layoutParams.height = (int)animation.getAnimatedValue();
                loadView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //loadView 可能已被移除
                if(loadView == null){
                    return;
                }
                ViewGroup.LayoutParams layoutParams = loadView.getLayoutParams();
                layoutParams.height =0;
                loadView.setLayoutParams(layoutParams);
                // The height is held at 0 while the data set refreshes, then restored so the view
                // has its full height if it is shown again. Clearing loadView stops any further
                // animation updates from touching it.
                notifyDataSetChanged();
                layoutParams.height = height;
                loadView.setLayoutParams(layoutParams);
                loadView = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The collapse lasts 500 ms.
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }


    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public ListBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other type was shifted up by getItemViewType, so subtracting one gives back the base
        // type: base type 0 is reported as 1 and created as 0.
        if (viewType == TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more, parent, false);
            return new LoadMoreViewHolder(view, 0);
        }
        return super.onCreateViewHolder(parent,viewType - 1);
    }

    @Override
    public void onBindViewHolder(ListBaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_LOAD_MORE) {
            if(onLoadMoreListener != null){
                // Each time the footer is bound, it records its view and fires onLoadMore again.
                // With no listener set, the footer shows but does nothing.
                loadView = holder.getView();
                onLoadMoreListener.onLoadMore();
            }
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items and more expected, the count is 11, and position 10 is the footer.
        if (shouldShowLoadMore() && position == getItemCount() - 1) {
            return TYPE_LOAD_MORE;
        }
        return super.getItemViewType(position) + 1;
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == TYPE_LOAD_MORE) {
            // The footer gets the fixed id -1, so it never takes an item's id.
            return -1;
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // Recomputed here on each count call, which keeps shouldShowLoadMore in step with the base
        // adapter.
        itemCount = super.getItemCount();
        if (shouldShowLoadMore()){
            return itemCount + 1;
        }
        return itemCount;
    }

    /**
     * 是否展示LoadMore
     */
    protected boolean shouldShowLoadMore(){
        // An empty list never shows the footer, so loading more needs at least one item.
        return loadMoreEnable && hasMore && itemCount > 0;
    }


    @Override
    public void onViewRecycled(ListBaseViewHolder holder) {
        // The footer holder is not passed to the base recycling logic.
        if (holder instanceof LoadMoreViewHolder) {
            return;
        }
        super.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(ListBaseViewHolder holder) {
        // The footer holder reports false and is not passed to the base adapter.
        if (holder instanceof LoadMoreViewHolder) {
            return false;
        }
        return super.onFailedToRecycleView(holder);
    }

    class LoadMoreViewHolder extends ListBaseViewHolder {

        public LoadMoreViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
