/*
 * Provides a cross-page event bus for Weex: scripts register callback ids by event name, and
 * fireEvent calls every callback registered for that name in every live instance. Registrations
 * live in a static map shared by all module objects, keyed by instance id and then event name.
 * Entries go away when an instance is destroyed, when removeEventListener clears a name, or lazily
 * when fireEvent finds the instance gone.
 */
package com.zalmevio.weex.module;

import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBusModule extends WXModule implements Destroyable {

    /**
     * Instance id to event name to callback ids; a callback added twice is called twice.
     */
    private static Map<String, Map<String, List<String>>> subscribers = new HashMap<>();

    @JSMethod
    public void fireEvent(String eventName, Map<String, Object> params) {

        List<String> destoryed = new ArrayList<>();
        // Stale ids are collected and removed after the loop because removing from the map while
        // iterating its keySet would throw ConcurrentModificationException.
        for (String instanceId : subscribers.keySet()) {
            if (WXSDKManager.getInstance().getSDKInstance(instanceId) == null) {
                destoryed.add(instanceId);
                continue;
            }
            Map<String, List<String>> events = subscribers.get(instanceId);
            if (events.get(eventName) != null) {
                for (String callback : events.get(eventName)) {
                    // keepAlive true lets the same callback id fire again on later events.
                    WXSDKManager.getInstance().callback(instanceId, callback, params, true);
                }
            }
        }
        for (String instanceId : destoryed) {
            subscribers.remove(instanceId);
        }
    }

    @JSMethod
    public void addEventListener(String eventName, String callback) {
        if (subscribers.get(mWXSDKInstance.getInstanceId()) == null) {
            subscribers.put(mWXSDKInstance.getInstanceId(), new HashMap<>());
        }

        Map<String, List<String>> events = subscribers.get(mWXSDKInstance.getInstanceId());
        if (events.get(eventName) == null) {
            events.put(eventName, new ArrayList<>());
        }
        events.get(eventName).add(callback);
    }

    @JSMethod
    public void removeEventListener(String eventName) {
        if (subscribers.get(mWXSDKInstance.getInstanceId())!= null) {
            subscribers.get(mWXSDKInstance.getInstanceId()).remove(eventName);
        }
    }

    /**
     * Registers through the base class and also on the bus, so the callback is reachable both
     * ways.
     */
    @Override
    public void addEventListener(String eventName, String callback, Map<String, Object> options) {
        super.addEventListener(eventName, callback, options);
        addEventListener(eventName, callback);
    }

    @Override
    public void destroy() {
        subscribers.remove(mWXSDKInstance.getInstanceId());
    }
}
