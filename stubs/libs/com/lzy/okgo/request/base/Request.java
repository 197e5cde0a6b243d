/*
 * Stand-in for com.lzy.okgo.request.base.Request of OkGo 3.x (com.lzy.net:okgo, not served here):
 * a fluent request (headers, params, cache mode, tag) that execute() sends with the real OkHttp 3
 * client. The recursive raw bound "R extends Request" is kept as OkGo declares it: the project's
 * Kotlin callbacks override onStart against that raw type.
 *
 * execute(): onStart posted to the main thread (as OkGo's delivery handler does, so it runs after
 * the caller's current work); then, on a worker thread, the cache is consulted as the
 * cache mode says, the call is made (sent again up to OkGo's retry count on an I/O error) and the
 * reply is converted with callback.convertResponse; the outcome goes back to the main thread as
 * onCacheSuccess / onSuccess / onError, then onFinish. A 404 or 5xx reply is an error. The cache
 * is in memory, keyed by URL and body, and holds successful (2xx) replies; there is one for each
 * Application OkGo was initialised with, as OkGo keeps its cache in the installed app's data.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Request<T, R extends Request> {

    private static final Map<Object, Map<String, CachedReply>> CACHES =
            Collections.synchronizedMap(new WeakHashMap<Object, Map<String, CachedReply>>());

    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private CacheMode cacheMode;
    private Long cacheTime;
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    /** Values are sent as text, whatever their runtime type. */
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** Milliseconds a cached reply stays valid; -1 never expires. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    /** Set as the OkHttp request's tag, so callbacks can tell calls apart. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The OkHttp request of this call: method, URL and body. */
    protected abstract okhttp3.Request.Builder generateRequest();

    /** What, beyond the URL, tells two calls' replies apart in the cache. */
    protected abstract String cacheKeyBody();

    public void execute(final Callback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final OkGo okGo = OkGo.getInstance();
        final CacheMode mode = cacheMode != null ? cacheMode : okGo.getCacheMode();
        final long validFor = cacheTime != null ? cacheTime : okGo.getCacheTime();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        okGo.getOkHttpClient().dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                runCall(callback, mainHandler, okGo, mode, validFor);
            }
        });
    }

    private void runCall(final Callback<T> callback, Handler mainHandler, OkGo okGo,
            CacheMode mode, long validFor) {
        Call call = null;
        com.lzy.okgo.model.Response<T> outcome;
        try {
            okhttp3.Request.Builder builder = generateRequest();
            for (String name : headers.getNames()) {
                builder.header(name, headers.get(name));
            }
            builder.tag(tag);
            okhttp3.Request request = builder.build();
            call = okGo.getOkHttpClient().newCall(request);
            String key = request.method() + " " + request.url() + " " + cacheKeyBody();

            Map<String, CachedReply> cache = cache(okGo);
            CachedReply cached = mode == CacheMode.NO_CACHE ? null : cache.get(key);
            if (cached != null && cached.isExpired(validFor)) {
                cache.remove(key);
                cached = null;
            }
            if (cached != null) {
                final com.lzy.okgo.model.Response<T> cacheOutcome = convert(callback, call,
                        cached.toResponse(request), true);
                if (mode == CacheMode.IF_NONE_CACHE_REQUEST) {
                    deliver(mainHandler, callback, cacheOutcome, true);
                    return;
                }
                if (cacheOutcome.getException() == null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCacheSuccess(cacheOutcome);
                        }
                    });
                }
            }

            okhttp3.Response response = send(call, okGo.getRetryCount());
            if (response.code() == 404 || response.code() >= 500) {
                response.close();
                outcome = com.lzy.okgo.model.Response.error(false, call, response,
                        new IOException("HTTP " + response.code() + " " + response.message()));
            } else if (mode != CacheMode.NO_CACHE && response.isSuccessful()) {
                CachedReply reply = new CachedReply(response);
                cache.put(key, reply);
                outcome = convert(callback, call, reply.toResponse(request), false);
            } else {
                outcome = convert(callback, call, response, false);
            }
        } catch (Throwable e) {
            outcome = com.lzy.okgo.model.Response.error(false, call, null, e);
        }
        deliver(mainHandler, callback, outcome, false);
    }

    private static Map<String, CachedReply> cache(OkGo okGo) {
        synchronized (CACHES) {
            Map<String, CachedReply> cache = CACHES.get(okGo.getContext());
            if (cache == null) {
                cache = new ConcurrentHashMap<>();
                CACHES.put(okGo.getContext(), cache);
            }
            return cache;
        }
    }

    /** Executes the call, sending a fresh copy again after an I/O error up to retryCount times. */
    private static okhttp3.Response send(Call call, int retryCount) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return call.execute();
            } catch (IOException e) {
                if (attempt >= retryCount || call.isCanceled()) {
                    throw e;
                }
                call = call.clone();
            }
        }
    }

    private static <T> com.lzy.okgo.model.Response<T> convert(Callback<T> callback, Call call,
            okhttp3.Response response, boolean fromCache) {
        try {
            T body = callback.convertResponse(response);
            return com.lzy.okgo.model.Response.success(fromCache, body, call, response);
        } catch (Throwable e) {
            return com.lzy.okgo.model.Response.error(fromCache, call, response, e);
        } finally {
            response.close();
        }
    }

    private static <T> void deliver(Handler mainHandler, final Callback<T> callback,
            final com.lzy.okgo.model.Response<T> outcome, final boolean fromCache) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (outcome.getException() != null) {
                    callback.onError(outcome);
                } else if (fromCache) {
                    callback.onCacheSuccess(outcome);
                } else {
                    callback.onSuccess(outcome);
                }
                callback.onFinish();
            }
        });
    }

    /** A successful reply kept in memory: status, headers and the whole body. */
    private static final class CachedReply {
        final int code;
        final String message;
        final Headers headers;
        final MediaType contentType;
        final byte[] body;
        final long savedAt = System.currentTimeMillis();

        CachedReply(okhttp3.Response response) throws IOException {
            code = response.code();
            message = response.message();
            headers = response.headers();
            ResponseBody responseBody = response.body();
            contentType = responseBody != null ? responseBody.contentType() : null;
            body = responseBody != null ? responseBody.bytes() : new byte[0];
            response.close();
        }

        boolean isExpired(long validFor) {
            return validFor >= 0 && System.currentTimeMillis() - savedAt > validFor;
        }

        okhttp3.Response toResponse(okhttp3.Request request) {
            return new okhttp3.Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(code)
                    .message(message)
                    .headers(headers)
                    .body(ResponseBody.create(contentType, body))
                    .build();
        }
    }
}
