/*
 * Maps each credential type's server key to its Chinese display name, with lookups in both
 * directions and cached arrays of all keys and all names in declaration order.
 */
package com.zalmevio.shangyantong.text;

import android.text.TextUtils;

public enum CredentialType {
    Type_ID_CARD("IDCARD","身份证"),
    Type_PASSPORT("PASSPORT","护照"),
    Type_HM_VISITORPASS("HM_VISITORPASS","港澳通行证"),
    Type_T_VISITORPASS("T_VISITORPASS","台胞证");
    public String key;
    public String value;
    public static String[] keys;
    public static String[] values;

    CredentialType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Linear scan over the four constants; empty or null input and an unknown key both return
     * null.
     */
    public static String getValue(String key){
        if( TextUtils.isEmpty(key) ){
            return null;
        }
        for( CredentialType c : values() ){
            if( c.key.equals(key) ){
                return c.value;
            }
        }
        return null;
    }
    public static String getKey(String value){
        if( TextUtils.isEmpty(value) ){
            return null;
        }
        for( CredentialType c : values() ){
            if( c.value.equals(value) ){
                return c.key;
            }
        }
        return null;
    }

    /**
     * Built once on the first call, and the same array is returned afterwards, so a caller
     * changing an element changes it for every later caller; index i of getKeys matches index i of
     * getValues.
     */
    public static String[] getKeys(){
        if( keys == null ){
            keys = new String[values().length];
            int i = 0;
            for (CredentialType k : values()) {
                keys[i] = k.key;
                i++;
            }
        }
        return keys;
    }

    public static String[] getValues(){
        if( values == null ){
            values = new String[values().length];
            int i = 0;
            for (CredentialType k : values()) {
                values[i] = k.value;
                i++;
            }
        }
        return values;
    }
}
