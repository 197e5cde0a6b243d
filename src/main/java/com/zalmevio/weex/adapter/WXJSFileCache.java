/*
 * Caches JS source strings in two layers, an in-memory LRU in front of a DiskLruCache kept in a
 * "weex" cache directory. put writes both layers; get checks memory first, then disk, and copies a
 * disk hit into memory. Disk keys are the MD5 hex of the caller's key, and the disk cache is
 * opened lazily and reopened after clear. One instance is built from the application context.
 */
package com.zalmevio.weex.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.util.LruCache;
import com.zalmevio.app.QCApplication;
import com.zalmevio.cache.Cache;
import com.zalmevio.io.FileManager;
import com.zalmevio.log.QCLog;
import com.zalmevio.utils.HexUtils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Weex js文件缓存类
 */
public class WXJSFileCache implements Cache<String, String> {

    /**
     * 10 MiB (10,485,760 bytes), used both as the free space required before opening and as the
     * disk cache's maximum size.
     */
    private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 10;
    /**
     * This LruCache is not subclassed to size its entries, so the limit counts entries, each sized
     * 1 by the library default, not bytes.
     */
    private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024 * 3;

    private File disCacheDir;

    private DiskLruCache diskCache;
    private LruCache<String, String> memoryCache;

    /**
     * Guards disk writes, removals and clearing; getFromDiskCache reads without it, and
     * getDiskCache is synchronized on this object instead.
     */
    private final Object diskCacheLock = new Object();

    private WXJSFileCache(Context context) {
        disCacheDir = FileManager.getDiskCacheDir(context, "weex");
        memoryCache = new LruCache<>(DEFAULT_MEM_CACHE_SIZE);
    }

    public static WXJSFileCache getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 获取mem缓存对象
     *
     * @return mem缓存对象
     */
    private LruCache<String, String> getMemoryCache() {
        return memoryCache;
    }

    /**
     * 获取disk缓存对象
     *
     * @return disk缓存对象
     * @throws IOException
     */
    private synchronized DiskLruCache getDiskCache() throws IOException {
        // Opens on first use and reopens after clearDiskCache has set the field to null.
        if (diskCache == null || diskCache.isClosed()) {
            if (disCacheDir != null) {
                if (!disCacheDir.exists()) {
                    disCacheDir.mkdirs();
                }

                // Free space is checked on every open; the IOException is caught and logged by
                // each caller.
                if (!FileManager.hasEnoughSize(disCacheDir.getPath(), DEFAULT_DISK_CACHE_SIZE)) {
                    throw new IOException("have no usable space");
                }

                // appVersion 1 and one value per entry, so each entry holds a single string at
                // index 0.
                diskCache = DiskLruCache.open(disCacheDir, 1, 1, DEFAULT_DISK_CACHE_SIZE);
            }
        }

        return diskCache;
    }

    /**
     * 添加缓存
     *
     * @param key   键
     * @param value 值
     */
    @Override
    public boolean put(String key, String value) {
        // Empty keys or values return false; true is still returned when the disk write fails,
        // since putToDiskCache only logs its IOException.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }

        putToMemCache(key, value);
        putToDiskCache(key, value);

        return true;
    }

    /**
     * 获取缓存
     *
     * @param key 键
     * @return 缓存对象
     */
    @Override
    public String get(String key) {
        String value = getFromMemCache(key);

        if (value != null) {
            return value;
        }

        value = getFromDiskCache(key);

        if (value != null) {
            // A disk hit is promoted so the next get for that key is served from memory.
            putToMemCache(key, value);
        }

        return value;
    }

    /**
     * 移除缓存
     *
     * @param key 键
     */
    @Override
    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        removeMemCache(key);
        removeDiskCache(key);
    }

    /**
     * 清除缓存
     */
    @Override
    public void clear() {
        clearMemCache();
        clearDiskCache();
    }

    /**
     * 添加mem缓存
     *
     * @param key
     * @param value
     */
    public void putToMemCache(String key, String value) {
        if (getMemoryCache() != null) {
            getMemoryCache().put(key, value);
        }
    }

    /**
     * 添加disk缓存
     *
     * @param key
     * @param value
     */
    public void putToDiskCache(String key, String value) {
        String cacheKey = hashKeyForDisk(key);
        synchronized (diskCacheLock) {
            try {
                DiskLruCache diskLruCache = getDiskCache();
                DiskLruCache.Value data = diskLruCache.get(cacheKey);
                // An identical stored string is left alone, so repeated puts of the same source do
                // not rewrite the entry.
                if (data == null || !value.equals(data.getString(0))) {
                    // edit returns null while another edit of this key is open; then nothing is
                    // written, yet the log line below still runs.
                    DiskLruCache.Editor editor = getDiskCache().edit(cacheKey);
                    if (editor != null) {
                        try {
                            editor.set(0, value);

                            editor.commit();
                        } finally {
                            // Does nothing after a successful commit; if set or commit throws, the
                            // edit is aborted so the entry is not left locked.
                            editor.abortUnlessCommitted();
                        }
                    }

                    QCLog.d("Weex Js File Disk cache put: Key " + cacheKey);
                }
            } catch (IOException e) {
                QCLog.e("add Weex Js File To Disk Cache - " + e);
            }
        }
    }

    /**
     * 获取mem缓存
     *
     * @param key
     * @return mem缓存对象
     */
    public String getFromMemCache(String key) {
        String value = null;
        if (getMemoryCache() != null) {
            value = memoryCache.get(key);
        }

        if (value != null) {
            QCLog.d("Weex Js File cache hit: Key " + key);
        }

        return value;
    }

    /**
     * 获取disk缓存
     *
     * @param key
     * @return disk缓存对象
     */
    public String getFromDiskCache(String key) {
        String cacheKey = hashKeyForDisk(key);
        String value = null;
        try {
            // Called without diskCacheLock, so a read can overlap a write to the same entry.
            DiskLruCache.Value data = getDiskCache().get(cacheKey);
            if (data != null) {
                value = data.getString(0);
                QCLog.d("Weex Js File Disk cache get: Key " + cacheKey);
            }
        } catch (IOException e) {
            QCLog.e("get Weex Js File From Disk Cache - " + e);
        }

        return value;
    }

    /**
     * 移除mem缓存
     *
     * @param key
     */
    public void removeMemCache(String key) {
        if (getMemoryCache() != null) {
            getMemoryCache().remove(key);
            QCLog.d("Weex Js File Memory cache removed: Key " + key);
        }
    }

    /**
     * 移除disk缓存
     *
     * @param key
     */
    public void removeDiskCache(String key) {
        String cacheKey = hashKeyForDisk(key);
        synchronized (diskCacheLock) {
            try {
                getDiskCache().remove(cacheKey);
                QCLog.d("Weex Js File Disk cache removed: Key " + key);
            } catch (IOException e) {
                QCLog.e("Weex Js File Disk Cache remove - " + e);
            }
        }
    }

    /**
     * 清除mem缓存
     */
    public void clearMemCache() {
        if (memoryCache != null) {
            memoryCache.clearMemory();
            QCLog.d("Weex Js File Memory cache cleared");
        }
    }

    /**
     * 清除disk缓存
     */
    public void clearDiskCache() {
        synchronized (diskCacheLock) {
            try {
                // Opening first makes delete work even when the cache was never used in this
                // process.
                getDiskCache();
            } catch (IOException e) {
                QCLog.e("Weex Js File Disk Cache open - " + e);
            }
            if (diskCache != null && !diskCache.isClosed()) {
                try {
                    diskCache.delete();
                    QCLog.d("Weex Js File Disk cache cleared");
                } catch (IOException e) {
                    QCLog.e("Weex Js File Disk Cache clear - " + e);
                }
                // Nulling the field makes the next getDiskCache recreate the directory and reopen
                // the cache.
                diskCache = null;
            }
        }
    }

    public long getDiskCacheSize() {
        // Reports 0 before the disk cache is first opened and after a clear.
        return diskCache != null ? diskCache.size() : 0;
    }

    private static class SingletonHolder {
        public static WXJSFileCache instance = new WXJSFileCache(QCApplication.getInstance());
    }

    /**
     * 通过MD5加密创建一个名称作为缓存文件名
     *
     * @param key 缓存key名
     * @return MD5加密后key名
     */
    private static String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            // The 16-byte digest becomes a 32-character hex name that is safe as a file name
            // whatever the key contains.
            cacheKey = HexUtils.bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // The fallback is a decimal hashCode, which can be negative and can collide for
            // different keys.
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }
}
