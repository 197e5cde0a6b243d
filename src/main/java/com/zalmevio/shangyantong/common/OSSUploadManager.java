/*
 * Uploads a local image to an Alibaba Cloud OSS bucket through one OSSClient, which is built when
 * the singleton is first used. upload decodes the file at reduced size, re-encodes it as JPEG, and
 * puts the bytes asynchronously under a key built from the scheme value, the user id and an MD5 of
 * the path plus the current time. Every outcome reaches the caller's callback on the main thread,
 * including a file that cannot be decoded.
 */
package com.zalmevio.shangyantong.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zalmevio.app.QCApplication;
import com.zalmevio.image.ImageUtil;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.weex.model.OSSObjectModel;
import com.zalmevio.weex.utils.MD5Utils;

import java.io.ByteArrayOutputStream;
import java.util.Date;

public class OSSUploadManager {

    private OSSClient oss;
    private String bucket;
    /**
     * Read when the singleton is first created; upload reads the current values on each call.
     */
    private String companyId = QCVersionManager.getInstance().getSchemeValue();
    private String accountId = QCAccountManager.getInstance().getUserId();
    /**
     * The OSS endpoint saved under OSS_DOMAIN (a DomainModel, as WholeApi's domains), else the
     * fixed Hangzhou endpoint.
     */
    private String endpoint = WholeApi.getSavedUrl("OSS_DOMAIN", "http://oss-cn-hangzhou.aliyuncs.com");
    /**
     * Bound to the main Looper, so callbacks arrive on the main thread whichever thread calls
     * upload or runs the SDK's completion.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private OSSUploadManager(){
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String accessKeySecret ="YOUR_ACCESS_KEY_SECRET";
        //STS签名，将签名一并put过来
        String securityToken = "";

        // The bucket is fixed, and the same value is put into each OSSObjectModel handed to
        // callers.
        bucket = "qc-upload";

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        // Field initializers run before this body, so endpoint is already resolved when the client
        // is built; later changes to the saved domain do not reach this client.
        oss = new OSSClient(QCApplication.getInstance(), endpoint, credentialProvider);
    }

    public static OSSUploadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        /**
         * The holder class delays construction until the first getInstance call, and JVM class
         * initialization makes it happen once even with concurrent callers.
         */
        private static OSSUploadManager INSTANCE =new OSSUploadManager();
    }

    /**
     * For scheme "abc" and user "42" the key is "abc/42/" plus the MD5 of the path and the current
     * millis, plus ".jpg"; the millis keep two uploads of the same file from sharing a key.
     * Decoding and compression run on the caller's thread, and only the put is asynchronous.
     */
    public void upload(String imgUrl,final OSSUploadCallback callback){
        //上传到oss的path
        final String key =  QCVersionManager.getInstance().getSchemeValue()+"/"+QCAccountManager.getInstance().getUserId()+"/"+ MD5Utils.MD5(imgUrl+new Date().getTime())+".jpg";
        // 构造上传请求
        //本地地址,压缩处理
        Bitmap bitmap = ImageUtil.decodeSampledBitmapFromFile(imgUrl.replace("file://",""),800,800,0);
        // When decoding yields no bitmap, the failure is still posted rather than called directly,
        // so callers always get it later on the main thread.
        if (bitmap == null) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure();
                }
            });
            return;
        }
        ByteArrayOutputStream bitmapOs = new ByteArrayOutputStream();
        // Quality 75 on the 0 to 100 scale; the compressed bytes are held in memory and sent as
        // the object body.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bitmapOs);
        byte[] bytes = bitmapOs.toByteArray();

        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, key, bytes);
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Bucket, endpoint and key together locate the uploaded object.
                final OSSObjectModel model = new OSSObjectModel(bucket,endpoint,key);
                // The SDK calls back on its worker threads; the callers update their screens and
                // count the uploads in plain lists, so the result is handed to the main thread.
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(model);
                    }
                });
            }

            // Both exceptions are dropped, so the callback only learns that the upload failed.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
        });
    }

    // 回调接口
    public interface OSSUploadCallback {
        /**
         * Called on the main thread with the uploaded object's bucket, endpoint and key.
         */
        void onSuccess(OSSObjectModel ossObject);

        /**
         * Called on the main thread when the file cannot be decoded or the put fails; no reason is
         * passed.
         */
        void onFailure();
    }
}
