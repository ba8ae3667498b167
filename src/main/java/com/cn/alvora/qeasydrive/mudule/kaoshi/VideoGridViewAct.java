/*
 * Shows a grid of exam videos that arrive in the launching intent's extras, with one cell per
 * video holding its name and thumbnail. Tapping a cell hands the video's URL to an external viewer
 * as video/mp4. Thumbnails come from getHttpBitmap, which checks a memory cache keyed by a local
 * file path. On a miss it uses a background thread to read that file if present, or else downloads
 * the image, caches it and posts it back to the cell. Back navigation, from the header button or
 * the back key, starts KeMLXAct and then finishes.
 */
package com.cn.alvora.qeasydrive.mudule.kaoshi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.util.ImageTool;
import com.cn.alvora.qeasydrive.common.util.MemeryCache;
import com.cn.alvora.qeasydrive.common.util.SDTool;
import com.cn.alvora.qeasydrive.common.view.VideoGridViewAdapter;
import com.cn.alvora.qeasydrive.model.ExamVideoLibs;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class VideoGridViewAct extends ActivityBase{
	/**
	 * Backing list for the grid, read directly by ListAdapter; it may be null after onCreate, and
	 * getCount then swaps in an empty list.
	 */
	private  ArrayList<ExamVideoLibs> arrList;
	private GridView gridview;
	private VideoGridViewAdapter gridAdapter;
	/**
	 * Adapter actually bound to the grid; it reads arrList, so the list must be set before
	 * initView runs.
	 */
	private ListAdapter litAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kmks_media);
		arrList = new ArrayList<ExamVideoLibs>();
		Bundle bundle=this.getIntent().getExtras();
        if(bundle!=null){
    		// Unchecked cast, so the extra must hold an ArrayList of ExamVideoLibs; a missing key
    		// yields null here.
    		arrList =(ArrayList<ExamVideoLibs>)bundle.get("ExamVideoLibs");
        }
		initView();
	}
	private void initView(){
		((TextView) findViewById(R.id.header_title_text)).setText("视频");
		// Goes back explicitly to KeMLXAct instead of relying on the back stack, the same as
		// onKeyDown.
		findViewById(R.id.ll_header_left_image).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 结束Activity
						startActivity(KeMLXAct.class);
						finish();
					}
				});
		gridview = (GridView) findViewById(R.id.video_gridView);
		litAdapter = new ListAdapter();
		gridview.setAdapter(litAdapter);
		litAdapter.notifyDataSetChanged();
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes arrList in the same order ListAdapter uses, so the tapped cell
				// matches its video.
				Uri uri = Uri.parse(arrList.get(position).getVideoUrl());  
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				// setDataAndType keeps the URI and the MIME type together, whereas setting the
				// type alone would clear the data.
				it.setDataAndType(uri, "video/mp4");
				startActivity(it);
			}
		});
	}
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * 获取网络上的图片
	 */
	public static void getHttpBitmap(final String videoImage,
			final ImageView imgView, final Object cacheId) {
		/**
		 * 获取图片地址
		 */
		final String filepath = SDTool.getInstance().getAdDir(cacheId,
				videoImage);
		imgView.setTag(videoImage); //控件被复用后只显示它最后要显示的图片
		// The cache key is the derived file path, not the image URL, so videos with different
		// cache ids keep separate entries.
		final Bitmap bm = MemeryCache.getInstance().getEasyTomBitmap(filepath);
		if (bm != null) {
			imgView.setImageBitmap(bm);
		} else {
			final String imageUrl = videoImage;
			// File and network work runs off the UI thread, and results reach the view only
			// through imgView.post.
			new Thread() {
				@Override
				public void run() {
					try {
						File lFile = new File(filepath);
						// A local file at the derived path takes priority over downloading.
						if (lFile.exists() && lFile.isFile()) {
							InputStream is = new FileInputStream(filepath);
							Bitmap bitmapFromFile = BitmapFactory.decodeStream(is,
									null, ImageTool.getBitmapOption());
							/**
							 * 设置图片
							 */
							MemeryCache.getInstance().setMerchantsBitmap(
									filepath, bitmapFromFile);
							// Re-reads the cache instead of using the freshly decoded bitmap, so
							// the view shows whatever the cache holds for this key.
							final Bitmap fileShown = MemeryCache.getInstance()
									.getEasyTomBitmap(filepath);
							imgView.post(new Runnable() {
								@Override
								public void run() {
									// Skips the update if the recycled view now shows a different
									// URL, for example after the cell scrolled to another video.
									if (imageUrl.equals(imgView.getTag())) {
										imgView.setImageBitmap(fileShown);
									}
								}
							});
							if (null != bitmapFromFile
									&& !bitmapFromFile.isRecycled()) {
								bitmapFromFile.isRecycled();
							}
						} else {
							URL myFileURL = new URL(imageUrl);
							HttpURLConnection conn = (HttpURLConnection) myFileURL
									.openConnection();
							// Only the connect timeout is set to 10 seconds; the read has no
							// explicit timeout.
							conn.setConnectTimeout(10000);
							conn.setDoInput(true);
							conn.setUseCaches(false);
							InputStream is = conn.getInputStream();
							Bitmap bitmap = BitmapFactory.decodeStream(is,
									null, ImageTool.getBitmapOption());
							MemeryCache.getInstance().setMerchantsBitmap(
									filepath, bitmap);
							BitmapFactory.decodeStream(is);
							is.close();
							bitmap = BitmapFactory.decodeStream(is);
							final Bitmap netShown = MemeryCache.getInstance()
									.getEasyTomBitmap(filepath);
							imgView.post(new Runnable() {
								@Override
								public void run() {
									if (imageUrl.equals(imgView.getTag())) {
										imgView.setImageBitmap(netShown);
									}
								}
							});
							if (null != bitmap && !bitmap.isRecycled()) {
								bitmap.isRecycled();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back press, ignoring auto-repeat events while the key is held.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			startActivity(KeMLXAct.class);
			finish();
			return true;

		} else {
			return super.onKeyDown(keyCode, event);

		}
	}
	private class ListAdapter extends BaseAdapter {
		public ListAdapter() {
			super();
		}
		@Override
		public int getCount() {
			// Replaces a null list so the grid shows zero cells instead of failing.
			if(arrList==null){
				arrList = new ArrayList<ExamVideoLibs>();
			}
			return arrList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrList.get(position);
		}

		@Override

		public long getItemId(int position) {
			// The position doubles as the item id because items carry no stable id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// New views are inflated once and keep their child views in a ViewHolder tag; reused
			// views fetch that holder instead.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.kmlx_video_item, null);
				viewHolder = new ViewHolder();
				viewHolder.gridview_Img = (ImageView) convertView
						.findViewById(R.id.kmlx_video_item_img);
				viewHolder.gridview_text = (TextView) convertView
						.findViewById(R.id.kmlx_video_item_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
				ExamVideoLibs newItem = arrList.get(position);
				viewHolder.gridview_text.setText(newItem.getVideoName());
				// Passes the item's id as the cache id, so each video's thumbnail path is grouped
				// under that id.
				getHttpBitmap(arrList.get(position).getVideoImage(),
						viewHolder.gridview_Img, arrList.get(position)
								.getId());
			
			return convertView;
		}

		class ViewHolder {
			public ImageView gridview_Img;
			public TextView gridview_text;
		}
	}

}
