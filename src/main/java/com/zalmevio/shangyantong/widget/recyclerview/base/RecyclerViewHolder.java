/*
 * Base view holder that keeps the Context passed in alongside the item view in a protected field,
 * so subclasses can reach resources through it.
 */
package com.zalmevio.shangyantong.widget.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerViewAdapter的ViewHolder基类，持有Context
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    protected Context context;
    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

}
