/*
 * Process-wide bitmap cache keyed by file path, kept in a lazily built singleton that wraps one
 * ChaceMap constructed with MAX_IMG_COUNT. clear() releases the entries but keeps the map for
 * reuse. release() drops both the map and the singleton, so the next getInstance() builds a fresh
 * cache.
 */
package com.cn.alvora.qeasydrive.common.util;

import android.graphics.Bitmap;

/**
 *         MemeryCache<br>
 *         <p>
 *         <h1>内存(软内存)缓存</h1>
 *         <p>
 */
public class MemeryCache {
    private static MemeryCache instance;
    private ChaceMap<String> bitmapMap = null;
    private final int MAX_IMG_COUNT = 84;

    private MemeryCache() {
        bitmapMap = new ChaceMap<String>(MAX_IMG_COUNT);
    }

    public static MemeryCache getInstance() {
        if (instance == null) {
            instance = new MemeryCache();
        }
        return instance;
    }

    public Bitmap getEasyTomBitmap(String filePath) {
        // A null map means release() has already run on this instance, so lookups report a miss
        // instead of failing.
        if (bitmapMap == null) {
            return null;
        } else {
            Object obj = bitmapMap.get(filePath);
            if (obj == null) {
                return null;
            } else {
                // Only setMerchantsBitmap adds entries, and it stores a Bitmap, so the cast
                // matches what was put in.
                return (Bitmap) obj;
            }
        }
    }

    public void setMerchantsBitmap(String filePath, Bitmap bm) {
        bitmapMap.put(filePath, bm);
    }

    /**
     * 清空集合
     */
    public void clear() {
        if (bitmapMap != null) {
            bitmapMap.release();
        }
    }

    public void release() {
        if (bitmapMap != null) {
            bitmapMap.release();
            bitmapMap = null;
        }
        instance = null;
    }
}
