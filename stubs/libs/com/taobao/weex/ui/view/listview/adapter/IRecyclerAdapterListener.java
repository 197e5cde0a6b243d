// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): what a RecyclerViewBaseAdapter asks
// its list component.
package com.taobao.weex.ui.view.listview.adapter;

import android.view.ViewGroup;

public interface IRecyclerAdapterListener<T extends ListBaseViewHolder> {

    T onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(T holder, int position);

    int getItemViewType(int position);

    long getItemId(int position);

    int getItemCount();

    void onViewRecycled(T holder);

    boolean onFailedToRecycleView(T holder);
}
