/*
 * Single-method callback with no arguments or result, OnLoadingFailedClick.
 */
package com.zalmevio.shangyantong.common.interfaces;

public interface OnLoadingFailedClickListener {
    void OnLoadingFailedClick();
}
