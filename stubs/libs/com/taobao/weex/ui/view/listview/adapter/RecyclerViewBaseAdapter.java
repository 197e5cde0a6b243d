// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): RecyclerViewBaseAdapter, a support
// RecyclerView.Adapter that asks its list component (IRecyclerAdapterListener) for everything.
package com.taobao.weex.ui.view.listview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class RecyclerViewBaseAdapter<T extends ListBaseViewHolder> extends RecyclerView.Adapter<T> {

    private final IRecyclerAdapterListener<T> iRecyclerAdapterListener;

    public RecyclerViewBaseAdapter(IRecyclerAdapterListener<T> listener) {
        iRecyclerAdapterListener = listener;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return iRecyclerAdapterListener == null ? null : iRecyclerAdapterListener.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T viewHolder, int position) {
        if (iRecyclerAdapterListener != null) {
            iRecyclerAdapterListener.onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return iRecyclerAdapterListener == null ? -1 : iRecyclerAdapterListener.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return iRecyclerAdapterListener == null ? RecyclerView.NO_ID : iRecyclerAdapterListener.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return iRecyclerAdapterListener == null ? 0 : iRecyclerAdapterListener.getItemCount();
    }

    @Override
    public void onViewRecycled(T holder) {
        if (iRecyclerAdapterListener != null) {
            iRecyclerAdapterListener.onViewRecycled(holder);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(T holder) {
        return iRecyclerAdapterListener != null && iRecyclerAdapterListener.onFailedToRecycleView(holder);
    }
}
