/*
 * Generic presenter base that holds its view through a weak reference, so the view can be
 * collected while the presenter lives on. getView() returns null before setView is called and once
 * the view is gone.
 */
package com.zalmevio.mvp;

import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public class BasePresenter<V> implements IPresenter<V> {
    //这里使用弱引用，以避免内存泄漏
    private WeakReference<V> viewRef;

    @Override
    public void setView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    @Nullable
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewInit() {
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    /**
     * After destroy, isViewInit() reports false.
     */
    @Override
    public void destroy() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
