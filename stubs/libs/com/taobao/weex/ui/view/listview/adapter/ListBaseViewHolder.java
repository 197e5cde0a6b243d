// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): a list row holder, for a cell
// component or a plain view.
package com.taobao.weex.ui.view.listview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.weex.ui.component.WXComponent;

public class ListBaseViewHolder extends RecyclerView.ViewHolder {

    public ListBaseViewHolder(WXComponent component, int viewType) {
        super(component.getHostView());
    }

    public ListBaseViewHolder(View view, int viewType) {
        super(view);
    }

    public View getView() {
        return itemView;
    }
}
