/*
 * Runs each backend call as a Task: exec adds it to a shared task list, may answer from an
 * in-memory reply cache, then enqueues an OkHttp call whose callback, on an OkHttp thread, hands
 * results to the deliver methods, which post to the main thread. The posted runnables check the
 * cancelled flag that abort sets, so an aborted task reports nothing more. The task list and the
 * cache are each locked on themselves, because exec, the callback and abort can run on different
 * threads.
 */
package com.zalmevio.dataservice.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.request.RequestBody;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.response.BasicApiResponse;
import com.zalmevio.log.QCLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends ApiRequests over HTTP with OkHttp and reports to their RequestHandler on the main thread.
 * <p>
 * For each exec: the interceptor's beforeRequest may take the request over (returns true);
 * otherwise formatRequestParams is called, onRequestStart is reported, the cache strategy is
 * applied (see ApiRequest) and the request is sent. A reply with a 2xx status whose body is a
 * ResultModel envelope is passed to the interceptor's afterRequest and, unless that returns true,
 * to onRequestFinish; anything else (no reply, another status, a body that is not an envelope)
 * goes to onRequestFailed with a response that describes it. GET requests carry the JSON body's
 * fields as query parameters; other methods send the body.
 */
public class ApiService {

    /**
     * Sees every request before it is sent and every finished reply before its handler.
     */
    public interface ApiInterceptor {

        /**
         * @return true when the interceptor has dealt with the request, so it is not sent
         */
        boolean beforeRequest(ApiRequest request, RequestHandler<ApiRequest, ApiResponse> handler);

        /**
         * Called on the main thread for each finished reply.
         *
         * @return true when the interceptor has dealt with the reply, so the handler is not told
         */
        boolean afterRequest(ApiRequest request, ApiResponse response, RequestHandler<ApiRequest, ApiResponse> handler);
    }

    private static final int MAX_CACHE_ENTRIES = 100;

    private final OkHttpClient client;
    private final List<Task> tasks = new ArrayList<>();
    /**
     * The true argument selects access order, making this an LRU: get moves an entry to the end,
     * and a put that reaches 101 entries drops the least recently used one. Because get also
     * changes the map, reads are locked too.
     */
    private final Map<String, CacheEntry> cache = new LinkedHashMap<String, CacheEntry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
            return size() > MAX_CACHE_ENTRIES;
        }
    };
    /**
     * Volatile so a new interceptor is seen on other threads; each use copies it to a local, so
     * the null check and the call use the same instance.
     */
    private volatile ApiInterceptor interceptor;

    public ApiService() {
        client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public void setInterceptor(ApiInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Sends the request. The handler may be null when nobody needs the outcome.
     */
    public void exec(ApiRequest request, RequestHandler<ApiRequest, ApiResponse> handler) {
        ApiInterceptor currentInterceptor = interceptor;
        if (currentInterceptor != null && currentInterceptor.beforeRequest(request, handler)) {
            return;
        }
        // Runs before the cache key and the HTTP request are built, so what it sets on the request
        // is used by both.
        request.formatRequestParams();

        final Task task = new Task(request, handler);
        synchronized (tasks) {
            tasks.add(task);
        }
        // Posted before any result, so on the main thread onRequestStart comes before
        // onRequestFinish or onRequestFailed.
        deliverStart(task);

        int strategy = request.getCacheStrategy();
        // A null key means strategy 0 or below, for which the cache is neither read nor written.
        task.cacheKey = strategy > 0 ? cacheKey(request) : null;
        if (task.cacheKey != null) {
            CacheEntry entry;
            synchronized (cache) {
                entry = cache.get(task.cacheKey);
            }
            if (entry != null) {
                BasicApiResponse cached = new BasicApiResponse(entry.statusCode, entry.headers, entry.data, null, true);
                // Strategies 4 and 5 report any cached reply, whatever its age, as a non-final
                // result and still go to the network. Example for 1 to 3: strategy 1 with an entry
                // 200000 ms old is within 300000 ms, so it answers and ends here; an older entry
                // falls through to a fresh request.
                if (strategy >= 4) {
                    deliverFinish(task, cached, false);
                } else if (System.currentTimeMillis() - entry.time <= maxAge(request)) {
                    deliverFinish(task, cached, true);
                    return;
                }
            }
        }

        Request httpRequest;
        try {
            httpRequest = buildHttpRequest(request);
        } catch (IllegalArgumentException e) {
            deliverFailed(task, new BasicApiResponse(-1, null, null, e));
            return;
        }
        Call call = client.newCall(httpRequest);
        synchronized (tasks) {
            // Set under the tasks lock so abort, which reads it under the same lock, sees it.
            task.call = call;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancelled calls arrive here and are reported with
                // status -1.
                QCLog.e("request failed: " + task.request + " " + e);
                deliverFailed(task, new BasicApiResponse(-1, null, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                BasicApiResponse apiResponse;
                try {
                    ResponseBody body = response.body();
                    // The whole body is read into memory, because the cache and BasicApiResponse
                    // keep the bytes after the response is closed.
                    byte[] data = body == null ? new byte[0] : body.bytes();
                    Map<String, String> headers = new LinkedHashMap<>();
                    for (String name : response.headers().names()) {
                        headers.put(name, response.header(name));
                    }
                    int code = response.code();
                    boolean ok = response.isSuccessful();
                    apiResponse = new BasicApiResponse(code, headers, data,
                            ok ? null : new IOException("HTTP " + code + " " + response.message()));
                    // Only a 2xx reply whose body is an envelope is cached and reported as
                    // finished; a 2xx body that is not an envelope falls through to
                    // onRequestFailed.
                    if (ok && apiResponse.hasResultModel()) {
                        if (task.cacheKey != null) {
                            synchronized (cache) {
                                cache.put(task.cacheKey, new CacheEntry(code, headers, data));
                            }
                        }
                        deliverFinish(task, apiResponse, true);
                        return;
                    }
                } catch (IOException e) {
                    apiResponse = new BasicApiResponse(response.code(), null, null, e);
                } finally {
                    // Runs on every path, including the early return, so the connection is
                    // released.
                    response.close();
                }
                QCLog.e("request failed: " + task.request + " HTTP " + apiResponse.getStatusCode());
                deliverFailed(task, apiResponse);
            }
        });
    }

    /**
     * Stops reporting the request to the handler (a null handler matches every handler of the
     * request). With mayInterruptIfRunning the HTTP call itself is cancelled too.
     */
    public void abort(ApiRequest request, RequestHandler<ApiRequest, ApiResponse> handler, boolean mayInterruptIfRunning) {
        // Calls are gathered under the lock and cancelled after it is released, so OkHttp's cancel
        // never runs while the task list is held.
        List<Call> toCancel = new ArrayList<>();
        synchronized (tasks) {
            Iterator<Task> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                Task task = iterator.next();
                // Requests match by identity, so the same ApiRequest object given to exec must be
                // passed here.
                if (task.request == request && (handler == null || task.handler == handler)) {
                    // The flag silences runnables already posted; removal drops the task from the
                    // list.
                    task.cancelled = true;
                    iterator.remove();
                    // Without mayInterruptIfRunning, or while no call exists yet, the HTTP request
                    // still runs but its result is dropped.
                    if (mayInterruptIfRunning && task.call != null) {
                        toCancel.add(task.call);
                    }
                }
            }
        }
        for (Call call : toCancel) {
            call.cancel();
        }
    }

    /**
     * Forgets every cached reply.
     */
    public void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    private static long maxAge(ApiRequest request) {
        // A positive cacheMaxAge overrides the strategy; strategy 3 and any other value fall to
        // one day.
        if (request.getCacheMaxAge() > 0) {
            return request.getCacheMaxAge();
        }
        switch (request.getCacheStrategy()) {
            case 1:
                return 5 * 60 * 1000L;
            case 2:
                return 60 * 60 * 1000L;
            default:
                return 24 * 60 * 60 * 1000L;
        }
    }

    private static String cacheKey(ApiRequest request) {
        RequestBody body = request.getBody();
        // Example: method "POST", url u and JSON body {"id":1} give "POST u", a newline, then
        // {"id":1}; a body that is not a JsonBody adds nothing to the key.
        String bodyText = body instanceof RequestBody.JsonBody ? ((RequestBody.JsonBody) body).getJson() : "";
        return request.getMethod() + " " + request.getUrl() + "\n" + bodyText;
    }

    private static Request buildHttpRequest(ApiRequest request) {
        String method = request.getMethod();
        RequestBody body = request.getBody();
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            // Entries with a null name or value are skipped, since OkHttp's header rejects nulls.
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if ("GET".equals(method) || "HEAD".equals(method)) {
            HttpUrl url = HttpUrl.get(request.getUrl());
            if (body instanceof RequestBody.JsonBody) {
                HttpUrl.Builder urlBuilder = url.newBuilder();
                for (Map.Entry<String, JsonElement> field : jsonFields((RequestBody.JsonBody) body)) {
                    JsonElement value = field.getValue();
                    // Example: {"page":2,"q":null,"tags":["a"]} adds page=2, an empty q and
                    // tags=["a"], each encoded by OkHttp.
                    String text = value.isJsonNull() ? ""
                            : value.isJsonPrimitive() ? value.getAsString() : value.toString();
                    urlBuilder.addQueryParameter(field.getKey(), text);
                }
                url = urlBuilder.build();
            }
            // OkHttp needs a null body for GET and HEAD, which is why the JSON travels in the
            // query.
            builder.url(url).method(method, null);
        } else {
            // Other methods always send a body; a missing one is sent as the empty JSON object {}.
            RequestBody sent = body != null ? body : new RequestBody.JsonBody(null);
            builder.url(request.getUrl()).method(method,
                    okhttp3.RequestBody.create(MediaType.parse(sent.getContentType()), sent.getBytes()));
        }
        return builder.build();
    }

    private static Iterable<Map.Entry<String, JsonElement>> jsonFields(RequestBody.JsonBody body) {
        try {
            JsonElement element = JsonParser.parseString(body.getJson());
            // Only a JSON object yields fields; an array, a primitive or unparsable text yields
            // none, so no query parameters are added.
            if (element.isJsonObject()) {
                return element.getAsJsonObject().entrySet();
            }
        } catch (JsonParseException e) {
            QCLog.e("request body is not JSON: " + e.getMessage());
        }
        return new JsonObject().entrySet();
    }

    private void deliverStart(final Task task) {
        ExecutorUtil.MAIN_THREAD_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (!task.cancelled && task.handler != null) {
                    task.handler.onRequestStart(task.request);
                }
            }
        });
    }

    /**
     * @param last whether this ends the request (false for the cached answer of strategies 4
     *             and 5, which the network answer follows)
     */
    private void deliverFinish(final Task task, final ApiResponse response, final boolean last) {
        ExecutorUtil.MAIN_THREAD_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs on the main thread, so an abort between posting
                // and running still silences it.
                if (task.cancelled) {
                    return;
                }
                if (last) {
                    // The final result removes the task before the interceptor and handler run, so
                    // an abort from inside them finds nothing left.
                    finishTask(task);
                }
                ApiInterceptor currentInterceptor = interceptor;
                // The interceptor sees every finished reply, including the non-final cached one of
                // strategies 4 and 5.
                if (currentInterceptor != null
                        && currentInterceptor.afterRequest(task.request, response, task.handler)) {
                    return;
                }
                if (task.handler != null) {
                    task.handler.onRequestFinish(task.request, response);
                }
            }
        });
    }

    private void deliverFailed(final Task task, final ApiResponse response) {
        ExecutorUtil.MAIN_THREAD_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (task.cancelled) {
                    return;
                }
                // Failures bypass the interceptor and end the task.
                finishTask(task);
                if (task.handler != null) {
                    task.handler.onRequestFailed(task.request, response);
                }
            }
        });
    }

    private void finishTask(Task task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
    }

    private static class Task {
        final ApiRequest request;
        final RequestHandler<ApiRequest, ApiResponse> handler;
        /**
         * Volatile because abort sets it on the caller's thread while posted runnables read it on
         * the main thread.
         */
        volatile boolean cancelled;
        String cacheKey;
        Call call;

        Task(ApiRequest request, RequestHandler<ApiRequest, ApiResponse> handler) {
            this.request = request;
            this.handler = handler;
        }
    }

    private static class CacheEntry {
        final int statusCode;
        final Map<String, String> headers;
        final byte[] data;
        /**
         * Taken when the entry is built, that is when the reply is stored; maxAge is measured from
         * here.
         */
        final long time = System.currentTimeMillis();

        CacheEntry(int statusCode, Map<String, String> headers, byte[] data) {
            this.statusCode = statusCode;
            this.headers = headers;
            this.data = data;
        }
    }
}
