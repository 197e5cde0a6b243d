/*
 * Holds paging state for a loader: the page to request next, the running count of loaded items and
 * the reported total. initRequestPageInfo resets it for a refresh, and setRequestPageInfo is
 * called after each response to advance it.
 */
package com.zalmevio.shangyantong.common.dataSource;

import com.zalmevio.mvp.loadrefresh.DataSource;

public abstract class BaseDataSource<DATA> extends DataSource<DATA> {
    private final int START_PAGE = 1; //起始页
    private final int PAGE_SIZE = 10; //每页的条数

    private int page = START_PAGE; //页数
    private int pageSize = PAGE_SIZE; //条数
    private int startPage = START_PAGE; //起始页
    private int total = 0; //总数
    private int dataSize = 0; //数据个数

    /**
     * 下一页
     */
    public int getNextIndex() {
        return page;
    }

    /**
     * 判断是否还有下一页
     */
    public boolean hasMore() {
        return dataSize < total;
    }

    public int getPage() {
        return page;
    }

    public int getStartPage() {
        return startPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public int getDataSize() {
        return dataSize;
    }

    /**
     * Only a non-empty response moves to the next page, so an empty one repeats the same page.
     * With total 25, responses of 10, 10 and 5 leave dataSize at 25 and hasMore false.
     */
    public void setRequestPageInfo(int total, int dataSize) {
        if(dataSize > 0) {
            this.page++;
        }
        this.total = total;
        this.dataSize = this.dataSize + dataSize;
    }

    public void initRequestPageInfo(){
       page = startPage;
       dataSize = 0;
       total = 0;
    }

}
