/*
 * Fetches two server configs, a skin config and a home notice, and keeps the decoded results for
 * screens to read through the getters. Both requests share one callback, which tells them apart by
 * comparing the incoming request object with the one stored when it was sent. A valid skin config
 * starts a chain of up to seven image downloads into the local cache folder. The downloads run one
 * after another: each completion or failure callback moves the index on or retries, then starts
 * the next file. The tab images are fetched only after requestSkinConfig has been called.
 */
package com.zalmevio.shangyantong.common;

import android.text.TextUtils;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.model.HomeNoticeModel;
import com.zalmevio.shangyantong.common.model.SkinConfigModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.utils.DownloadFileUtil;

public class QCActivityChangeManager implements RequestHandler<ApiRequest, ApiResponse>,
        DownloadFileUtil.DownloadFileListener {


    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile QCActivityChangeManager instance;

    private HomeNoticeModel homeNoticeModel;
    private SkinConfigModel skinConfigModel;

    private DownloadFileUtil util;
    private String[] downloadUrls;

    /**
     * Position in downloadUrls of the file being downloaded; it equals downloadUrls.length once
     * the chain has finished.
     */
    private int index = 0;
    /**
     * Index that has already failed once, or -1 if none, so downloadError can tell a first failure
     * from a repeated one.
     */
    private int errorIndex = -1;

    /**
     * Parallel to downloadUrls: imgNames[i] is the cache file name for downloadUrls[i], and it is
     * null where that URL is null.
     */
    private String[] imgNames;

    /**
     * Stored so onRequestFinish can match the response by reference; a new call replaces the
     * stored request, so a late reply to an earlier one matches neither and is ignored.
     */
    private BaseApiRequest homeNoticeRequest;
    private BaseApiRequest skinConfigRequest;


    public static QCActivityChangeManager getInstance() {
        if (instance == null) {
            synchronized (QCMessageManager.class) {
                if (instance == null) {
                    instance = new QCActivityChangeManager();
                }
            }
        }
        return instance;
    }

    public SkinConfigModel getSkinConfigModel() {
        return skinConfigModel;
    }

    public HomeNoticeModel getHomeNoticeModel() {
        return homeNoticeModel;
    }

    /**
     * Folder under the external cache dir that downloadFile writes into; callers can join it with
     * a getImgNames() entry to find a cached tab image.
     */
    public String getLocalPath() {
        return AppContext.getInstance().getExternalCacheDir() + "" + "/sytImgCache/";
    }

    public String[] getImgNames() {
        return imgNames;
    }

    public String getHomeBannerUrl() {
        if (skinConfigModel != null && !TextUtils.isEmpty(skinConfigModel.homeBanner))
            return skinConfigModel.homeBanner;
        return null;
    }

    public void requestSkinConfig() {
        skinConfigRequest = new BaseApiRequest("/aliyunfc/getSkinConfig/", "GET");
        HttpServiceUtil.Companion.getApiByOld(this.skinConfigRequest, this);
    }

    public void requestHomeNotice() {
        homeNoticeRequest = new BaseApiRequest("/aliyunfc/getHomeNotice/", "GET");
        HttpServiceUtil.Companion.getApiByOld(this.homeNoticeRequest, this);
    }


    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int index, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel resultModel = resp.getResultModel();
        // Only a skin reply with code 0 is used; any other code leaves the previous
        // skinConfigModel in place.
        if (req == skinConfigRequest) {
            if (resultModel.code == 0) {
                skinConfigModel = GsonConverter.decode(resultModel.data, SkinConfigModel.class);
                // mergeUrlData would throw without tabIcons and tabBar, so such a config is
                // dropped and getSkinConfigModel returns null.
                if (skinConfigModel == null
                        || skinConfigModel.tabIcons == null
                        || skinConfigModel.tabBar == null) {
                    skinConfigModel = null;
                    return;
                }
                // Order matters: the listener and the URL and name arrays must exist before
                // downloadFile reads them, and both counters are reset so a new config starts from
                // the first image with no retry pending.
                initDownloadUtil();
                mergeUrlData();
                index = 0;
                errorIndex = -1;
                downloadFile();
            }
        } else if (req == homeNoticeRequest) {
            // Unlike the skin reply, the code is not checked here; a notice without an image URL
            // is discarded, so getHomeNoticeModel returns null.
            homeNoticeModel = GsonConverter.decode(resultModel.data, HomeNoticeModel.class);
            if (homeNoticeModel == null || TextUtils.isEmpty(homeNoticeModel.imgUrl)) {
                homeNoticeModel = null;
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {

    }

    private void mergeUrlData() {
        downloadUrls = new String[7];
        downloadUrls[0] = skinConfigModel.tabIcons.homeNormal;
        downloadUrls[1] = skinConfigModel.tabIcons.homeSelected;
        downloadUrls[2] = skinConfigModel.tabIcons.orderNormal;
        downloadUrls[3] = skinConfigModel.tabIcons.orderSelected;
        downloadUrls[4] = skinConfigModel.tabIcons.serviceNormal;
        downloadUrls[5] = skinConfigModel.tabIcons.serviceSelected;
        downloadUrls[6] = skinConfigModel.tabBar.backgroundImage;

        // 文件名取 URL 中最后一个 "/" 与 "?" 之间的部分
        imgNames = new String[7];
        String[] temps = downloadUrls;
        String[] tempName = imgNames;
        // Without a "?" the name runs to the end of the URL. For example,
        // ".../tab/home.png?v=2" gives "home.png".
        tempName[0] = nameOf(temps[0]);
        tempName[1] = nameOf(temps[1]);
        tempName[2] = nameOf(temps[2]);
        tempName[3] = nameOf(temps[3]);
        tempName[4] = nameOf(temps[4]);
        tempName[5] = nameOf(temps[5]);
        tempName[6] = nameOf(temps[6]);
    }

    /**
     * With no "/" lastIndexOf gives -1, so start is 0 and the whole URL up to any "?" becomes the
     * name; a null URL gives a null name, which downloadFile skips.
     */
    private static String nameOf(String url) {
        if (url == null) return null;
        int start = url.lastIndexOf("/") + 1;
        int end = url.indexOf("?", start);
        return url.substring(start, end < 0 ? url.length() : end);
    }

    private void initDownloadUtil() {
        util = new DownloadFileUtil(AppContext.getInstance());
        util.setDownloadListener(this);
    }

    private void downloadFile() {
        // Past the last URL nothing is started, which ends the download chain. Missing URLs are skipped.
        while (index < downloadUrls.length && TextUtils.isEmpty(downloadUrls[index])) {
            index ++;
        }
        if (index < downloadUrls.length) {
            String currentUrl = downloadUrls[index];
            util.download(currentUrl, getLocalPath() + imgNames[index]);
        }
    }

    @Override
    public void downloadCompleted() {
        index ++;
        downloadFile();
    }

    // 首次失败时重试当前图片，再次失败则跳过
    @Override
    public void downloadError(Throwable t) {
        // Trace: errorIndex starts at -1; a failure at index 3 sets errorIndex to 3 and
        // downloadFile retries index 3; a second failure there moves on to 4. Because index only
        // grows, a stale errorIndex can't match a later index, so it is never cleared.
        if (errorIndex == index) {
            index ++;
        } else {
            errorIndex = index;
        }
        downloadFile();
    }
}
