// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): WXHashMap, a HashMap.
package com.taobao.weex.bridge;

import java.util.HashMap;

public class WXHashMap<K, V> extends HashMap<K, V> {
}
