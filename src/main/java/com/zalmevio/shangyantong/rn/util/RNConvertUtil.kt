/*
 * Converts Kotlin collections into React Native bridge maps and arrays whose entries are all
 * strings.
 */
package com.zalmevio.shangyantong.rn.util

import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap

object RNConvertUtil {
    fun mapToWritableNativeMap(param: Map<String, Any>): WritableNativeMap? {
        var resultMap = WritableNativeMap()
        for(entry in param.entries) {
            val key = entry.key
            // Every value goes through toString, so 5 becomes "5" and a nested map becomes its
            // printed text.
            resultMap.putString(key, entry.value.toString())
        }
        return resultMap
    }

    fun listToWritableNativeArray(param: List<Any>): WritableNativeArray? {
        var resultArray = WritableNativeArray()
        for(obj in param) {
            resultArray.pushString(obj.toString())
        }
        return resultArray
    }
}
