/*
 * Generic view contract: builds an Android View and binds data of type T.
 */
package com.zalmevio.shangyantong.aglaia.interfaces;

import android.view.View;

public interface IBasicView<T> extends IView {
    public View createView();
    public void setData(T data);
}
