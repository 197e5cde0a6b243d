/*
 * Deletes a single file or a whole directory tree.
 */
package com.zalmevio.weex.utils;

import java.io.File;

public class CacheUtils {

    /**
     * 删除文件；目录则连同其内容一起删除
     */
    public static boolean clearJsFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. Their
        // results are ignored, so the return value reflects only the top path.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
