/*
 * Exposes a React Native module named RNNavigator that lets JavaScript set the title and the left
 * and right items on the host QCActivity's title bar, and that reports page show and hide events
 * back to JavaScript as PageLifeCycle. Every title bar call casts currentActivity to QCActivity
 * and runs on that activity's UI thread. setTitle also registers the module as a lifecycle
 * listener on an RNActivity. Lifecycle events therefore reach JavaScript only after a title has
 * been set, and activityLifeCycle then emits them through the device event emitter.
 */
package com.zalmevio.shangyantong.rn.modules

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.zalmevio.app.QCActivity
import com.zalmevio.app.TitleBar
import com.zalmevio.shangyantong.R
import com.zalmevio.shangyantong.rn.activity.RNActivity
import com.zalmevio.shangyantong.rn.view.INavigatorListener

class RNNavigatorModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext),INavigatorListener {

    var reactContext: ReactContext = reactContext

    override fun getName(): String {
        return "RNNavigator"
    }

    @ReactMethod
    fun setTitle(title: String){
        // Registration happens on every setTitle call, before the title is posted to the UI
        // thread.
        addModuleListener()
        (currentActivity as QCActivity).runOnUiThread(Runnable {
            getTitleBar().setTitle(title)
        })
    }

    @ReactMethod
    fun setLeftItem(config: ReadableMap, callback: Callback){
        (currentActivity as QCActivity).runOnUiThread(Runnable {
            try {
                // default 'back'
                val type = config.getString("type")?.takeIf { it != "" }?: "back"
                val value = config.getString("value")

                // This flag is captured by the listener because a React Native Callback may be
                // invoked only once, so later taps do nothing.
                var invoked = false
                val listener = View.OnClickListener {
                    // The first tap calls the JS callback with a single null argument.
                    if (!invoked) {
                        invoked = true
                        callback.invoke(null)
                    }
                }
                // Types other than "back" and "text" leave the title bar unchanged, and the
                // callback never fires.
                when(type){
                    "back"->getTitleBar().setLeftView(listener)
                    "text"->{
                        val leftView = LayoutInflater.from(currentActivity).inflate(R.layout.titlebar_left_text, null)
                        val textView = leftView.findViewById<TextView>(R.id.tv_title_left)
                        textView!!.text = value
                        getTitleBar().setCustomLeftView(leftView, listener)
                    }
                }
            }catch (e: Exception){

            }
        })

    }

    @ReactMethod
    fun setRightItem(config: ReadableMap, callback: Callback){
        (currentActivity as QCActivity).runOnUiThread(Runnable {
            try {
                // This uses the same fallback as setLeftItem, but only "text" is handled, so a
                // defaulted "back" type does nothing here.
                val type = config.getString("type")?.takeIf { it != "" }?: "back"
                val value = config.getString("value")

                var invoked = false
                val listener = View.OnClickListener {
                    if (!invoked) {
                        invoked = true
                        callback.invoke(null)
                    }
                }
                when(type){
                    "text"-> getTitleBar().addRightViewItem(type, value, listener)
                }
            }catch (e: Exception){

            }
        })
    }

    @ReactMethod
    fun listenNativeLifeCycle(callback: Callback) {

    }

    /**
     * This emits to the JavaScript listeners subscribed to eventName through the device event
     * emitter.
     */
    private fun sendEvent(eventName: String, params: WritableMap?){
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, params)
    }


    override fun activityLifeCycle(viewId: Int, leftCycle: String) {
        // Negative view ids are dropped without sending an event.
        if (viewId < 0) {
            return
        }
        val param = WritableNativeMap()
        param.putInt("pageId", viewId)
        // For example, viewId 3 with RESUME sends {pageId: 3, status: "show"}. Any other lifecycle
        // value still sends PageLifeCycle, with pageId but no status.
        when(leftCycle){
            INavigatorListener.RESUME-> param.putString("status", "show")
            INavigatorListener.PAUSE-> param.putString("status", "hide")
        }
        sendEvent("PageLifeCycle", param)
    }

    private fun addModuleListener(){
        val activity = currentActivity
        if(activity is RNActivity){
            activity.addLiftCycleListener(this)
        }
    }
    private fun removeModuleListener(){
        val activity = currentActivity
        if(activity is RNActivity){
            activity.removeLiftCycleListener(this)
        }
    }

    /**
     * A current activity that is null or is not a QCActivity makes this cast throw.
     */
    private fun getTitleBar(): TitleBar{
        return (currentActivity as QCActivity).titleBar
    }

}
