/*
 * Appends text lines to a per-day log file in the app's external cache log folder and prunes old
 * day files. init must run first: it stores the context, reads the retained file count from
 * preferences, creates today's file and removes an old one. contentToTxt then appends to the
 * shared static logFile and does nothing while it is null. setMaxCount only stores the new count,
 * which init reads on its next run.
 */
package com.zalmevio.shangyantong.rn.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalmevio.shangyantong.utils.DateUtils;
import com.zalmevio.utils.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class QCLogService {

    /**
     * Default number of day files kept when no count is stored under LOG_FILE_COUNT_KEY.
     */
    public static final int LOG_FILE_COUNT = 7;

    public static final String LOG_FILE_COUNT_KEY = "logFileCount";

    private static String folderPath = ""; // 文件夹路径

    private static String filePath = ""; // 文件路径

    private static File logFile = null;

    private static int fileCount;

    private static Context context;

    // context 调用之前需要初始化
    public static void init(Context mContext) {
        context = mContext;
        fileCount = PreferenceUtils.getPrefInt(context, LOG_FILE_COUNT_KEY, LOG_FILE_COUNT);//日志文件保存个数
        // Today's date in the day pattern plus .txt names the file, so all writes on one day go to
        // the same file.
        String fileName = DateUtils.convertDateToString(new Date(), DateUtils.FORMAT_DAY_LINE) + ".txt";
        folderPath = context.getExternalCacheDir() + "/log/";
        filePath = folderPath + fileName;
        createFile(filePath);
        // Pruning runs after creation, so today's file is already on disk when the folder is
        // listed.
        deleteFile();
    }

    // 创建文件
    private static File createFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The static logFile is assigned here; init ignores the return value.
        logFile = new File(url);
        try {
            if (!logFile.getParentFile().exists()) {
                logFile.getParentFile().mkdirs();
            }
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            return logFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setMaxCount(int count) {
        PreferenceUtils.setPrefInt(context, LOG_FILE_COUNT_KEY, count);
    }

    /**
     * 输入message拼成字符串写入该txt
     *
     */
    public static void contentToTxt(String message) {
        try {
            if (logFile == null) {
                return;
            }
            RandomAccessFile randomFile = new RandomAccessFile(logFile, "rws");
            try {
                // 文件长度，字节数
                long fileLength = randomFile.length();
                // 将写文件指针移到文件尾。
                randomFile.seek(fileLength);
                // message must be non-null. Its GBK bytes are mapped one to one onto chars through
                // ISO8859_1, and writeBytes writes the low byte of each char. The file therefore
                // receives the GBK bytes followed by a newline.
                randomFile.writeBytes(new String(message.getBytes("GBK"), "ISO8859_1") + "\n");
            } finally {
                randomFile.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile() {
        File[] allFiles = getAllFile();
        // Files are sorted newest first, so index fileCount is the first entry past the limit.
        // With fileCount 7 and eight dated files, the oldest one is deleted. One call removes at
        // most one file.
        if (allFiles != null && allFiles.length > fileCount) {
            allFiles[fileCount].delete();
        }
    }

    private static File[] getAllFile() {
        List<File> fileList = new ArrayList<>();
        try {
            File folder = new File(folderPath);
            // A missing folder, or a path that is a file, yields null, which deleteFile treats as
            // nothing to prune.
            if (folder.isFile() || !folder.exists())
                return null;
            File[] files = folder.listFiles();
            for (File file : files) {// 将所有log类型文件放进list
                if (file.isFile()) {
                    // Only names DateUtils parses with the day pattern count; other files are
                    // ignored and never deleted.
                    if (DateUtils.convertStringToDate(file.getName(), DateUtils.FORMAT_DAY_LINE) != null) {
                        fileList.add(file);
                    }
                }
            }
            //文件排序
            File[] sortFileList = new File[fileList.size()];
            fileList.toArray(sortFileList);
            File[] files1 = sortByString(sortFileList);
            return files1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static File[] sortByString(File[] files) {
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File f1, File f2) {
                // Only files whose names parse reach this sort, so both dates are non-null; a
                // later date sorts first.
                long diff = DateUtils.convertStringToDate(f1.getName(), DateUtils.FORMAT_DAY_LINE).getTime()
                        - DateUtils.convertStringToDate(f2.getName(), DateUtils.FORMAT_DAY_LINE).getTime();
                if (diff > 0) {
                    return -1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }

            public boolean equals(Object obj) {
                return true;
            }
        });
        return files;
    }
}
