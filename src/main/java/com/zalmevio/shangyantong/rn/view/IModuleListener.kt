/*
 * Callback contract for forwarding activity results and permission request outcomes to a module.
 */
package com.zalmevio.shangyantong.rn.view

import android.content.Intent

interface IModuleListener {
    fun activityResult(requestCode : Int, resultCode : Int, data : Intent?)
    fun permissionSuccess(requestCode : Int, permissions : Array<String>, grantResults : IntArray)
}
