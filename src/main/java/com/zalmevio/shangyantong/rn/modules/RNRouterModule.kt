/*
 * Bridges React Native navigation calls to native activities. push and present store the JS
 * callback and open a URL through QCActivity with style 0 or 1, while pop and dismiss optionally
 * set a JSON result and finish with style 3 or 4. Before navigating, the module registers itself
 * as a listener on the current activity when that is an RNActivity, so activityResult receives
 * results for NATIVE_PAGE_CODE. The stored result is then handed to the saved callback, converted
 * to a native array, map or string, and the listener is removed.
 */
package com.zalmevio.shangyantong.rn.modules

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.zalmevio.app.QCActivity
import com.zalmevio.datamodel.GsonConverter
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity
import com.zalmevio.shangyantong.rn.activity.RNActivity
import com.zalmevio.shangyantong.rn.util.RNConvertUtil
import com.zalmevio.shangyantong.rn.view.IModuleListener

class RNRouterModule constructor(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext), IModuleListener {
  companion object {
    // Request code for native pages opened from React Native
    var NATIVE_PAGE_CODE = 1002
      private set
  }
  /**
   * Only the latest push or present callback is kept; a later call replaces it, so only the most
   * recent opener gets the result.
   */
  internal var callback: Callback?=null
  @ReactMethod
  fun push(url: String, data: ReadableMap, callback: Callback) {
    this@RNRouterModule.callback = callback
    openUrl(url, data, 0)
  }

  @ReactMethod
  fun present(url: String, data: ReadableMap, callback: Callback) {
    this@RNRouterModule.callback = callback
    openUrl(url, data, 1)
  }

  @ReactMethod
  fun pop(data: ReadableMap, callback: Callback) {
    // The callback passed here is not used; any result goes to the callback of the page that
    // opened this one.
    close(data, 3)
  }

  @ReactMethod
  fun dismiss(data: ReadableMap, callback: Callback) {
    close(data, 4)
  }

  @ReactMethod
  fun popToRoot(callback: Callback) {
    addModuleListener()
    // FLAG_ACTIVITY_NEW_TASK is the only flag set, so the existing activity stack is not cleared.
    val intent = Intent(currentActivity, MainFragmentActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    currentActivity!!.startActivity(intent)
  }

  private fun openUrl(url: String, data: ReadableMap, style: Int) {
    // An empty URL returns before the listener is registered or anything is started.
    if (TextUtils.isEmpty(url)) {
      return
    }
    addModuleListener()
    (currentActivity as QCActivity).startActivityForResult(
      url,
      data.toHashMap(),
      NATIVE_PAGE_CODE,
      style
    )
  }

  private fun close(data: ReadableMap?, style: Int) {
    if (data != null) {
      val intent = Intent()
      // The map is serialized to a JSON string under the "data" extra, which activityResult on the
      // opening page reads back.
      intent.putExtra("data", GsonConverter.toJson(data.toHashMap()))
      currentActivity!!.setResult(Activity.RESULT_OK, intent)
    }
    // This runs whether or not data is null, and before finishing, so this module still hears
    // results while the activity closes.
    addModuleListener()
    (currentActivity as QCActivity).finish(style)
  }

  private fun removeModuleListener() {
    if (currentActivity is RNActivity) {
      (currentActivity as RNActivity).removeModuleListener(this)
    }
  }

  private fun addModuleListener() {
    if (currentActivity is RNActivity) {
      (currentActivity as RNActivity).addModuleListener(this)
    }
  }

  override fun getName(): String {
    return "RNRouter"
  }

  override fun permissionSuccess(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

  }

  override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // A cancelled result, another request code or a missing callback is ignored, and the listener
    // stays registered.
    if (requestCode == NATIVE_PAGE_CODE && resultCode == Activity.RESULT_OK && null != this@RNRouterModule.callback) {
      try {
        // A null intent makes data!! throw, and the catch below logs it.
        val result = data!!.getStringExtra("data") ?: ""
        if (!TextUtils.isEmpty(result)) {
          // Pass JSON arrays and objects back as native structures, anything else as plain text
          if (result.startsWith("[")) {
            val jsonArr = JSON.parseArray(result)
            this@RNRouterModule.callback!!.invoke(RNConvertUtil.listToWritableNativeArray(jsonArr.toList()))
          }else if (result.startsWith("{")) {
            val jsonObj = JSON.parseObject(result)
            this@RNRouterModule.callback!!.invoke(RNConvertUtil.mapToWritableNativeMap(jsonObj.toMap()))
          }else {
            this@RNRouterModule.callback!!.invoke(result)
          }
          // The listener is removed only after a non-empty result has been delivered.
          removeModuleListener()
        }

      }catch (e:Exception){
        e.printStackTrace()
      }
    }
  }
}
