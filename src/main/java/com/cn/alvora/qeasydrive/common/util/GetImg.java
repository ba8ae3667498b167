/*
 * Static helpers load a remote image into an ImageView. Each one gets a local file path from
 * SDTool for the cache id and URL, then passes the URL and path to HttpUtil.downloadImage and sets
 * the bitmap in the completion callback. The two cache-aware methods first look in MemeryCache
 * under that same path and only download on a miss. loadImg4View rounds the bitmap through
 * ImageTool, and only CacheImgView shows a placeholder image when a download fails.
 */
package com.cn.alvora.qeasydrive.common.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.common.util.http.INetManagerDownload;

/**
 * 图片加载类
 */
public class GetImg {

    /**
     * 圆角图片加载
     * @param imageView
     * @param imgurl
     * @param cacheId 图片存放在sdcard中的文件夹名称(以ID命名)
     */
    public static void loadImg4View(final ImageView imageView, String imgurl, int cacheId) {
        // The path from getAdDir is the download target for HttpUtil.
        String filepath = SDTool.getInstance().getAdDir(cacheId, imgurl);
        HttpUtil.downloadImage(imgurl, filepath, new INetManagerDownload() {
            
            // Download failures are ignored here, so the view keeps whatever image it already
            // showed.
            @Override
            public void onError() {
                
            }
            
            @Override
            public void onEnd(String aFilePath, Bitmap bm) {
                // The bitmap goes through ImageTool.toRoundBitmap before display; no other method
                // here changes the image.
                imageView.setImageBitmap(ImageTool.toRoundBitmap(bm));
            }
        });
    }
    
    
    /**
     * String类型的图片下载
     *
     * @param imageView
     * @param imgurl
     * @param cacheId 图片存放在sdcard中的文件夹根据解说加载需求分组
     */
    public static void loadStringImgView(final ImageView imageView, String imgurl, String cacheId) {
        // Same flow as loadIntImgView, except that the cache id is a String, so cached files can
        // be grouped by name instead of by number.
        String filepath = SDTool.getInstance().getAdDir(cacheId, imgurl);
        HttpUtil.downloadImage(imgurl, filepath, new INetManagerDownload() {

            @Override
            public void onError() {

            }

            @Override
            public void onEnd(String aFilePath, Bitmap bm) {
                imageView.setImageBitmap(bm);
            }
        });
    }
    
    /**
     * int类型的图片下载
     *
     * @param imageView
     * @param imgurl
     * @param cacheId 图片存放在sdcard中的文件夹根据解说加载需求分组
     */
    public static void loadIntImgView(final ImageView imageView, String imgurl, int cacheId) {
        String filepath = SDTool.getInstance().getAdDir(cacheId, imgurl);
        HttpUtil.downloadImage(imgurl, filepath, new INetManagerDownload() {

            @Override
            public void onError() {

            }

            @Override
            public void onEnd(String aFilePath, Bitmap bm) {
                imageView.setImageBitmap(bm);
            }
        });
    }

    /**
     * 获取URL图片并放入缓存
     * 
     * @param imageView
     * @param imgurl 图片Url
     * @param cacheId
     *            广告id/ 商家id/ 任意id/ 类型id
     */
    public static void loadCacheImgView(final ImageView imageView, String imgurl, Object cacheId) {
        String filepath = SDTool.getInstance().getAdDir(cacheId, imgurl);
        // The cache is keyed by the file path, so a hit depends on getAdDir returning the same
        // path for the same id and URL.
        Bitmap bm = MemeryCache.getInstance().getEasyTomBitmap(filepath);
        if (bm != null) {
            imageView.setImageBitmap(bm);
        } else {
            // On a miss the image is downloaded; this callback only displays the bitmap and does
            // not put it into MemeryCache itself.
            HttpUtil.downloadImage(imgurl, filepath, new INetManagerDownload() {

                @Override
                public void onError() {
                    //下载失败
                }

                @Override
                public void onEnd(String aFilePath, Bitmap bm) {
                    imageView.setImageBitmap(bm);
                }
            });
        }
    }
    
    /**
     * 网络下载图片，保存到缓存
     * @param imageView
     * @param imgurl
     * @param cacheId
     */
    public static void CacheImgView(final ImageView imageView, String imgurl, Object cacheId){
        // Same as loadCacheImgView apart from how a failed download is handled.
        String filepath = SDTool.getInstance().getAdDir(cacheId, imgurl);
        Bitmap bm = MemeryCache.getInstance().getEasyTomBitmap(filepath);
        if (bm != null) {
            imageView.setImageBitmap(bm);
        } else {
            HttpUtil.downloadImage(imgurl, filepath, new INetManagerDownload() {

                @Override
                public void onError() {
                    // A failed download sets the default_loading drawable, so the view does not
                    // keep an old image.
                    imageView.setImageResource(R.drawable.default_loading);
                }

                @Override
                public void onEnd(String aFilePath, Bitmap bm) {
                    imageView.setImageBitmap(bm);
                }
            });
        }
    }

}
