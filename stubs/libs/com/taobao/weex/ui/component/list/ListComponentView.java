// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): the host view of a list
// component.
package com.taobao.weex.ui.component.list;

import com.taobao.weex.ui.view.listview.WXRecyclerView;
import com.taobao.weex.ui.view.listview.adapter.RecyclerViewBaseAdapter;

public interface ListComponentView {

    WXRecyclerView getInnerView();

    void setRecyclerViewBaseAdapter(RecyclerViewBaseAdapter adapter);

    RecyclerViewBaseAdapter getRecyclerViewBaseAdapter();

    void notifyStickyShow(WXCell component);

    void notifyStickyRemove(WXCell component);
}
