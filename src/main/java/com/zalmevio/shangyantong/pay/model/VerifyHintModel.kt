/*
 * Holds one verification hint, made of a status that starts at 1, a title and a reason. It is
 * Parcelable so that VerifyAliPayModel can carry a list of them. writeToParcel writes title,
 * status and reason in that order, and the parcel constructor reads them back in the same order.
 */
package com.zalmevio.shangyantong.pay.model

import android.os.Parcel
import android.os.Parcelable

class VerifyHintModel() : Parcelable {

    var status = 1
    var title: String? = null
    var reason: String? = null

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        status = parcel.readInt()
        reason = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(status)
        parcel.writeString(reason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyHintModel> {
        override fun createFromParcel(parcel: Parcel): VerifyHintModel {
            return VerifyHintModel(parcel)
        }

        override fun newArray(size: Int): Array<VerifyHintModel?> {
            return arrayOfNulls(size)
        }
    }

}
