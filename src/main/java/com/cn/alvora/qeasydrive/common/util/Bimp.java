package com.cn.alvora.qeasydrive.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价选图的共享状态
 */
public class Bimp {

	/** 已压缩的图片，与 drr 前 max 个一一对应 */
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	/** 已选图片的本地路径 */
	public static List<String> drr = new ArrayList<String>();
	/** drr 中已压缩进 bmp 的个数 */
	public static int max = 0;

	/** 压缩后的最大边长 */
	private static final int MAX_SIDE = 1000;

	/**
	 * 按比例缩小读取图片，宽高都不超过 MAX_SIDE
	 * @param path
	 * @return
	 * @throws IOException
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		while ((options.outWidth >> i) > MAX_SIDE || (options.outHeight >> i) > MAX_SIDE) {
			i++;
		}
		in = new BufferedInputStream(new FileInputStream(path));
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
