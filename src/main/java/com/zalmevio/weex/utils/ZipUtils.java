/*
 * Unpacks a downloaded module zip into the JS file cache on one background thread, then announces
 * success with a broadcast. Each non-directory entry is read whole, decoded as UTF-8 text, and
 * stored under the module/version prefix plus the entry's bare file name.
 */
package com.zalmevio.weex.utils;

import android.content.Intent;

import com.zalmevio.app.QCApplication;
import com.zalmevio.log.QCLog;
import com.zalmevio.weex.adapter.WXJSFileCache;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Action of the success broadcast; receivers match it by this exact string.
     */
    private static final String ACTION_UNZIP_SUCCESS = "com.zalmevio.columbus.action.UNZIP_SUCCESS";

    /**
     * A single worker runs the unzips one after another, in the order they were submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 后台解压模块zip包，每个文件以 模块名/版本/文件名 为key存入js缓存；
     * 成功后发送 UNZIP_SUCCESS 广播，extra "id" 为下载id
     *
     * @param downloadId    下载id
     * @param zipPath       zip文件路径
     * @param moduleVersion 模块名/版本
     */
    public static void startUnzipToCache(final long downloadId, final String zipPath, final String moduleVersion) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    unzipToCache(zipPath, moduleVersion);
                } catch (IOException e) {
                    QCLog.e("unzip " + zipPath + " failed - " + e);
                    // Nothing is broadcast on failure, so listeners only ever hear about
                    // successful unzips.
                    return;
                }
                QCApplication app = QCApplication.getInstance();
                Intent intent = new Intent(ACTION_UNZIP_SUCCESS);
                // Limiting the broadcast to this app's package keeps other apps from receiving it.
                intent.setPackage(app.getPackageName());
                intent.putExtra("id", downloadId);
                app.sendBroadcast(intent);
            }
        });
    }

    private static void unzipToCache(String zipPath, String moduleVersion) throws IOException {
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                String name = entry.getName();
                // Folder parts of the path are dropped. For example, entry "dist/js/index.js" with
                // moduleVersion "home/1.2" gets the key "home/1.2/index.js", so files with the
                // same name in different folders share a key.
                String fileName = name.substring(name.lastIndexOf('/') + 1);
                WXJSFileCache.getInstance().put(moduleVersion + "/" + fileName,
                        new String(readAll(zip), StandardCharsets.UTF_8));
            }
        } finally {
            zip.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
