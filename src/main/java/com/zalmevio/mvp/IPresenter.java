/*
 * Presenter lifecycle contract: attach a view, then resume, pause and destroy.
 */
package com.zalmevio.mvp;

public interface IPresenter<V> {

    void setView(V view);

    void resume();

    void pause();

    void destroy();
}
