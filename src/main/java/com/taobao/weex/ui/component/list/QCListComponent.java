/*
 * Shows each child component as one row of a recycler list inside a pull-to-refresh host view,
 * with a LoadMoreAdapter that calls back into this component for its row count, view types and
 * view holders. Each child gets its own view type when added, kept in viewTypes. A holder for a
 * type is built from the one child with that type, so rows are never shared between children. The
 * refresh and loadmore gestures are switched on only if the page listens to those events, and each
 * one fires that event back to the page.
 */
package com.taobao.weex.ui.component.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.listview.WXRecyclerView;
import com.taobao.weex.ui.view.listview.adapter.IRecyclerAdapterListener;
import com.taobao.weex.ui.view.listview.adapter.ListBaseViewHolder;
import com.zalmevio.weex.adapter.LoadMoreAdapter;
import com.zalmevio.weex.view.RefreshListComponentView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表组件 list / vlist：子组件(cell)为列表的行，支持下拉刷新和加载更多
 * -- 页面监听 refresh 事件时可下拉刷新，刷新完成后页面调用 refreshComplete()
 * -- 页面监听 loadmore 事件时，滑到底部触发加载更多，属性 hasMore 表示是否还有更多
 */
@Component(lazyload = false)
public class QCListComponent extends WXVContainer<RefreshListComponentView>
        implements IRecyclerAdapterListener<ListBaseViewHolder> {

    private static final String EVENT_REFRESH = "refresh";
    private static final String EVENT_LOAD_MORE = "loadmore";

    private LoadMoreAdapter adapter;

    /** 每个行组件的 viewType（同时作为 item id），行视图与行组件一一对应 */
    private final Map<WXComponent, Integer> viewTypes = new HashMap<>();
    /**
     * Grows by one on every addChild and is never lowered on remove, so a removed row's type is
     * not handed to a later row.
     */
    private int nextViewType = 0;

    public QCListComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean lazy) {
        super(instance, dom, parent, lazy);
    }

    @Override
    protected RefreshListComponentView initComponentHostView(@NonNull Context context) {
        RefreshListComponentView listView = new RefreshListComponentView(context);
        // Decided once, when the host view is built, from the events the page has bound.
        listView.setRefreshEnable(getDomObject().getEvents().contains(EVENT_REFRESH));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WXRecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WXRecyclerView> refreshView) {
                fireEvent(EVENT_REFRESH);
            }
        });

        // The adapter exists only after the host view is built, which is why the methods below
        // check it for null.
        adapter = new LoadMoreAdapter(this);
        adapter.setLoadMoreEnable(getDomObject().getEvents().contains(EVENT_LOAD_MORE));
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                fireEvent(EVENT_LOAD_MORE);
            }
        });
        listView.setRecyclerViewBaseAdapter(adapter);
        return listView;
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        if ("hasMore".equals(key)) {
            if (adapter != null) {
                // The value is turned into text first, so both Boolean true and the text "true" in
                // any case give true, and anything else gives false.
                adapter.setHasMore(Boolean.parseBoolean(String.valueOf(param)));
            }
            // Reports the key as handled even when there is no adapter yet; the value is then
            // dropped.
            return true;
        }
        return super.setProperty(key, param);
    }

    /**
     * 结束下拉刷新
     */
    @JSMethod
    public void refreshComplete() {
        if (getHostView() != null) {
            getHostView().onRefreshComplete();
        }
    }

    @Override
    public void addChild(WXComponent child, int index) {
        // The type is stored before the child is added, so it is already there when the adapter
        // asks for this row.
        viewTypes.put(child, nextViewType++);
        super.addChild(child, index);
        if (adapter != null) {
            // Redraws the whole list rather than just the inserted row.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void remove(WXComponent child) {
        super.remove(child);
        viewTypes.remove(child);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 行视图由 adapter 放入列表
     */
    @Override
    protected void addSubView(View child, int index) {
    }

    @Override
    public ListBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Looks for the child whose stored type equals viewType. For example, the third child
        // added got type 2, so a holder for type 2 is built from that child's view.
        for (int i = 0; i < childCount(); i++) {
            WXComponent cell = getChild(i);
            if (viewTypes.get(cell) == viewType) {
                cell.createView();
                View view = cell.getHostView();
                // A view that still has a parent cannot be placed in the list, so it is first
                // taken out of its old parent.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return new ListBaseViewHolder(cell, viewType);
            }
        }
        throw new IllegalStateException("No cell for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(ListBaseViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(getChild(position));
    }

    @Override
    public long getItemId(int position) {
        // The item id is the row's view type, so a row keeps its id when rows before it are added
        // or removed.
        return getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return childCount();
    }

    @Override
    public void onViewRecycled(ListBaseViewHolder holder) {
    }

    @Override
    public boolean onFailedToRecycleView(ListBaseViewHolder holder) {
        // Returning false keeps the default, so a holder whose view failed to recycle is not
        // reused.
        return false;
    }
}
