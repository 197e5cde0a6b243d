// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): DefaultWXHttpAdapter, a working
// HttpURLConnection client run on a background thread. The body is handed over as received (no
// transparent gunzip when the caller sets Accept-Encoding itself).
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultWXHttpAdapter implements IWXHttpAdapter {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    @Override
    public void sendRequest(final WXRequest request, final OnHttpListener listener) {
        if (listener != null) {
            listener.onHttpStart();
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                WXResponse response = new WXResponse();
                try {
                    HttpURLConnection connection = openConnection(request, listener);
                    int responseCode = connection.getResponseCode();
                    Map<String, List<String>> headers = connection.getHeaderFields();
                    if (listener != null) {
                        listener.onHeadersReceived(responseCode, headers);
                    }
                    response.statusCode = String.valueOf(responseCode);
                    if (responseCode >= 200 && responseCode <= 299) {
                        response.originalData = readAll(connection.getInputStream(), listener);
                    } else {
                        InputStream error = connection.getErrorStream();
                        byte[] body = error == null ? new byte[0] : readAll(error, listener);
                        response.errorCode = String.valueOf(responseCode);
                        response.errorMsg = new String(body, StandardCharsets.UTF_8);
                    }
                    connection.disconnect();
                } catch (IOException | IllegalArgumentException e) {
                    response.statusCode = "-1";
                    response.errorCode = "-1";
                    response.errorMsg = e.getMessage();
                }
                if (listener != null) {
                    listener.onHttpFinish(response);
                }
            }
        });
    }

    private HttpURLConnection openConnection(WXRequest request, OnHttpListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(request.timeoutMs);
        connection.setReadTimeout(request.timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        if (request.paramMap != null) {
            for (Map.Entry<String, String> header : request.paramMap.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
        }
        String method = request.method == null ? "GET" : request.method.toUpperCase();
        connection.setRequestMethod(method);
        if (request.body != null && ("POST".equals(method) || "PUT".equals(method))) {
            connection.setDoOutput(true);
            byte[] body = request.body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (listener != null) {
                listener.onHttpUploadProgress(100);
            }
        }
        return connection;
    }

    private byte[] readAll(InputStream in, OnHttpListener listener) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        int total = 0;
        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
                if (listener != null) {
                    listener.onHttpResponseProgress(total);
                }
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
