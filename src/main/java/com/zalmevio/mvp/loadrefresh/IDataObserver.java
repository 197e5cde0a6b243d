/*
 * Callback that receives each reply, possibly a cached one, or an error, each with its HTTP code.
 */
package com.zalmevio.mvp.loadrefresh;

/**
 * 分页数据支持：网络请求回调监听器
 */
public interface IDataObserver<DATA> {

    void onData(int httpCode, DATA data, boolean fromCaches);

    void onError(int httpCode, Exception e);
}
