/*
 * Lets Weex JavaScript take, choose or browse photos through PhotoPickHelper and get back the
 * resulting list of picture URIs. photoOption stores the callback, loads the given photos into a
 * reused helper and starts the action chosen by "type". The result arrives later through
 * onActivityResult, which turns the helper's list into strings and invokes the stored callback
 * once.
 */
package com.zalmevio.shangyantong.weex.module;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmevio.shangyantong.common.PhotoPickHelper;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.utils.StringUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.List;

public class UIComponentModule extends WXModule {

    private JSCallback photoJsCallback;
    private PhotoPickHelper photoPickHelper;
    private String[] uploadedPic;
    private int maxLength;

    /**
     * Values of "type" in photoOption. Any other value starts nothing and leaves the callback
     * pending.
     */
    private final static int CAMERA = 1;
    private final static int ALBUM = 2;
    private final static int ALL = 3;
    private final static int BROWSE = 4;

    @JSMethod(uiThread = true)
    public void photoOption(String param, JSCallback jsCallback) {
        photoJsCallback = jsCallback;
        // The helper is built once and keeps the context of the first call; later calls only
        // replace its limit and photo list.
        if (photoPickHelper == null) {
            photoPickHelper = new PhotoPickHelper();
            photoPickHelper.setContext(mWXSDKInstance.getContext());
        }
        JSONObject jsObj = JSON.parseObject(param);
        int type = jsObj.getIntValue("type");
        maxLength = jsObj.getIntValue("maxLength");
        photoPickHelper.setMaxCount(maxLength);
        JSONArray picArray = jsObj.getJSONArray("photos");
        List<PhotoModel> photoList = new ArrayList<>();
        if (picArray != null) {
            for (int i = 0;i < picArray.size();i++){
                PhotoModel photoModel = new PhotoModel();
                // Each entry of "photos" must be a string, as it is cast directly.
                photoModel.uri = (String) picArray.get(i);
                photoList.add(photoModel);
            }
        }
        photoPickHelper.setPhotoList(photoList);
        switch (type) {
            case CAMERA:
                photoPickHelper.requestCameraPermission();
                break;
            case ALBUM:
                photoPickHelper.requestReadExternalPermission();
                break;
            case ALL:
                photoPickHelper.showAddPhotoDialog();
                break;
            case BROWSE:{
                int index = jsObj.getIntValue("index");
                // isEdit must be present, since getBoolean returns a Boolean that is unboxed here.
                boolean isEdit = jsObj.getBoolean("isEdit");
                photoPickHelper.dispatchBrowsePictureIntent(isEdit,index);
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only while a callback is pending. The request code is not checked here, so the
        // first activity result after photoOption produces the answer.
        if (photoJsCallback != null && photoPickHelper != null) {
            photoPickHelper.onActivityResult(requestCode, resultCode, data);
            List<PhotoModel> list = photoPickHelper.getPhotoList();
            uploadedPic = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                if (!StringUtils.isEmpty(list.get(i).uri)) {
                    if (list.get(i).uri.startsWith("/")) {
                        uploadedPic[i] = "file://" + list.get(i).uri;
                    } else {
                        uploadedPic[i] = list.get(i).uri;
                    }
                } else {
                    if (list.get(i).originalUri.startsWith("/")) {
                        uploadedPic[i] = "file://" + list.get(i).originalUri;
                    } else {
                        uploadedPic[i] = list.get(i).originalUri;
                    }
                }
            }
            photoJsCallback.invoke(uploadedPic);
            // Clearing the callback means results arriving before the next photoOption call are
            // ignored.
            photoJsCallback = null;
        }
    }
}
