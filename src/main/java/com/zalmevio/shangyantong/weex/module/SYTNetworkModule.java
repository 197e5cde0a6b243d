package com.zalmevio.shangyantong.weex.module;

import com.alibaba.fastjson.JSON;
import com.zalmevio.log.SmartLogger;
import com.zalmevio.shangyantong.common.OSSUploadManager;
import com.zalmevio.weex.model.OSSObjectModel;
import com.zalmevio.weex.module.NetworkModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;

/**
 * Uploads local files to OSS in parallel and reports once, after every path has finished.
 */
public class SYTNetworkModule extends NetworkModule {

    @Override
    @JSMethod
    public void uploadWithPaths(String[] paths, final JSCallback successCallback, final JSCallback errorCallback) {
        uploadObjectToOSS(successCallback,errorCallback, paths);
    }

    //上传到OSS
    private void uploadObjectToOSS(final JSCallback successCallback, final JSCallback errorCallback , final String[] uploadFilePaths) {
        // Results are keyed by file path. Completions are counted separately, so the total is
        // reached once every upload in the array has finished.
        final HashMap result = new HashMap();
        final int[] done = new int[1];
        final boolean[] failed = new boolean[1];
        for(int i=0;i<uploadFilePaths.length;i++){
            final int finalI = i;
            OSSUploadManager.getInstance().upload(uploadFilePaths[i], new OSSUploadManager.OSSUploadCallback() {
                @Override
                public void onSuccess(OSSObjectModel model) {
                    boolean last;
                    boolean anyFailed;
                    synchronized (result) {
                        result.put(uploadFilePaths[finalI],model);
                        last = ++done[0] == uploadFilePaths.length;
                        anyFailed = failed[0];
                    }
                    // A callback fires only when the last completion arrives.
                    // If any upload failed, the error callback runs instead of the success one.
                    if(last && anyFailed){
                        reportUploadError(errorCallback);
                    } else if(last){
                        SmartLogger.e("result", JSON.toJSON(result));
                        successCallback.invoke(result);
                    }
                }

                @Override
                public void onFailure() {
                    // A failed path still gets an empty model in the result.
                    boolean last;
                    synchronized (result) {
                        result.put(uploadFilePaths[finalI], new OSSObjectModel());
                        failed[0] = true;
                        last = ++done[0] == uploadFilePaths.length;
                    }
                    if(last){
                        reportUploadError(errorCallback);
                    }
                }
            });
        }

    }

    private void reportUploadError(JSCallback errorCallback) {
        if(errorCallback == null){
            return;
        }
        HashMap data = new HashMap();
        // The error callback always receives code 1024 and the same fixed message,
        // whichever path failed.
        data.put("errorCode",1024);
        data.put("errorMessage", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
        errorCallback.invoke(data);
    }
}
