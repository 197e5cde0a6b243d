/*
 * Forwards EventBus notification events to JavaScript as device events that carry the event's
 * name. The module registers with the default EventBus when React initializes it and unregisters
 * on invalidate, so only events posted between those two calls are delivered here. onNotification
 * runs on the main thread and always emits an empty map.
 */
package com.zalmevio.shangyantong.rn.modules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.zalmevio.shangyantong.rn.messageevent.NotificationMsgEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RNNotificationModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    var reactContext: ReactContext = reactContext

    override fun getName(): String {
        return "RNNotification"
    }

    override fun initialize() {
        super.initialize()
        EventBus.getDefault().register(this)
    }

    override fun invalidate() {
        // Unregistering before super.invalidate stops EventBus from calling into a module that is
        // being torn down.
        EventBus.getDefault().unregister(this)
        super.invalidate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotification(event: NotificationMsgEvent) {
        val param = WritableNativeMap()
        sendEvent(event.eventName, param)
    }

    private fun sendEvent(eventName: String, params: WritableMap?){
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, params)
    }

}
