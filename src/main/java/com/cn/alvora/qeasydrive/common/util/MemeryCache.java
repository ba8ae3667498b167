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
    private ChaceMap<String> merchantsMap = null;
    private final int IMG_SIZE = 84;

    private MemeryCache() {
        merchantsMap = new ChaceMap<String>(IMG_SIZE);
    }

    public static MemeryCache getInstance() {
        if (instance == null) {
            instance = new MemeryCache();
        }
        return instance;
    }

    public Bitmap getEasyTomBitmap(String filePath) {
        if (merchantsMap == null) {
            return null;
        } else {
            Object obj = merchantsMap.get(filePath);
            if (obj == null) {
                return null;
            } else {
                return (Bitmap) obj;
            }
        }
    }

    public void setMerchantsBitmap(String filePath, Bitmap bm) {
        merchantsMap.put(filePath, bm);
    }

    /**
     * 清空集合
     */
    public void clear() {
        if (merchantsMap != null) {
            merchantsMap.release();
        }
    }

    public void release() {
        if (merchantsMap != null) {
            merchantsMap.release();
            merchantsMap = null;
        }
        instance = null;
    }
}
