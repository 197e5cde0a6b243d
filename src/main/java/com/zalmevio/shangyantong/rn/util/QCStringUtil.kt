/*
 * Static string helpers for lookup, URL rebuilding and version parsing.
 */
package com.zalmevio.shangyantong.rn.util

import android.text.TextUtils
import java.io.IOException
import java.net.URI

class QCStringUtil {
    companion object {
        /**
         * A miss also returns 0, the same result as a match at index 0.
         */
        fun getArrayIndex(originalData: Array<String>, value : String): Int {
            val len = originalData.size
            for (i in 0 until len) {
                if (originalData[i] == value) {
                    return i
                }
            }
            return 0
        }

        fun formatUrl(url: String): URI? {
            val uri = URI.create(url)
            return try {
                // The multi-argument constructor quotes illegal characters per component; any
                // failure yields null.
                URI(uri.scheme, uri.userInfo, uri.host, uri.port, uri.path, uri.query, uri.fragment)
            } catch (e: Throwable) {
                null
            }
        }

        @Throws(IOException::class)
        fun formarVersionCode(code: String): Int {
            if(TextUtils.isEmpty(code)) return 0;
            // "1.2.3" becomes 123; non-digit text makes toInt throw.
            return code.replace(".", "").toInt();
        }
    }
}
