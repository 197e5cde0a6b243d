/*
 * Hosts a React Native page inside an MVP activity. The presenter receives the launch intent in
 * onCreate; through the IRNView overrides the activity then builds or reuses a
 * ReactInstanceManager, fills the initial-props bundle, and mounts a ReactRootView that takes the
 * whole content area. The activity forwards its own lifecycle, back key, menu key, activity
 * results and permission results to the React instance and to registered listeners. Native module
 * exceptions are shown as a loading failure and reported to Sentry.
 */
package com.zalmevio.shangyantong.rn.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.support.v4.content.ContextCompat
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.NativeModuleCallExceptionHandler
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.gson.internal.LinkedTreeMap
import com.zalmevio.log.QCLog
import com.zalmevio.shangyantong.BuildConfig
import com.zalmevio.shangyantong.R
import com.zalmevio.shangyantong.api.DomainConfig
import com.zalmevio.shangyantong.app.AppContext
import com.zalmevio.shangyantong.app.MvpActivity
import com.zalmevio.shangyantong.common.QCAccountManager
import com.zalmevio.shangyantong.common.QCVersionManager
import com.zalmevio.shangyantong.databinding.RNBinding
import com.zalmevio.shangyantong.rn.manager.QCReactManager
import com.zalmevio.shangyantong.rn.presenter.RNPresenter
import com.zalmevio.shangyantong.rn.util.FileUtil
import com.zalmevio.shangyantong.rn.view.IModuleListener
import com.zalmevio.shangyantong.rn.view.INavigatorListener
import com.zalmevio.shangyantong.rn.view.IRNView
import com.zalmevio.utils.SystemUtils
import io.sentry.Sentry
import io.sentry.event.EventBuilder
import org.greenrobot.eventbus.EventBus

class RNActivity : MvpActivity<RNPresenter>(), DefaultHardwareBackBtnHandler, IRNView, NativeModuleCallExceptionHandler {

    companion object {
        /**
         * Request code that onCreate uses for the overlay-permission screen and that
         * onActivityResult matches on; it is readable from outside but writable only from here.
         */
        var OVERLAY_PERMISSION_REQ_CODE = 1001 as Int
            private set
    }

    lateinit var binding: RNBinding

    private var mReactInstanceManager: ReactInstanceManager? = null
    private val initProperties = Bundle()
    private lateinit var moduleName: String
        //false 生产环境
    private var isDev: Boolean = false
    private lateinit var pageName: String
    //act对 声明周期的监听
    private var iLiftCycleListener: INavigatorListener? = null

    /**
     * Once a root view attaches to its React instance, this records the view's id and hides the
     * loading view; until then rootViewId stays -1, and that is the id the lifecycle listener
     * receives.
     */
    inner class ReactRootViewEventListener : ReactRootView.ReactRootViewEventListener {
        override fun onAttachedToReactInstance(it: ReactRootView) {
            rootViewId = it.id
            dismissLoading()
        }
    }

    private var rootViewId: Int = -1
    private var mReactRootView: ReactRootView? = null

    override fun createPresenter(): RNPresenter {
        return RNPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //debug模式
        if (BuildConfig.DEBUG) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")
                    )
                    startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
                }
            }
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_rn)
        // The loading view must be registered before the presenter starts, because the root view
        // listener and the failure paths dismiss it or show a failure on it.
        initLoadingView(binding.lvLoad)
        val intent = intent
        presenter.initPresenter(intent)
    }

    override fun initSplashLayout() {
        // The splash image covers the container and fades out from full opacity over 2000 ms;
        // fillAfter keeps it transparent once the fade ends.
        binding.llSplash.addView(splashView)
        val animation = splashAnimation
        binding.llSplash.startAnimation(animation)
    }

    override fun createDevUrlManager(fileName: String) {
        isDev = true
        // 复用已创建的开发实例
        mReactInstanceManager = QCReactManager.instance.devManager
        if (mReactInstanceManager == null) {
            val localPath = FileUtil.cachePath + fileName
            mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(application)
                .setJSBundleFile(localPath)
                .setJSMainModulePath("index")
                .addPackages(QCReactManager.instance.getPackage())
                .setNativeModuleCallExceptionHandler(this)
                .setUseDeveloperSupport(BuildConfig.DEBUG)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build()
            //设置RN开发的实例
            QCReactManager.instance.devManager = mReactInstanceManager
        }
    }

    override fun createAssetsManager(fileName : String, packages : MutableList<ReactPackage>) {
        // A new manager is built on each call from a bundle packaged in the APK's assets, and its
        // React context starts loading in the background straight away.
        mReactInstanceManager = ReactInstanceManager.builder()
            .setApplication(application)
            .setBundleAssetName(fileName)
            .setJSMainModulePath("index")
            .addPackages(packages)
            .setNativeModuleCallExceptionHandler(this)
            .setUseDeveloperSupport(BuildConfig.DEBUG)
            .setInitialLifecycleState(LifecycleState.RESUMED)
            .build()
        mReactInstanceManager!!.createReactContextInBackground()
    }

    /**
     * 开发环境
     */
    override fun initDevReactRootView(pageName : String) {
        this.pageName = pageName
        mReactRootView = ReactRootView(this)
        // initProperties is the same bundle that initProperties(props) fills, so its entries are
        // what the JS page receives as initial props.
        mReactRootView!!.startReactApplication(mReactInstanceManager, pageName, initProperties)
        mReactRootView!!.setEventListener(ReactRootViewEventListener())
        val pa = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        addContentView(mReactRootView, pa)
    }

    /**
     * 离线包
     */
    override fun initReactRootView(moduleName: String, pageName : String) {
        this.moduleName = moduleName
        this.pageName = pageName

        mReactInstanceManager = QCReactManager.instance.getManager(this.moduleName)
        // Precondition: the module's manager must already exist in QCReactManager and its React
        // context must already be created; otherwise either non-null assertion throws.
        mReactInstanceManager!!.currentReactContext!!.onHostResume(this)
        mReactRootView = ReactRootView(this)

        mReactRootView!!.startReactApplication(mReactInstanceManager, this.pageName, initProperties)
        mReactRootView!!.setEventListener(ReactRootViewEventListener())

        val pa = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        addContentView(mReactRootView, pa)
    }

    override fun initProperties(props: HashMap<String, String>?) {
        // 域名
        val appConfigsBundle = Bundle()
        appConfigsBundle.putString(
            "apiDomain",
            DomainConfig.getDefaultApiDomain().url
        )
        // The ARGB color int becomes lowercase hex with the alpha first; because Java formats a
        // negative int as unsigned, 0xFF3366CC gives "ff3366cc".
        val colorStr = ContextCompat.getColor(this, R.color.custom_title_background)
        val s = String.format("%02x", colorStr)
        appConfigsBundle.putString("themeColor", s)
        val debuggable = SystemUtils.isDebuggable(this)
        if (debuggable) {
            appConfigsBundle.putString(
                "graphqlDomain",
                "graphql.dev.example"
            )
        } else if (!debuggable) {
            //线上环境
            appConfigsBundle.putString("graphqlDomain", "graphql.dev.example")
        }

        // 项目scheme
        appConfigsBundle.putString(
            "scheme",
            QCVersionManager.getInstance().schemeValue
        )
        //Header
        val headersBundle = Bundle()
        // 用户相关
        headersBundle.putString("Token", QCAccountManager.getInstance().token)
        headersBundle.putString(
            "VersionCode",
            SystemUtils.getVersionName(this)
        )
        headersBundle.putString(
            "Company",
            SystemUtils.getPackageName(AppContext.getInstance())
        )
        // Builds a user-agent style string; for example, release 9 and model X1 give
        // "(Android;9;X1)".
        val agent = "(Android;" + Build.VERSION.RELEASE + ";" + Build.MODEL + ")"
        headersBundle.putString("Agent", agent)

        //user相关
        val userBundle = Bundle()
        val userProfileModel = QCAccountManager.getInstance().userProfileModel
        // Precondition: a user profile must be loaded in QCAccountManager, otherwise the non-null
        // assertion throws here.
        userBundle.putString("businessunitId", userProfileModel!!.businessunitId)
        userBundle.putString("city", userProfileModel.city)
        userBundle.putString("cityID", userProfileModel.cityID)
        userBundle.putString("costCenter", userProfileModel.costCenter)
        userBundle.putString("email", userProfileModel.email)
        userBundle.putString("invoiceTitle", userProfileModel.invoiceTitle)
        userBundle.putString("jobNum", userProfileModel.jobNum)
        userBundle.putString("mobile", userProfileModel.mobile)
        userBundle.putString(
            "organizationCombineName",
            userProfileModel.organizationCombineName
        )
        userBundle.putString("organizationName", userProfileModel.organizationName)
        userBundle.putString("realName", userProfileModel.realName)
        userBundle.putString("status", userProfileModel.status.toString())
        userBundle.putString(
            "superiorEmail",
            userProfileModel.superiorEmail
        )
        userBundle.putString("superiorName", userProfileModel.superiorName)
        userBundle.putString("title", userProfileModel.title)
        userBundle.putString("uid", userProfileModel.uid)

        initProperties.putBundle("appConfigs", appConfigsBundle)
        initProperties.putBundle("headers", headersBundle)
        initProperties.putBundle("user", userBundle)
        // 其他参数, 开发者自定义的参数
        if (props != null && props.size > 0) {
            val propsBundle = Bundle()
            // 值在运行时可能是 Gson 解析出的 LinkedTreeMap
            for ((key, value) in props as Map<String, Any>) {

                // A nested map is flattened one level into a child bundle with string values, so a
                // Gson-parsed {"order": {"id": 12}} arrives as params.order.id = "12.0", because
                // Gson reads untyped numbers as Double.
                if (value is LinkedTreeMap<*, *>) {
                    val itemBundle = Bundle()
                    for ((key1, value1) in value) {
                        itemBundle.putString(key1 as String, value1.toString())
                    }
                    propsBundle.putBundle(key, itemBundle)
                } else {
                    propsBundle.putString(key, value.toString())
                }
            }
            initProperties.putBundle("params", propsBundle)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A refused overlay permission is only logged and the loading view hidden; the page still
        // goes on loading.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    QCLog.w("SYSTEM_ALERT_WINDOW permission not granted")
                    dismissLoading()
                }
            }
        }
        // Every registered listener receives every result, whatever request code it asked with.
        // A copy is walked: RNRouter removes itself from the list once it has answered.
        for (p in ArrayList(moduleListeners)) {
            p.activityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Each read builds a new ImageView, so the getter should run once per splash.
     */
    private val splashView: View
        get() {
            val imageParam = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            val imageView = ImageView(this)
            imageView.layoutParams = imageParam
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageResource(R.drawable.image_splash)
            return imageView
        }

    private val splashAnimation: Animation
        get() {
            val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
            alphaAnimation.duration = 2000
            alphaAnimation.fillAfter = true
            return alphaAnimation
        }

    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * The lifecycle listener is told of pause before the React host is paused; a manager must have
     * been assigned by this point or the assertion throws.
     */
    override fun onPause() {
        super.onPause()
        if (iLiftCycleListener != null) {
            iLiftCycleListener!!.activityLifeCycle(rootViewId, INavigatorListener.Companion.PAUSE)
        }
        mReactInstanceManager!!.onHostPause(this)
    }

    override fun onResume() {
        super.onResume()
        if (iLiftCycleListener != null) {
            iLiftCycleListener!!.activityLifeCycle(rootViewId, INavigatorListener.Companion.RESUME)
        }
        // Passing this activity as the back button handler lets React hand an unhandled back press
        // back to invokeDefaultOnBackPressed.
        mReactInstanceManager!!.onHostResume(this, this)
    }

    override fun onStop() {
        super.onStop()
        // Stops the splash fade if it is still running when the activity leaves the screen.
        binding.llSplash.clearAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // In dev mode moduleName is never assigned, so reading it here would throw; only offline
        // module pages take part in QCReactManager's page counting.
        if (!isDev) {
            QCReactManager.instance.removeModulePageCount(moduleName)
        }
        // Unmounting detaches the JS application from this root view; the manager itself is not
        // destroyed, because it can be shared through QCReactManager.
        mReactRootView?.unmountReactApplication()
        mReactRootView = null
    }

    override fun onBackPressed() {
        // Every back press goes to React first, and the plain Activity behaviour runs only through
        // invokeDefaultOnBackPressed.
        mReactInstanceManager!!.onBackPressed()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key opens the React Native developer options dialog and consumes the event.
            mReactInstanceManager!!.showDevOptionsDialog()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    private val moduleListeners by lazy { ArrayList<IModuleListener>() }

    fun addModuleListener(iModuleListener: IModuleListener) {
        // indexOf compares by equals, so a listener that is already registered is not added again.
        if (moduleListeners.indexOf(iModuleListener) < 0) {
            moduleListeners.add(iModuleListener)
        }
    }

    fun removeModuleListener(iModuleListener: IModuleListener) {
        moduleListeners.remove(iModuleListener)
    }

    fun addLiftCycleListener(iLiftCycleListener: INavigatorListener) {
        this.iLiftCycleListener = iLiftCycleListener
    }

    /**
     * The argument is ignored; whichever listener is held is cleared.
     */
    fun removeLiftCycleListener(iModuleListener: INavigatorListener) {
        iLiftCycleListener = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Unlike activity results, this loop runs over the live list, and each listener receives
        // every permission result whatever the request code.
        for (p in moduleListeners) {
            p.permissionSuccess(requestCode, permissions, grantResults)
        }
    }

    /**
     * React may call this handler off the main thread, so the failure view is changed via
     * runOnUiThread; the Sentry event is tagged with pageName, which must already be set, and with
     * the message of the non-null exception.
     */
    override fun handleException(e: Exception?) {
        runOnUiThread { binding.lvLoad.showLoadingFailure() }
        val eventBuilder = EventBuilder()
            .withMessage("RN页面渲染失败")
            .withTag("page", pageName)
            .withTag("message", e!!.getLocalizedMessage())
            .withExtra("stackTrace", Log.getStackTraceString(e))

        Sentry.capture(eventBuilder.event)
    }
}
