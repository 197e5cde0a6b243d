/*
 * Keeps decoded bitmaps in memory under string keys and evicts the least recently used ones once
 * their combined byte size passes 10 MB. getBitmapSize measures each bitmap with the most exact
 * byte count the running Android version offers. The Cache interface methods hand off to the
 * public helper methods.
 */
package com.zalmevio.shangyantong.picture.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.zalmevio.cache.Cache;
import com.zalmevio.log.QCLog;
import com.zalmevio.utils.VersionUtils;

/**
 * 内存缓存
 */
public class ImageMemoryCache implements Cache<String,Bitmap> {

    private final static String LOG_TAG = ImageMemoryCache.class.getSimpleName();
    private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024 * 10; // 10MB

    private static ImageMemoryCache imageCache = null;


    /**
     * 内存缓存图片索引表
     */
    private LruCache<String, Bitmap> memoryCache;

    public ImageMemoryCache() {
        initMemoryCache();
    }


    @Override
    public boolean put(final String data, final Bitmap value) {
        // Null keys or bitmaps are refused with false instead of being passed to LruCache, which
        // throws on them.
        if (data == null || value == null) {
            return false;
        }

        if (memoryCache != null) {
            memoryCache.put(data, value);
        }
        return true;
    }


    @Override
    public Bitmap get(String key) {

        Bitmap result = getBitmapFromMemCache(key);
        if (result != null) {
            return result;
        }

        return result;
    }

    @Override
    public void remove(String key) {
        removeMemCache(key);
    }

    @Override
    public void clear() {
        // Empties the cache but keeps the same LruCache, so the instance can still be used
        // afterwards.
        clearMemCache();
        imageCache = null;
    }

    private void initMemoryCache() {
        // The limit is in bytes because sizeOf returns bytes. A 100 x 100 ARGB_8888 bitmap counts
        // as 40,000, so about 262 of them fill the 10 MB budget.
        memoryCache = new LruCache<String, Bitmap>(DEFAULT_MEM_CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return getBitmapSize(value);
            }
        };
    }

    /**
     * Get the size in bytes of a bitmap.
     *
     * @param bitmap
     * @return size in bytes
     */
    @TargetApi(19)
    public static int getBitmapSize(Bitmap bitmap) {
        // Newer APIs are tried first. The allocation size can exceed the visible pixels for a
        // reused bitmap, while getByteCount covers the pixels only. The oldest path multiplies row
        // bytes by height, e.g. 400 x 100 = 40,000.
        if (VersionUtils.hasKitKat()) {
            return bitmap.getAllocationByteCount();
        }

        if (VersionUtils.hasHoneycombMR1()) {
            return bitmap.getByteCount();
        }

        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * @param data
     * @return The cached bitmap or null if it was not found.
     */
    public Bitmap getBitmapFromMemCache(String data) {
        Bitmap memValue = null;

        if (memoryCache != null) {
            memValue = memoryCache.get(data);
        }

        if (memValue != null) {
            QCLog.d("Memory cache hit: Key " + data);
        }

        return memValue;
    }
    /**
     * 移除指定键的内存缓存
     * @param key
     */
    public void removeMemCache(String key) {
        if (memoryCache != null) {
            memoryCache.remove(key);
            QCLog.d(LOG_TAG, "Memory cache removed: Key " + key);
        }
    }


    /**
     * 清除全部内存缓存
     */
    public void clearMemCache() {
        if(memoryCache != null) {
            memoryCache.evictAll();
            QCLog.d(LOG_TAG, "Memory cache cleared");
        }
    }


}
