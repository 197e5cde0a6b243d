/*
 * Parcelable holder of host, route, optional string props and an animation flag that defaults to
 * true; @Parcelize generates the Parcel code.
 */
package com.zalmevio.shangyantong.rn.model

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
class DownloadFileModel(
    var host: String,
    var route: String,
    var props: HashMap<String, String>?,
    var isOpenAnimation: Boolean = true
) : Parcelable
