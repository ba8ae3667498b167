/*
 * Reads every external MediaStore image and groups it by album with its thumbnail path. getHelper
 * gives one shared instance; init must run first, since both queries use its ContentResolver. A
 * first or refreshed call reads thumbnails, then joins each image row to one by image id; later
 * calls reuse the cached albums.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import com.cn.alvora.qeasydrive.model.ImageBucket;
import com.cn.alvora.qeasydrive.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册帮助类: 读取手机中的图片和缩略图, 按相册分组
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver cr;

	/** 缩略图: 图片id -> 缩略图路径 */
	private HashMap<String, String> thumbnailList = new HashMap<String, String>();
	/** 相册: 相册id -> 相册 */
	private LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	/**
	 * Set only after a full build; while false, getImagesBucketList rebuilds, so a build that
	 * throws is tried again on the next call.
	 */
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		if (cr == null) {
			cr = context.getContentResolver();
		}
	}

	// 读取缩略图
	private void getThumbnail() {
		thumbnailList.clear();
		Cursor cur = cr.query(Thumbnails.EXTERNAL_CONTENT_URI, new String[] {
				Thumbnails.IMAGE_ID, Thumbnails.DATA }, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				thumbnailList.put(cur.getString(0), cur.getString(1));
			}
			cur.close();
		}
	}

	// 读取图片并按相册分组
	private void buildImagesBucketList() {
		getThumbnail();
		bucketList.clear();
		Cursor cur = cr.query(Media.EXTERNAL_CONTENT_URI, new String[] {
				Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME,
				Media.DATA }, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				String id = cur.getString(0);
				String bucketId = cur.getString(1);
				// The LinkedHashMap keeps albums in the order their first image appears in the
				// cursor, e.g. rows A,B,A give [A,B] with A's count at 2.
				ImageBucket bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cur.getString(2);
					bucket.imageList = new ArrayList<ImageItem>();
					bucketList.put(bucketId, bucket);
				}
				bucket.count++;
				ImageItem item = new ImageItem();
				item.imageId = id;
				item.imagePath = cur.getString(3);
				// Null when the image has no stored thumbnail; ImageGridActivity then asks the
				// system to make one.
				item.thumbnailPath = thumbnailList.get(id);
				bucket.imageList.add(item);
			}
			cur.close();
		}
		hasBuildImagesBucketList = true;
	}

	/**
	 * 得到相册列表
	 * 
	 * @param refresh
	 *            是否重新读取
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// A new list, but holding the same ImageBucket objects, so changes to a bucket or its
		// items persist until a refresh rebuilds them.
		return new ArrayList<ImageBucket>(bucketList.values());
	}
}
