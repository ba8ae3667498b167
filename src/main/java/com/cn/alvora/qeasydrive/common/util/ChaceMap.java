package com.cn.alvora.qeasydrive.common.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 有上限的软引用缓存，超出上限时移除最早放入的
 * @param <K> 键类型
 */
public class ChaceMap<K> {

	private final LinkedHashMap<K, SoftReference<Object>> map;

	public ChaceMap(final int maxSize) {
		map = new LinkedHashMap<K, SoftReference<Object>>() {
			@Override
			protected boolean removeEldestEntry(Map.Entry<K, SoftReference<Object>> eldest) {
				return size() > maxSize;
			}
		};
	}

	public synchronized void put(K key, Object value) {
		map.put(key, new SoftReference<Object>(value));
	}

	public synchronized Object get(K key) {
		SoftReference<Object> ref = map.get(key);
		return ref == null ? null : ref.get();
	}

	/**
	 * 回收缓存的图片并清空
	 */
	public synchronized void release() {
		for (SoftReference<Object> ref : map.values()) {
			Object obj = ref.get();
			if (obj instanceof Bitmap && !((Bitmap) obj).isRecycled()) {
				((Bitmap) obj).recycle();
			}
		}
		map.clear();
	}
}
