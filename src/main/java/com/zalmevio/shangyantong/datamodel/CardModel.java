/*
 * Describes one card record parsed by Gson, with card number, account, holder name and phone, card
 * type, credential type and code, colors, icons and expiry date. It is Serializable so it can be
 * passed as a whole, and cardType is its only numeric field.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardModel implements Serializable {

    /**
     * frpid : 1
     * card_num : 100
     * account_id : 12545
     * bgcolor : #12345
     * name : 免单卡
     * cardtype : 1
     * credtype : 身份证
     * expire : 2020-05-12
     */

    @SerializedName("background_icon")
    public String backgroundIcon;
    @SerializedName("frpid")
    public String frpId;
    @SerializedName("card_num")
    public String cardNum;
    @SerializedName("account_id")
    public String accountId;
    public String bgcolor;
    @SerializedName("buyername")
    public String buyerName;
    @SerializedName("buyertel")
    public String buyerTel;
    public String name;
    @SerializedName("cardtype")
    public int cardType;
    public String icon;
    @SerializedName("credcode")
    public String credCode;
    @SerializedName("credtype")
    public String credType;
    public String expire;
}
