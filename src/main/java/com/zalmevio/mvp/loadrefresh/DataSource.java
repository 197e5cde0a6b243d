package com.zalmevio.mvp.loadrefresh;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the paged data sources: keeps the observers and hands each result on to them. A
 * subclass makes the request in requestData and reports with notifyData or notifyError.
 */
public abstract class DataSource<DATA> implements IDataSource {

    /** Observers may remove themselves while being notified. */
    private final List<IDataObserver<DATA>> observers = new CopyOnWriteArrayList<>();

    /** Index of the first page; requestData(getStartIndex()) starts a fresh load. */
    @Override
    public int getStartIndex() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void addObserver(IDataObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(IDataObserver observer) {
        observers.remove(observer);
    }

    /**
     * Hands a page to the observers. fromCaches says it came from the cache, in which case the
     * live result is still to come.
     */
    protected void notifyData(int httpCode, DATA data, boolean fromCaches) {
        for (IDataObserver<DATA> observer : observers) {
            observer.onData(httpCode, data, fromCaches);
        }
    }

    protected void notifyError(int httpCode, Exception e) {
        for (IDataObserver<DATA> observer : observers) {
            observer.onError(httpCode, e);
        }
    }
}
