/*
 * HTTP adapter that treats requests whose URL ends in "weex.js" as bundle downloads and passes all
 * other requests straight to the default adapter. A bundle request is answered from the JS file
 * cache, keyed by full URL, when caching is on and an entry exists. Otherwise it is sent with gzip
 * requested, and a JSDownloadListener reads the encoding and MD5 headers, decompresses and
 * verifies the body, then caches it and forwards the result.
 */
package com.zalmevio.weex.adapter;

import android.text.TextUtils;

import com.zalmevio.weex.utils.GZipUtils;
import com.zalmevio.weex.utils.MD5Utils;
import com.taobao.weex.adapter.DefaultWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class HttpAdapter extends DefaultWXHttpAdapter {
    /**
     * Off by default and static, so it is shared by all instances.
     */
    private static boolean cacheEnable = false;
    private WXJSFileCache jsFileCache = WXJSFileCache.getInstance();

    public static void setCacheEnable(boolean enable) {
        HttpAdapter.cacheEnable = enable;
    }

    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {
        if (isJSDownloadRequest(request)) {
            if (cacheEnable) {
                String jsDownload = jsFileCache.get(request.url);

                if (jsDownload != null) {
                    WXResponse wxResponse = new WXResponse();
                    wxResponse.statusCode = "200";
                    wxResponse.originalData = jsDownload.getBytes();
                    listener.onHttpFinish(wxResponse);

                    return;
                }
            }

            // Asking for gzip is why the listener may need to decompress the body before checking
            // and caching it.
            request.paramMap.put("Accept-Encoding", "gzip");


            super.sendRequest(request, new JSDownloadListener(request.url, listener));

        } else {
            super.sendRequest(request, listener);
        }
    }


    /**
     * A null request counts as not a bundle download.
     */
    public static boolean isJSDownloadRequest(WXRequest request) {
        if (null == request) {
            return false;
        }
        return request.url.endsWith("weex.js");
    }


    class JSDownloadListener implements OnHttpListener {

        private OnHttpListener httpListener;
        private String bundleUrl;
        private String contentEncoding;
        private String Md5Value;

        public JSDownloadListener(String bundleUrl, OnHttpListener onHttpListener) {
            this.bundleUrl = bundleUrl;
            this.httpListener = onHttpListener;
        }

        @Override
        public void onHttpStart() {

        }

        @Override
        public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {

            // Only the first value of each header is kept; a missing header leaves the field null,
            // so the later steps for it are skipped.
            List<String> contentEncodingList = headers.get("Content-Encoding");
            if (contentEncodingList != null && contentEncodingList.size() > 0) {
                contentEncoding = contentEncodingList.get(0);
            }

            List<String> contentMd5List = headers.get("Content-MD5");
            if (contentMd5List != null && contentMd5List.size() > 0) {
                Md5Value = contentMd5List.get(0);
            }
        }


        @Override
        public void onHttpUploadProgress(int uploadProgress) {
        }

        @Override
        public void onHttpResponseProgress(int loadedLength) {

        }

        @Override
        public void onHttpFinish(WXResponse wxResponse) {

            if (wxResponse != null && wxResponse.originalData != null && TextUtils.equals("200", wxResponse.statusCode)) {
                try {
                    // Decompression runs only when the server declared gzip; a plain body is left
                    // as it is.
                    if ("gzip".equals(contentEncoding)) {
                        byte[] unzip = GZipUtils.decompress(wxResponse.originalData);
                        wxResponse.originalData = unzip;
                    }

                    // The body is cached only after an MD5 match, so a response without
                    // Content-MD5 is never cached even when caching is enabled.
                    if (!TextUtils.isEmpty(Md5Value)) {
						String dataMd5 = MD5Utils.MD5AndBase64(wxResponse.originalData);
						
						if (dataMd5.equals(Md5Value)) {
                            //content string
                            if (cacheEnable){
                                jsFileCache.put(bundleUrl, new String(wxResponse.originalData));
                            }
						} else {
							// On a mismatch the body is dropped and an error code is set, but the
							// response is still forwarded to the caller below.
							wxResponse.originalData = null;
							wxResponse.errorCode = "md5_check_error";
							wxResponse.errorMsg = "oss file md5 check error";
						}
                    }

                } catch (IOException e) {
                    // A decompression failure also drops the body and sets an error code instead
                    // of throwing.
                    wxResponse.originalData = null;
                    wxResponse.errorCode = "gzip_decompress_error";
                    wxResponse.errorMsg = "gzip decompress error";
                }
            }

            if (httpListener != null) {
                httpListener.onHttpFinish(wxResponse);
            }
        }
    }
}
