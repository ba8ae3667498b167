/*
 * Shows the device's image buckets from AlbumHelper in a grid. Tapping a bucket opens
 * ImageGridActivity with that bucket's images and closes this screen. The bucket list is loaded
 * once in onCreate, and a placeholder bitmap is decoded into a public static field.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.view.ImageBucketAdapter;
import com.cn.alvora.qeasydrive.model.ImageBucket;

import java.io.Serializable;
import java.util.List;

/**
 * 相册选择
 * 
 */
public class TeacherEcaluationAlbum extends ActivityBase {
	private GridView gridView;
	private AlbumHelper helper;
	private List<ImageBucket> dataList;
	private ImageBucketAdapter albumAdapter;
	/**
	 * Static, so it is shared by all instances and replaced on every onCreate.
	 */
	public static Bitmap bimap;
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_ecaluation_album);
		helper = AlbumHelper.getHelper();
		// The helper is initialized with the application context before initData asks it for
		// buckets.
		helper.init(getApplicationContext());
		// Runs before initview because the adapter is built from dataList.
		initData();
		initview();

	}

	private void initview() {
		gridView = (GridView) findViewById(R.id.album_gridview);
		albumAdapter = new ImageBucketAdapter(this, dataList);
		gridView.setAdapter(albumAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(TeacherEcaluationAlbum.this,
						ImageGridActivity.class);
				intent.putExtra(EXTRA_IMAGE_LIST,
						(Serializable) dataList.get(position).imageList);
				startActivity(intent);
				// Finishing here means Back from the image grid skips this album screen.
				finish();
			}
		});

	}

	private void initData() {
		dataList = helper.getImagesBucketList(false);
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.comment_add_photo);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

}
