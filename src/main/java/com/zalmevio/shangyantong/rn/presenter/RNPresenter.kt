/*
 * Prepares a React Native page from the launching intent. A URI yields a route with JSON props,
 * and otherwise a parcelled DownloadFileModel is read. Its props go to the view. With no host in
 * the model or in QCReactManager, the bundled page named by the route's last two segments is
 * shown. Otherwise the host is synced with the manager's devHost and the page loads from a cached
 * file, which is downloaded from the host if it is missing. initPresenter must run first because
 * intent is lateinit.
 */
package com.zalmevio.shangyantong.rn.presenter

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import com.zalmevio.datamodel.GsonConverter
import com.zalmevio.mvp.BasePresenter
import com.zalmevio.shangyantong.rn.manager.QCReactManager
import com.zalmevio.shangyantong.rn.model.DownloadFileModel
import com.zalmevio.shangyantong.rn.util.FileUtil
import com.zalmevio.shangyantong.rn.view.IRNView
import com.zalmevio.shangyantong.utils.DownloadFileUtil
import java.io.File
import java.util.HashMap

class RNPresenter: BasePresenter<IRNView>() {

  private var moduleName: String = ""
  private var pageName: String = ""
  private lateinit var intent: Intent
  private var downloadFileModel: DownloadFileModel? = null

  fun initPresenter(intent: Intent) {
    getView()!!.showLoadingView()
    this.intent = intent
    initIntentData()
    // This throws if the intent carried neither a URI nor a download_model extra.
    val model = downloadFileModel!!
    getView()!!.initProperties(model.props)
    // Without a host the bundled page is used, otherwise the page is loaded from the dev host
    if (TextUtils.isEmpty(model.host) && TextUtils.isEmpty(QCReactManager.instance.devHost)) {
      val isOpenAnimation = model.isOpenAnimation
      // For example, the route "a/home/detail" gives moduleName "home" and pageName "detail", so
      // the route needs at least one slash.
      val arr = model.route.split("/")
      moduleName = arr[arr.size - 2]
      pageName = arr[arr.size - 1]
      getView()!!.initReactRootView(moduleName, pageName)
    }else {
      // A host in the model wins and is stored for later pages, while an empty one falls back to
      // the stored devHost.
      if (TextUtils.isEmpty(model.host)) {
        model.host = QCReactManager.instance.devHost
      }else {
        QCReactManager.instance.devHost = model.host
      }
      initDevView(model.host, model.route)
    }
  }

  private fun initIntentData() {
    val uri = intent.data
    if (uri != null) {
      getUriData(uri)
    }else {
      getIntentData()
    }
  }

  private fun getUriData(uri: Uri) {
    val data = intent.getStringExtra("data")
    // The whole URI string becomes the route, with an empty host and no open animation.
    val route = uri.toString()
    // A link without data (one from the server) opens the page without params
    val props = GsonConverter.decode(data, HashMap::class.java) as HashMap<String, String>?
    downloadFileModel = DownloadFileModel("", route, props, false)
  }

  private fun getIntentData() {
    downloadFileModel = intent.getParcelableExtra<Parcelable>("download_model") as DownloadFileModel?
  }

  private fun initDevView(host: String, route: String) {
    val startIndex = host.lastIndexOf("/") + 1
    val hostEndIndex = host.length
    val fileName = host.substring(startIndex, hostEndIndex)

    val routeIndex = route.lastIndexOf("/") + 1
    val routeEndIndex = route.length
    val pageName = route.substring(routeIndex, routeEndIndex)

    val file = File(FileUtil.cachePath + fileName)
    // A cached file is shown immediately with an empty file name, and a missing one is shown only
    // after its download completes. A failed download shows a toast instead.
    if (file.exists()) {
      getView()!!.createDevUrlManager("")
      getView()!!.initDevReactRootView(pageName)
    }else {
      getView()!!.createDevUrlManager(fileName)
      val listener: DownloadFileUtil.DownloadFileListener = object : DownloadFileUtil.DownloadFileListener {
        override fun downloadCompleted() {
          getView()!!.initDevReactRootView(pageName)
        }
        override fun downloadError(e: Throwable?) {
          getView()!!.showCenterToast("下载失败")
        }
      }
      val downloadFileUtil = DownloadFileUtil()
      downloadFileUtil.setDownloadListener(listener)
      downloadFileUtil.download(host, FileUtil.cachePath + fileName)
    }

  }

}
