package com.zalmevio.io;

import java.io.File;

/**
 * Path and file helpers.
 */
public class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExist(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /**
     * The part after the last '/', e.g. "/sdcard/DCIM/Camera" gives "Camera".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * The part before the last '/', e.g. "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM"; "" when
     * there is no '/'.
     */
    public static String getFolderName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf(File.separatorChar);
        return index == -1 ? "" : path.substring(0, index);
    }

    /**
     * Size in bytes of a file, or of everything below a folder.
     */
    public static long getFileSize(String path) {
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
