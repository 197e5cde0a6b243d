/*
 * Saves a text report for each uncaught exception, then passes the exception on. init installs
 * CrashHandler as the default handler and wraps whatever handler was there before. When a thread
 * dies, the handler calls save with the application instance and then forwards to that earlier
 * handler. getCrashFiles lists the reports for the viewer; the file names carry a fixed-width
 * timestamp, so sorting them by name also sorts them by time.
 */
package com.zalmevio.log.crash;

import android.content.Context;
import android.os.Build;

import com.zalmevio.app.QCApplication;
import com.zalmevio.log.QCLog;
import com.zalmevio.utils.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Records uncaught exceptions: each crash is written as a text file under files/crash (time,
 * thread, device, app version and stack trace) before the previous handler (e.g. Sentry's or the
 * system's) gets the exception. DebugCrashListActivity shows the files.
 */
public class CrashManager {

    private static final String CRASH_DIR = "crash";

    private CrashManager() {
    }

    public static void init() {
        // Skipping an installed CrashHandler makes repeated init calls harmless, but this is only
        // detected while it is still the current default handler.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previous));
    }

    /**
     * The saved crash reports, newest first.
     */
    public static List<File> getCrashFiles(Context context) {
        // listFiles returns null when the folder does not exist yet or cannot be read, and either
        // case gives an empty list.
        File[] files = new File(context.getFilesDir(), CRASH_DIR).listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        // Files compare by path. The timestamped names have fixed-width digits, so name order is
        // time order, and reversing the list puts the newest first.
        Collections.sort(list);
        Collections.reverse(list);
        return list;
    }

    /**
     * The whole report is built in memory before the folder or file is touched. The header uses
     * the same Date as the file name, so the two always agree.
     */
    static void save(Context context, Thread thread, Throwable throwable) throws IOException {
        Date now = new Date();
        StringWriter text = new StringWriter();
        PrintWriter writer = new PrintWriter(text);
        writer.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
        writer.println("thread: " + thread.getName());
        writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        writer.println("app: " + context.getPackageName() + " " + SystemUtils.getVersionName(context));
        writer.println();
        throwable.printStackTrace(writer);
        writer.flush();

        File dir = new File(context.getFilesDir(), CRASH_DIR);
        // A folder that cannot be created becomes an IOException, which the handler logs.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Milliseconds in the name keep two crashes in the same second apart.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".txt";
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        try {
            out.write(text.toString().getBytes(Charset.forName("UTF-8")));
        } finally {
            out.close();
        }
    }

    private static class CrashHandler implements Thread.UncaughtExceptionHandler {

        /**
         * This is null when no default handler was set before init, and then nothing else sees the
         * exception.
         */
        private final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            QCApplication app = QCApplication.getInstance();
            // Without an application instance no report is written, but the exception is still
            // forwarded.
            if (app != null) {
                try {
                    save(app, thread, throwable);
                } catch (IOException e) {
                    QCLog.e("crash report not saved: " + e);
                }
            }
            if (previous != null) {
                // Forwarding comes last, so the report is on disk before the earlier handler,
                // which may end the process, runs.
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
