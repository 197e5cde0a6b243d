/*
 * Computes MD5 digests and formats them as lower-case hex text or as Base64.
 */
package com.zalmevio.weex.utils;

import android.util.Base64;

import com.zalmevio.utils.HexUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 字符串(UTF-8)的MD5，32位小写十六进制；null 返回 null
     */
    public static String MD5(String input) {
        if (input == null) {
            return null;
        }
        return HexUtils.bytesToHexString(digest(input.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 数据MD5后再Base64，与 Content-MD5 响应头格式一致
     */
    public static String MD5AndBase64(byte[] data) {
        // The 16-byte digest becomes 24 Base64 characters ending in "==", and NO_WRAP leaves out
        // any line break.
        return Base64.encodeToString(digest(data), Base64.NO_WRAP);
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is wrapped as unchecked and
            // callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
