package com.zalmevio.io;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

/**
 * Cache directories and free space.
 */
public class FileManager {

    private FileManager() {
    }

    /**
     * The external cache directory, or the internal one when external storage is not available.
     */
    public static File getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * A named folder in the cache directory (not created here).
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        return new File(getExternalCacheDir(context), uniqueName);
    }

    /**
     * Whether the file system holding path has more than size bytes free.
     */
    public static boolean hasEnoughSize(String path, long size) {
        StatFs stat = new StatFs(path);
        return stat.getAvailableBytes() > size;
    }
}
