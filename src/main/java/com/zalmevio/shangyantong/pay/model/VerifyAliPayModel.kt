/*
 * Holds the result of checking a payment record: pass flags, four per-field check statuses that
 * start at 1, a list of hint rules and the record's text details. It is Parcelable so it can
 * travel in Intents or Bundles. The parcel constructor reads the fields in exactly the order that
 * writeToParcel writes them.
 */
package com.zalmevio.shangyantong.pay.model

import android.os.Parcel
import android.os.Parcelable

class VerifyAliPayModel() : Parcelable {
    var isAlipay: Boolean = false
    var passed: Boolean = false
    var moneyCheckStatus: Int = 1
    var timeCheckStatus: Int = 1
    var payMethodCheckStatus: Int = 1
    var cardNumCheckStatus: Int = 1
    /**
     * Null when no rules are set, and it comes back null after a trip through a parcel.
     */
    var rules: ArrayList<VerifyHintModel>? = null

    var isInaccurate: Boolean = false
    var money: String? = null
    var time: String? = null
    var consumptionType: String? = null
    var merchants: String? = null
    var goods: String? = null
    var payMethod: String? = null
    var orderNo: String? = null
    var faildReason: String? = null

    constructor(parcel: Parcel) : this() {
        // Booleans travel as bytes written as 1 or 0, and any non-zero byte reads back as true.
        isAlipay = parcel.readByte() != 0.toByte()
        passed = parcel.readByte() != 0.toByte()
        moneyCheckStatus = parcel.readInt()
        timeCheckStatus = parcel.readInt()
        payMethodCheckStatus = parcel.readInt()
        cardNumCheckStatus = parcel.readInt()
        // as? gives null instead of throwing if the parcel does not yield an ArrayList. The
        // elements are not checked, and each one is rebuilt with the VerifyHintModel class loader.
        @Suppress("UNCHECKED_CAST")
        rules = parcel.readArrayList(VerifyHintModel::class.java.classLoader) as? ArrayList<VerifyHintModel>
        isInaccurate = parcel.readByte() != 0.toByte()
        money = parcel.readString()
        time = parcel.readString()
        consumptionType = parcel.readString()
        merchants = parcel.readString()
        goods = parcel.readString()
        payMethod = parcel.readString()
        orderNo = parcel.readString()
        faildReason = parcel.readString()
    }

    /**
     * If a field is added, removed or moved here, the parcel constructor must change the same way,
     * or later fields will be read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isAlipay) 1 else 0)
        parcel.writeByte(if (passed) 1 else 0)
        parcel.writeInt(moneyCheckStatus)
        parcel.writeInt(timeCheckStatus)
        parcel.writeInt(payMethodCheckStatus)
        parcel.writeInt(cardNumCheckStatus)
        parcel.writeList(rules)
        parcel.writeByte(if (isInaccurate) 1 else 0)
        parcel.writeString(money)
        parcel.writeString(time)
        parcel.writeString(consumptionType)
        parcel.writeString(merchants)
        parcel.writeString(goods)
        parcel.writeString(payMethod)
        parcel.writeString(orderNo)
        parcel.writeString(faildReason)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR is what Android looks for as the static creator field of a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<VerifyAliPayModel> {
        override fun createFromParcel(parcel: Parcel): VerifyAliPayModel {
            return VerifyAliPayModel(parcel)
        }

        override fun newArray(size: Int): Array<VerifyAliPayModel?> {
            return arrayOfNulls(size)
        }
    }


}
