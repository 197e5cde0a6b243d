/*
 * Inflates a whole gzip payload held in memory into a new byte array.
 */
package com.zalmevio.weex.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GZipUtils {

    /**
     * 解压 gzip 数据
     */
    public static byte[] decompress(byte[] data) throws IOException {
        // The constructor reads the gzip header, so data that is not gzip fails here with an
        // IOException.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Closing in finally also runs when reading fails partway through.
            in.close();
        }
        return out.toByteArray();
    }
}
