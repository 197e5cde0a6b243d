/*
 * Keeps one React Native instance per module key, each loaded from bundle files in the app cache
 * whose names come from a key-to-md5 mapping saved in preferences. initConfig must run first: it
 * reads the mapping, registers the packages and warms a common "platform" instance in the
 * background. getManager gives that warmed instance to a module that has none, loads the module's
 * bundle on top of it and starts a fresh common instance; page counts decide when a module's
 * instance is destroyed. getRnVersion posts the current mapping, and the reply drives full bundle
 * downloads or patch merges whose md5-checked results are written back into the mapping, so
 * instances built later use the new files.
 */
package com.zalmevio.shangyantong.rn.manager

import android.app.Application
import android.text.TextUtils
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.BridgeUtil
import com.facebook.react.bridge.ReactContext
import com.facebook.react.common.LifecycleState
import com.facebook.react.shell.MainReactPackage
import com.lzy.okgo.model.Response
import com.zalmevio.datamodel.GsonConverter
import com.zalmevio.datamodel.ResultModel
import com.zalmevio.log.QCLog
import com.zalmevio.shangyantong.BuildConfig
import com.zalmevio.shangyantong.api.DomainConfig
import com.zalmevio.shangyantong.api.WholeApi
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil
import com.zalmevio.shangyantong.common.okgo.QCCallback
import com.zalmevio.shangyantong.rn.model.RvVersionModel
import com.zalmevio.shangyantong.rn.shell.QCReactPackage
import com.zalmevio.shangyantong.rn.util.FileUtil
import com.zalmevio.shangyantong.utils.DownloadFileUtil
import com.zalmevio.shangyantong.utils.diff.MergeUtil
import com.zalmevio.utils.PreferenceUtils
import com.zalmevio.utils.SystemUtils
import com.zalmevio.weex.utils.MD5Utils
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode

/**
 * Acts as its own HTTP callback, so the reply to the version request arrives in onSuccess.
 */
class QCReactManager private constructor() : QCCallback() {

    private lateinit var app: Application

    //rn bundle缓存文件夹
    private var rnCachePath = ""

    //rn模块集合
    private val mRNManagers = HashMap<String, ReactInstanceManager>()

    //记录模块页面数量，当页面数量为0时，清除对应manager
    private val mRNManagerPageCounts = HashMap<String, Int>()

    //自定义ReactPackage列表
    private val mPackages = ArrayList<ReactPackage>()

    //记录RN版本信息对象
    private var rnModel: RvVersionModel? = null

    //记录当前Mapping配置
    private var mappingConfig: HashMap<String, String>? = null

    //dev模式下reactManager
    var devManager: ReactInstanceManager? = null

    var devHost = ""

    companion object {
        /**
         * One shared instance, created on first access under a lock; the constructor is private.
         */
        val instance: QCReactManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            QCReactManager()
        }

        /**
         * Set as the tag of the version request and compared in onSuccess to pick out its reply.
         */
        const val RN_VERSION_TAG = "rnVersion"

        /**
         * Default passed with RN_BUNDLE_DOMAIN to getSavedUrl as the base for bundle and patch
         * downloads.
         */
        const val RN_HOST = "http://rn-bundles.example/"

        //本地存储mapping关键值
        const val LOCAL_MAPPING_KEY = "local_mapping"

        //公共模块名
        const val COMMON_MODULE_NAME = "platform"
    }

    /**
     * Must run before any other method, since app is lateinit and mappingConfig is read with !!
     * elsewhere.
     */
    fun initConfig(app: Application) {
        this.app = app
        rnCachePath = FileUtil.cachePath
        //读取map配置
        mappingConfig = getMapping()
        // Packages are added before the common manager is built because the builder takes
        // mPackages; each call adds both packages again.
        initPackages()
        initCommonManager()
    }

    private fun initCommonManager() {
        val manager = createCommonManager()
        // Loads the platform bundle off the main thread so the instance is ready, or nearly so,
        // when getManager hands it to a module.
        manager.createReactContextInBackground()
        mRNManagers[COMMON_MODULE_NAME] = manager
    }

    private fun createCommonManager(): ReactInstanceManager {
        // The file name is rnCachePath + mapped md5 + ".bundle"; for example, a mapping value abc
        // gives rnCachePath + "abc.bundle".
        val localPath = rnCachePath + mappingConfig!![COMMON_MODULE_NAME] + ".bundle"
        val manager = ReactInstanceManager.builder()
                .setApplication(app)
                .setJSBundleFile(localPath)
                .setJSMainModulePath("index")
                .addPackages(mPackages)
                .setUseDeveloperSupport(BuildConfig.DEBUG)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build()
        return manager
    }

    /**
     * Returns the module's existing instance, or on first request takes over the current common
     * instance for it; every call counts one more page, to be matched by removeModulePageCount.
     */
    fun getManager(moduleKey: String): ReactInstanceManager {
        var manager = mRNManagers[moduleKey]
        if (manager == null) {
            // The warmed common instance now belongs to this module; after the module bundle is
            // queued, initConfig's helper builds a new common instance so the next module gets its
            // own.
            manager = mRNManagers[COMMON_MODULE_NAME]
            mRNManagers[moduleKey] = manager!!
            val fileName = rnCachePath + mappingConfig!![moduleKey] + ".bundle"
            val file = File(fileName)
            if (file.exists()) {
                val commonManager = manager
                val currentContext = commonManager.currentReactContext
                // The common instance may still be loading; if so, the module bundle is loaded
                // once its context is ready, and the listener removes itself so this happens a
                // single time.
                if (currentContext != null) {
                    BridgeUtil.loadScriptFromFile(fileName, currentContext.catalystInstance, false)
                } else {
                    commonManager.addReactInstanceEventListener(object : ReactInstanceManager.ReactInstanceEventListener {
                        override fun onReactContextInitialized(context: ReactContext) {
                            commonManager.removeReactInstanceEventListener(this)
                            BridgeUtil.loadScriptFromFile(fileName, context.catalystInstance, false)
                        }
                    })
                }
            }
            //初始化公共模块模块
            initCommonManager()
        }
        // Logs whether the returned instance is still the one under the common key; after a
        // takeover it is not, because the common entry was just replaced.
        QCLog.e("---------------manger:" + (manager == mRNManagers[COMMON_MODULE_NAME]).toString())

        //更新模块页面数量
        val count = mRNManagerPageCounts[moduleKey]
        // The first call stores 1; a count that fell to 0 starts again at 1.
        mRNManagerPageCounts[moduleKey] = (if (count == null) 0 else count) + 1
        return manager
    }

    /**
     * Precondition: getManager was called for moduleKey, or the !! throws. When the count reaches
     * 0 the instance is destroyed, and the next getManager takes over the common instance again;
     * the count entry stays at 0.
     */
    fun removeModulePageCount(moduleKey: String) {
        mRNManagerPageCounts[moduleKey] = mRNManagerPageCounts[moduleKey]!! - 1
        if (mRNManagerPageCounts[moduleKey]!! <= 0) {
            removeManager(moduleKey)
        }
    }

    private fun removeManager(moduleKey: String) {
        mRNManagers.remove(moduleKey)?.destroy()
    }

    /**
     * With nothing saved, only the common module has an entry, pointing at a bundle name fixed in
     * the code; otherwise the saved JSON is decoded as the whole map.
     */
    private fun getMapping(): HashMap<String, String> {
        val mappingStr = PreferenceUtils.getPrefString(app, LOCAL_MAPPING_KEY, "")
        var mapping = HashMap<String, String>()
        if (TextUtils.isEmpty(mappingStr)) {
            mapping[COMMON_MODULE_NAME] = "fe0ed8087277b25bcfd668b4f7e57cdb"
        } else {
            mapping = GsonConverter.decode(mappingStr, HashMap::class.java)
        }
        return mapping
    }

    /**
     * Changes the shared map in memory and saves all of it; instances built afterwards read the
     * new name, while running ones keep the bundle they loaded. Does nothing before initConfig.
     */
    internal fun updateMapping(key: String, value: String) {
        if (mappingConfig == null) return
        mappingConfig!![key] = value
        PreferenceUtils.setPrefString(app, LOCAL_MAPPING_KEY, GsonConverter.toJson(mappingConfig))
        QCLog.e("-----mapping:" + GsonConverter.toJson(mappingConfig))
    }

    private fun initPackages() {
        mPackages.add(MainReactPackage())
        mPackages.add(QCReactPackage())
    }

    fun getPackage(): List<ReactPackage> {
        return mPackages
    }

    //获取rn包最新信息
    fun getRnVersion() {
        val param = HashMap<String, Any>()
        // Uses the daily environment only when the active API domain has the same title as
        // API_PRE_BUG.
        val env = WholeApi.apiDomain.title == DomainConfig.API_PRE_BUG.title
        when (env) {
            true -> param["env"] = "daily"

            false -> param["env"] = "production"
        }
        param["project"] = "sytrn"
        param["company"] = "syt"
        val versionName = SystemUtils.getVersionName(app)
        param["appVersion"] = versionName
        param["platform"] = "android"
        // Sends the local key-to-md5 mapping; the reply's add and patch entries are then applied
        // against it.
        param["mapping"] = mappingConfig as HashMap<String, String>
        HttpServiceUtil.postHttp(WholeApi.getSavedUrl("RN_VERSION_DOMAIN", "http://rn-version.example/getRnVersion"), param)
                .tag(RN_VERSION_TAG)
                .execute(this)
    }

    /**
     * Only a reply to the version request with status 0 is handled; its data is decoded into
     * rnModel and downloads start at once.
     */
    override fun onSuccess(response: Response<ResultModel>?) {
        if (response == null) return
        val call = response.rawCall
        val request = call.request()
        if (request.tag() == RN_VERSION_TAG && response.body().status == 0) {
            rnModel = GsonConverter.decode(response.body().data, RvVersionModel::class.java)
            downloadFile()
        }

    }

    //开始下载文件
    private fun downloadFile() {
        if (rnModel == null) return
        // Each add entry maps a module key to the md5 of a full bundle, and each patch entry maps
        // a key to a patch name; both are fetched from the bundle base plus rnModel.path.
        rnModel?.let { rnModel ->
            var add = rnModel.add
            if (null != add && add.size > 0)
                for ((key, mdValue) in add) {
                    downloadBundleFile(WholeApi.getSavedUrl("RN_BUNDLE_DOMAIN", RN_HOST) + rnModel.path, key, mdValue)
                }
            var patch = rnModel.patch
            if (null != patch && patch.size > 0)
                for ((key, mdValue) in patch) {
                    downloadPatchFile(WholeApi.getSavedUrl("RN_BUNDLE_DOMAIN", RN_HOST) + rnModel.path, key, mdValue)
                }
        }

    }

    //下载bundle文件
    internal fun downloadBundleFile(path: String, fileKey: String, mdValue: String) {
        // The URL and the target file both use the md5 name: md5 abc is fetched from path +
        // "abc.bundle" into rnCachePath + "abc.bundle".
        val host = path + mdValue + ".bundle"
        val downloadFileUtil = DownloadFileUtil()
        downloadFileUtil.setDownloadListener(object : DownloadFileUtil.DownloadFileListener {
            override fun downloadCompleted() {
                // The bundle is named by the md5 of its content; one that doesn't match is dropped
                val bundle = File(rnCachePath + mdValue + ".bundle")
                if (MD5Utils.MD5(bundle.readText()) != mdValue) {
                    QCLog.e("-----download bundle key:" + fileKey + " md5不符")
                    bundle.delete()
                    return
                }
                QCLog.e("-----download bundle key:" + fileKey + "成功")
                // Only a verified bundle replaces the key's mapping entry; the bundle it replaces
                // stays in the cache.
                updateMapping(fileKey, mdValue)
            }

            override fun downloadError(e: Throwable?) {
                QCLog.e("-----download bundle key:" + fileKey + ".errorMessage" + e!!.message)
            }
        })
        downloadFileUtil.download(host, rnCachePath + mdValue + ".bundle")
    }

    //下载patch文件
    private fun downloadPatchFile(path: String, fileKey: String, mdValue: String) {
        // The patch is saved as rnCachePath + mdValue + ".patch"; the first dash-separated part of
        // mdValue names the merged bundle, so mdValue abc-def produces abc.bundle.
        val host = path + mdValue + ".patch"
        val downloadFileUtil = DownloadFileUtil()
        // Written by the worker and read after it ends; it is true only when the merged bundle was
        // written.
        var flag = false
        var newFileName = ""

        downloadFileUtil.setDownloadListener(object : DownloadFileUtil.DownloadFileListener {
            override fun downloadCompleted() {
                QCLog.e("-----download patch key:" + fileKey + "成功")

                // The merge runs on a single worker while this listener thread waits for it, so
                // flag and newFileName hold their final values when read below.
                val service = Executors.newFixedThreadPool(1)
                service.execute {
                    //旧版本bundle文件
                    val oldVersionName = mappingConfig!![fileKey]
                    val bundleResult = FileUtil.readFile(FileInputStream(
                            File(rnCachePath + oldVersionName + ".bundle")))
                    //patch文件内容
                    val patchResult = FileUtil.readFile(FileInputStream(
                            File(rnCachePath + mdValue + ".patch")))
                    //合并diff包
                    val mergeResultArray = MergeUtil.mergeDiffPatch(bundleResult, patchResult)
                    val mergeResult = mergeResultArray[0].toString()

                    val mergeStatus = mergeResultArray[1].toString()
                    val md5s = mdValue.split("-")
                    newFileName = md5s[0]

                    // A status containing "false" or a digest that doesn't match the new name
                    // leads to a full download of that bundle instead; flag stays false, and that
                    // download updates the mapping itself.
                    if (mergeStatus.contains("false") || MD5Utils.MD5(mergeResult) != newFileName) {
                        QCLog.e("---------合并patch文件" + fileKey + " 失败")
                        downloadBundleFile(path, fileKey, newFileName)
                    } else {
                        flag = FileUtil.writeFile(rnCachePath + newFileName + ".bundle", mergeResult, false)
                    }

                    // The patch file is deleted whether or not the merge succeeded.
                    File(rnCachePath + mdValue + ".patch").delete()
                    //删除源bundle文件
                    if (flag) {
                        QCLog.e("---------写入新文件$newFileName.bundle成功")
                        // The old bundle is removed only after the merged one was written.
                        File(rnCachePath + oldVersionName + ".bundle").delete()
                    }
                    service.shutdownNow()
                }
                service.shutdown()
                // Polls every 200 ms until the worker has finished.
                while (true) {
                    if (service.isTerminated) break
                    Thread.sleep(200)
                }
                if (flag) {
                    // The mapping changes only here, after the worker has ended, on the listener's
                    // thread.
                    updateMapping(fileKey, newFileName)
                }
            }

            override fun downloadError(e: Throwable?) {
                QCLog.e("-----download patch key:" + fileKey + ".errorMessage" + e!!.message)
            }

        })
        downloadFileUtil.download(host, rnCachePath + mdValue + ".patch")
    }
}
