/*
 * Adapter contract that the list view feeds data into and queries for emptiness.
 */
package com.zalmevio.mvp.loadrefresh;

public interface LoadRefreshAdapter<DATA> {

    boolean isEmpty();
    void notifyDataChanged(DATA data,boolean isRefreshAll);

}
