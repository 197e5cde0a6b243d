/*
 * Shows a toast whose message is padded with a newline on each side, using the given duration, and
 * places it at the top, center or bottom of the screen according to the position string.
 */
package com.zalmevio.shangyantong.rn.modules

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class RNToastModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "RNToast"
  }

  @ReactMethod
  fun makeToast(message: String, duration: Int, position: String) {
    val toast: Toast = Toast.makeText(currentActivity as Context, "\n$message\n", Toast.LENGTH_SHORT)
    // The given duration replaces LENGTH_SHORT, and any position other than the three below keeps
    // the default gravity.
    toast.duration = duration
    when (position) {
      "top" -> {
        toast.setGravity(Gravity.TOP, 0, 0)
      }
      "center" -> {
        toast.setGravity(Gravity.CENTER, 0, 0)
      }
      "bottom" -> {
        toast.setGravity(Gravity.BOTTOM, 0, 0)
      }
    }
    toast.show()
  }
}
