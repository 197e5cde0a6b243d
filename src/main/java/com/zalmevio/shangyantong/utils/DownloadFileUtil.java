/*
 * Starts a new thread for each download call, which runs save and then posts downloadCompleted or
 * downloadError to a Handler on the main looper. The listener is read only when the posted
 * runnable runs, so a listener set after the download starts still receives the result. Calls are
 * independent: there is no queue or cancel, and two downloads to the same path share one ".tmp"
 * file.
 */
package com.zalmevio.shangyantong.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to a file on a background thread and reports on the main thread. The data is
 * written to "&lt;path&gt;.tmp" first and renamed when complete, so a failed download never leaves
 * a partial file at the target path.
 */
public class DownloadFileUtil {

    /**
     * Used for both the connect and each read, in milliseconds, so a stalled transfer fails after
     * 15 seconds of silence.
     */
    private static final int TIMEOUT_MS = 15000;

    private final Handler mainHandler;
    private DownloadFileListener downloadListener;

    public DownloadFileUtil() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public DownloadFileUtil(Context context) {
        // The context is used only for its main looper and is not kept.
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setDownloadListener(DownloadFileListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Starts the download. Missing parent folders are created and an existing file is replaced.
     */
    public void download(final String url, final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    save(url, filePath);
                    notifyCompleted();
                } catch (Throwable e) {
                    notifyError(e);
                }
            }
        }, "DownloadFileUtil").start();
    }

    private void save(String url, String filePath) throws IOException {
        File target = new File(filePath);
        File parent = target.getParentFile();
        // Fails before connecting when the folder is missing and cannot be made.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        File temp = new File(filePath + ".tmp");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            // Any code other than 200 fails, and no data is written for it.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            // Removes a partial temp file before the error is rethrown; the finally block still
            // disconnects.
            temp.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        // Deletes the old file first, because File.renameTo may fail when the target already
        // exists.
        if (target.exists() && !target.delete()) {
            temp.delete();
            throw new IOException("cannot replace " + target);
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot rename " + temp + " to " + target);
        }
    }

    private void notifyCompleted() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The null check happens on the main thread at delivery time, so with no listener
                // the result is dropped.
                if (downloadListener != null) {
                    downloadListener.downloadCompleted();
                }
            }
        });
    }

    private void notifyError(final Throwable e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.downloadError(e);
                }
            }
        });
    }

    /**
     * Both methods are called on the main thread, at most one per download.
     */
    public interface DownloadFileListener {
        void downloadCompleted();

        void downloadError(Throwable e);
    }
}
