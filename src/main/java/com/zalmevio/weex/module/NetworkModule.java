/*
 * Exposes network calls to Weex JavaScript: a generic API request, a batch image upload and a
 * presigned-URL lookup, each answering through JS callbacks. Every request is built by
 * createApiRequest, which uses the static factory when one is set and otherwise wraps the data as
 * a JSON body, and is then run by the application's ApiService. Uploads first fetch temporary STS
 * credentials from the backend. They then compress each local image and put it to Aliyun OSS
 * asynchronously, counting completions so that one callback fires at the end. The URL lookup
 * groups items by bucket, requests one token per bucket and gathers one presigned URL or empty
 * string per item before reporting.
 */
package com.zalmevio.weex.module;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonObject;
import com.zalmevio.app.QCApplication;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.request.BasicApiRequest;
import com.zalmevio.dataservice.request.RequestBody;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.image.ImageUtil;
import com.zalmevio.interfaces.IAccountManager;
import com.zalmevio.log.SmartLogger;
import com.zalmevio.weex.interfaces.IApiRequestFactory;
import com.zalmevio.weex.model.OSSObjectModel;
import com.zalmevio.weex.utils.MD5Utils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
* {@link #requestFactory} 接口用作创建和配置 ApiRequest 以适配不同环境下请求参数
 */
public class NetworkModule extends WXModule {
    /**
     * Taken from the application in the constructor; every request in this class is executed
     * through it.
     */
    private ApiService apiService;
    /**
     * Static, so it is shared by all module instances; while it is null, createApiRequest falls
     * back to a BasicApiRequest with a JSON body.
     */
    static IApiRequestFactory requestFactory;
    /**
     * Static, and reassigned by every constructor call; it supplies the company and user IDs that
     * prefix upload keys.
     */
    static IAccountManager accountManager;
    /**
     * Passed as both the requested width and height when each image is decoded before upload.
     */
    private static final int IMAGE_SIZE = 800;
    /**
     * createApiRequest reads the field on every call, so the factory applies to every request
     * created after this call.
     */
    public static void setApiRequestFactory(IApiRequestFactory requestFactory) {
        NetworkModule.requestFactory = requestFactory;
    }

    public NetworkModule() {
        apiService = QCApplication.getInstance().getApiService();
        // Assigns the shared static field through the instance, so a new module replaces the
        // manager seen by all instances.
        this.accountManager = QCApplication.getInstance().getAccountManager();
    }

    @JSMethod
    public void sendRequest(String api, Map<String, Object> data, String method,
                            JSCallback cbSuccess, JSCallback cbError, String option) {
        // Stays 0 unless option parses as JSON with a "cache" field; fastjson's getIntValue gives
        // 0 for a missing key, and a parse exception is printed and leaves 0. For example, an
        // option of {"cache":2} yields 2.
        int cacheStrategy = 0;
        if (!TextUtils.isEmpty(option)) {
            try {
                JSONObject obj = JSON.parseObject(option);
                cacheStrategy = obj.getIntValue("cache");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ApiRequest apiRequest = createApiRequest(api, method, data, cacheStrategy);
        // The listener hands the response's result map to cbSuccess when the request finishes, or
        // to cbError when it fails.
        apiService.exec(apiRequest, new NetworkListener(cbSuccess, cbError));
    }

    /**
     * All three JS methods build their requests here, so an installed factory also shapes the
     * token requests made by the upload and URL methods.
     */
    private ApiRequest createApiRequest(String api, String method, Map<String, Object> data, int cacheStrategy) {
        if (requestFactory != null) {
            return requestFactory.createApiRequest(api, method, data, cacheStrategy);
        } else {
            BasicApiRequest request = new BasicApiRequest(api, method, cacheStrategy);
            RequestBody.JsonBody jsonBody = new RequestBody.JsonBody(data);
            request.setBody(jsonBody);
            return request;
        }
    }

    @JSMethod
    public void uploadWithPaths(String[] urls, JSCallback successCallback, JSCallback errorCallback) {
        // A null or empty array skips the token request and reports an empty map as success at
        // once.
        if (urls != null && urls.length >= 1) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("appName","sparta-costpro");
            // Its reply carries the OSS credentials and bucket under data.ossAccess, which
            // uploadObjectToOSS reads.
            ApiRequest apiRequest = createApiRequest("/event/form/getSecurityToken", "POST", data, 0);
            this.apiService.exec(apiRequest, new RequestHandler<ApiRequest, ApiResponse>(){
                @Override
                public void onRequestStart(ApiRequest request) {

                }

                @Override
                public void onRequestProgress(ApiRequest request, int count, int total) {

                }

                @Override
                public void onRequestFinish(ApiRequest request, ApiResponse response) {
                    ResultModel resultModel = response.getResultModel();
                    // Only code 0 starts the uploads; any other code passes the result map to
                    // errorCallback, and nothing is uploaded.
                    if (0 == resultModel.code){
                        uploadObjectToOSS(resultModel,request, successCallback, errorCallback,urls);
                    }else {
                        if (errorCallback != null){
                            errorCallback.invoke(response.getResultMap());
                        }
                    }
                }

                @Override
                public void onRequestFailed(ApiRequest request, ApiResponse response) {
                    if (errorCallback != null){
                        errorCallback.invoke(response.getResultMap());
                    }
                }
            });
        }else {
            successCallback.invoke(new HashMap<String, List<OSSObjectModel>>());
        }
    }

    /**
     * Builds one OSS client from the token reply and starts one asynchronous put per path. Shared
     * state guarded by a lock on result makes sure exactly the completion that brings the count to
     * urls.length reports success or failure.
     */
    private void uploadObjectToOSS(ResultModel resultModel, ApiRequest request, JSCallback successCallback, JSCallback errorCallback, String[] urls) {
        String companyId = this.accountManager.getCompanyId();
        String accountId = this.accountManager.getUserId();
        JsonObject resultObj = resultModel.data.getAsJsonObject();
        JsonObject ossAccessObj = resultObj.get("ossAccess").getAsJsonObject();
        String accessKeyId = ossAccessObj.get("accessKeyId").getAsString();
        String accessKeySecret = ossAccessObj.get("accessKeySecret").getAsString();
        String securityToken = ossAccessObj.get("securityToken").getAsString();
        String bucket = ossAccessObj.get("bucket").getAsString();
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        // The endpoint is fixed; the bucket from the reply picks the target within it.
        OSS oss = new OSSClient(QCApplication.getInstance(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider);
        final Map<String, OSSObjectModel> result = new HashMap<>();
        // These are one-element arrays so the anonymous callbacks can update them; they are read
        // and written only while holding the lock on result.
        final int[] done = new int[1];
        final boolean[] failed = new boolean[1];
        for (int i = 0; i < urls.length; i++) {
            // The key is companyId/accountId/MD5(path + current millis).jpg, so the same path
            // uploaded twice gets a different key.
            String key = companyId + "/" + accountId + "/" + MD5Utils.MD5(urls[i] + new Date().getTime()) + ".jpg";
            String localPathUrl = urls[i].replace("file://", "");
            Bitmap bitmap = ImageUtil.decodeSampledBitmapFromFile(localPathUrl, IMAGE_SIZE, IMAGE_SIZE, 0);
            // An unreadable image counts as a finished, failed item so the count can still reach
            // urls.length. For example, with 3 paths and the second null, done is 1 here, the two
            // uploads bring it to 3, and the last of them reports failure. If every image is null,
            // the error is reported inside this loop.
            if (bitmap == null) {
                synchronized (result) {
                    failed[0] = true;
                    if (++done[0] == urls.length) {
                        reportUploadFailure(errorCallback);
                    }
                }
                continue;
            }
            ByteArrayOutputStream bitmapOs = new ByteArrayOutputStream();
            // Re-encodes as JPEG at quality 75; the whole image is held in memory as the put
            // request's byte array.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bitmapOs);
            byte[] data = bitmapOs.toByteArray();
            PutObjectRequest put = new PutObjectRequest(bucket, key, data);
            // Final copies so the anonymous callback can capture the index and bucket.
            final int finalI = i;
            final String s = bucket;
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                    // The model records the bucket, the endpoint string and the key, and the JS
                    // side receives it keyed by the original path.
                    OSSObjectModel model = new OSSObjectModel(s, "http://oss-cn-hangzhou.aliyuncs.com", key);
                    // The callback fires only once every upload has finished, counted separately
                    // from the entries in result, and only if none of them failed.
                    synchronized (result) {
                        result.put(urls[finalI], model);
                        if (++done[0] == urls.length) {
                            if (failed[0]) {
                                reportUploadFailure(errorCallback);
                            } else {
                                // Logs the full map as JSON at error level just before reporting
                                // success.
                                SmartLogger.e("result", JSON.toJSON(result));
                                successCallback.invoke(result);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                    // A failed upload marks the batch as failed; whichever upload finishes last
                    // reports the error.
                    synchronized (result) {
                        // An empty model keeps this path present in the map, though the map is
                        // only sent on success.
                        result.put(urls[finalI], new OSSObjectModel());
                        failed[0] = true;
                        if (++done[0] == urls.length) {
                            reportUploadFailure(errorCallback);
                        }
                    }
                }
            });
        }

    }

    /**
     * Sends a fixed payload with code 1024 and a fixed message, and does nothing when
     * errorCallback is null.
     */
    private static void reportUploadFailure(JSCallback errorCallback) {
        if (errorCallback != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("code", 1024);
            data.put("message", "网络异常，请重试");
            errorCallback.invoke(data);
        }
    }

    /**
     * Expects formId, accountId and an items array whose objects each have bucket, objectKey and
     * endpoint. It answers with a list holding one signed URL or empty string per item.
     */
    @JSMethod
    public void getOSSImageUrls(JSONObject jsonObject, JSCallback successCallback, JSCallback errorCallback) {
        String formId = null;
        String accountId = null;
        Map<String, List<OSSObjectModel>> ossObjects = new HashMap<>();
        int count = 0;
        try {
            formId = jsonObject.getString("formId");
            accountId = jsonObject.getString("accountId");
            JSONArray items = jsonObject.getJSONArray("items");
            if (items != null) {
                Iterator<Object> iterator = items.iterator();
                while (iterator.hasNext()) {
                    // A non-object entry or a missing field throws; the catch below passes the
                    // exception message to errorCallback, and no request is sent.
                    JSONObject jsobj = (JSONObject) iterator.next();
                    String bucket = jsobj.get("bucket").toString();
                    String objectKey = jsobj.get("objectKey").toString();
                    String endpoint = jsobj.get("endpoint").toString();
                    // Groups items by bucket so that each bucket needs only one token request.
                    List<OSSObjectModel> list = ossObjects.get(bucket);
                    if (list == null) {
                        list = new ArrayList<>();
                        ossObjects.put(bucket, list);
                    }
                    list.add(new OSSObjectModel(bucket, endpoint, objectKey));
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                Map<String, Object> error = new HashMap<>();
                error.put("message", e.getMessage());
                errorCallback.invoke(error);
            }
            return;
        }
        // Entries are appended in the order the replies arrive, grouped by bucket, not in the
        // order of items.
        final List<String> result = new ArrayList<>();
        // With no items, an empty list is reported as success without any network call.
        if (count < 1) {
            successCallback.invoke(result);
            return;
        }
        final int fcount = count;
        // The replies of the buckets whose token request failed
        final List<ApiResponse> failures = new ArrayList<>();
        // Sends one token request per distinct bucket; for items in buckets A, A and B there are
        // two requests, and fcount is 3.
        for (String bucket : ossObjects.keySet()) {
            Map<String, Object> data = new HashMap<>();
            data.put("appName", "sparta-costpro");
            // An empty bucket name is left out of the request data, and so are an empty formId and
            // accountId.
            if (!TextUtils.isEmpty(bucket)) {
                data.put("bucket", bucket);
            }
            if (!TextUtils.isEmpty(formId))
                data.put("formId", formId);
            if (!TextUtils.isEmpty(accountId))
                data.put("accountId", accountId);
            String api = "/event/form/getSecurityTokenByKey";
            ApiRequest apiRequest = createApiRequest(api, "POST", data, 0);
            // This bucket's items, captured so the reply can add exactly one entry per item.
            final List<OSSObjectModel> list = ossObjects.get(bucket);
            this.apiService.exec(apiRequest, new RequestHandler<ApiRequest, ApiResponse>() {
                @Override
                public void onRequestStart(ApiRequest request) {

                }

                @Override
                public void onRequestProgress(ApiRequest request, int count, int total) {

                }

                @Override
                public void onRequestFinish(ApiRequest request, ApiResponse response) {
                    ResultModel resultModel = response.getResultModel();
                    if (0 == resultModel.code) {
                        // Builds a client from this bucket's own credentials; the bucket from the
                        // reply is not read here, and each item's bucket is used instead.
                        JsonObject resultObj = resultModel.data.getAsJsonObject();
                        JsonObject ossAccessObj = resultObj.get("ossAccess").getAsJsonObject();
                        String accessKeyId = ossAccessObj.get("accessKeyId").getAsString();
                        String accessKeySecret = ossAccessObj.get("accessKeySecret").getAsString();
                        String securityToken = ossAccessObj.get("securityToken").getAsString();
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                        OSS oss = new OSSClient(QCApplication.getInstance(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider);
                        for (OSSObjectModel item : list) {
                            String url = "";
                            try {
                                // The signed URL is valid for 30 * 60 = 1800 seconds; a
                                // ClientException leaves "" so the item still counts toward
                                // fcount.
                                url = oss.presignConstrainedObjectURL(item.bucket, item.objectKey, 30 * 60);
                            } catch (ClientException e) {
                                e.printStackTrace();
                            }
                            result.add(url);
                        }
                    } else {
                        // A non-zero code adds blanks but is not recorded in failures, so the
                        // batch can still end in success with empty entries.
                        for (OSSObjectModel item : list) {
                            result.add("");
                        }
                    }
                    // fcount is the total item count across all buckets, so success fires only
                    // after the last bucket has added one entry per item, and only when no
                    // bucket's request failed.
                    if (result.size() == fcount) {
                        if (failures.isEmpty()) {
                            successCallback.invoke(result);
                        } else if (errorCallback != null) {
                            errorCallback.invoke(failures.get(0).getResultMap());
                        }
                    }
                }

                @Override
                public void onRequestFailed(ApiRequest request, ApiResponse response) {
                    // Recorded so that whichever later reply completes the total can report the
                    // first failure.
                    failures.add(response);
                    for (OSSObjectModel item : list) {
                        result.add("");
                    }
                    // The error callback fires here if this failed bucket is the one that
                    // completes the total; otherwise the last bucket's reply reports it.
                    if (result.size() == fcount) {
                        if (errorCallback != null) {
                            errorCallback.invoke(response.getResultMap());
                        }
                    }
                }
            });

        }


    }


    /** 网络请求回调监听 */
    private static class NetworkListener implements RequestHandler<ApiRequest, ApiResponse> {
        private JSCallback cbSuccess;
        private JSCallback cbError;

        public NetworkListener(JSCallback cbSuccess, JSCallback cbError) {
            this.cbSuccess = cbSuccess;
            this.cbError = cbError;
        }

        @Override
        public void onRequestStart(ApiRequest request) {}

        @Override
        public void onRequestProgress(ApiRequest request, int count, int total) {}

        @Override
        public void onRequestFinish(ApiRequest request, ApiResponse response) {
            // Any finished request goes to cbSuccess whatever its result code; only a request that
            // the service reports as failed reaches cbError.
            if (cbSuccess != null) {cbSuccess.invoke(response.getResultMap());}
        }

        @Override
        public void onRequestFailed(ApiRequest request, ApiResponse response) {
            if (cbError != null) {cbError.invoke(response.getResultMap());}
        }
    }
}
