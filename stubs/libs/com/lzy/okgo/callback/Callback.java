/*
 * Stand-in for com.lzy.okgo.callback.Callback of OkGo 3.x (com.lzy.net:okgo, not served here).
 * convertResponse runs on a worker thread; every other method is called on the main thread, in
 * the order onStart, [onCacheSuccess], onSuccess or onError, onFinish.
 * The raw "? extends Request" in onStart is kept as OkGo declares it: the project's Kotlin
 * overrides are written against that raw type.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

@SuppressWarnings("rawtypes")
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    /** Turns the HTTP response into the body handed to onSuccess / onCacheSuccess. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
