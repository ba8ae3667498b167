package com.cn.alvora.qeasydrive.common.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件工具类
 */
public class FileUtils {

	/** 压缩后图片的存放目录 */
	private static final String SDPATH = SDTool.getInstance().getSdFullPath("qyj/formats/");

	/**
	 * 把图片以 JPEG 保存到 SD 卡，文件名为 picName.JPEG
	 * @param bm
	 * @param picName	不带扩展名的文件名
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		try {
			File dir = new File(SDPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream out = new FileOutputStream(new File(dir, picName + ".JPEG"));
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			LogControl.e("FileUtils", "saveBitmap: " + e.getMessage());
		}
	}
}
