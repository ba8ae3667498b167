/*
 * Binds a list of video entries to grid cells, and each cell shows the entry's name and a
 * thumbnail. getView reuses inflated cells through a ViewHolder kept in the view's tag, then
 * passes the thumbnail address to getHttpBitmap. That method first asks the shared memory cache,
 * keyed by a file path built from the entry id and the address. On a miss it downloads on a new
 * background thread and posts the decoded image back to the UI thread. The image view's tag holds
 * the address last asked for, so a late download for a recycled cell is dropped.
 */
package com.cn.alvora.qeasydrive.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.MemeryCache;
import com.cn.alvora.qeasydrive.common.util.SDTool;
import com.cn.alvora.qeasydrive.model.ExamVideoLibs;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * gridview的适配器
 */
public class VideoGridViewAdapter extends BaseAdapter {
	List<Integer> positionList = new ArrayList<Integer>();
	Context context;
	List<ExamVideoLibs> arrList;
	LayoutInflater layoutInflater;
	boolean isHome=true;

	public VideoGridViewAdapter(Context context, List<ExamVideoLibs> videos,boolean isHome) {
		this.context = context;
		this.arrList = videos;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isHome=isHome;
	}

	@Override
	public int getCount() {
		LogControl.i("ls", "arrList====" + arrList);
		// A null list passed to the constructor would throw here, and the grid sizes itself from
		// this count.
		return arrList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is the id, so ids follow list order rather than the entries themselves.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// The cell is inflated with no parent, and its holder is built only for a new cell, so
			// a recycled cell skips the findViewById lookups.
			convertView = layoutInflater.inflate(R.layout.kmlx_video_item, null);
			viewHolder = new ViewHolder();
			viewHolder.gridview_Img = (ImageView) convertView.findViewById(R.id.kmlx_video_item_img);
			viewHolder.gridview_text = (TextView) convertView.findViewById(R.id.kmlx_video_item_name);
			convertView.setTag(viewHolder); // 将Holder存储到convertView中
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ExamVideoLibs newItem = arrList.get(position);
		viewHolder.gridview_text.setText(newItem.getVideoName());
		// This runs on every bind, recycled cells included, so the tag set in getHttpBitmap is
		// what keeps a stale image from replacing the current one.
		getHttpBitmap(arrList.get(position).getVideoImage(),viewHolder.gridview_Img,arrList.get(position).getId());
		return convertView;
	}
	
	class ViewHolder {
		public ImageView gridview_Img;
		public TextView gridview_text;
	}
	
	 /**
     * 获取网络图片资源并显示到imgView上
     * @param videoImage 图片地址
     * @param imgView 显示图片的控件
     * @param cacheId 缓存标识
     */
    public static void getHttpBitmap(final String videoImage,final ImageView imgView,Object cacheId){
    			//获取存储的文件路径信息
    	String filepath = SDTool.getInstance().getAdDir(cacheId,videoImage);
    	imgView.setTag(videoImage); //控件被复用后只显示它最后要显示的图片
    	// The cache lookup uses the path from SDTool, built from cacheId and the address, not the
    	// address alone.
    	Bitmap bm = MemeryCache.getInstance().getEasyTomBitmap(filepath);
    	if (bm!=null) {//如果缓存中存在，就从缓存获取
    		imgView.setImageBitmap(bm);
    	}else {//不存在重新去下载
            //开启一个线程用于联网
    		new Thread(){
    			
    			@Override
    			public void run() {
    				 URL myFileURL;
    		            Bitmap bitmap=null;
    		            try{
    		                // A malformed address or a failed connection throws, and the catch
    		                // below absorbs it.
    		                myFileURL = new URL(videoImage);
    		                //获得连接
    		                HttpURLConnection conn=(HttpURLConnection)myFileURL.openConnection();
    		                //设置连接超时时间为10000毫秒
    		                conn.setConnectTimeout(10000);
    		                //连接设置获得数据流
    		                conn.setDoInput(true);
    		                //不使用缓存
    		                conn.setUseCaches(false);
    		                //得到数据流
    		                InputStream is = conn.getInputStream();
    		                //解析得到图片
    		                bitmap= BitmapFactory.decodeStream(is);
    		                //控件只能在主线程中更新
    		                final Bitmap loaded = bitmap;
    		                imgView.post(new Runnable() {
    		                    @Override
    		                    public void run() {
    		                        // Example: a cell is bound to address A, then recycled for B
    		                        // before A's download ends. The tag is now B, so A's bitmap is
    		                        // skipped and only B's result is shown.
    		                        if (videoImage.equals(imgView.getTag())) {
    		                            imgView.setImageBitmap(loaded);
    		                        }
    		                    }
    		                });
    		                //关闭输入流
    		                is.close();
    		            }catch(Exception e){
    		                // The failure is only printed and nothing is posted, so the view keeps
    		                // the image it already had.
    		                e.printStackTrace();
    		            }
    			}
    			
    		}.start();
    			
			}
   
    }
    
}
