/*
 * Lists training bases for the city id held in ApplicationMobile and opens TrafficCarAct for the
 * base the user taps. onCreate sets up the list, then posts a signed getTrainingBaseList request.
 * The reply's JSON array replaces the contents of listdata. A tap hands the chosen TrainingBase to
 * the next screen inside an Intent.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.model.Result;
import com.cn.alvora.qeasydrive.model.TrainingBase;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择训练基地
 * 
 */
public class SelectDrivingAct extends ActivityBase {
	private ListView listView;
	private ArrayList<TrainingBase> listdata;
	private ListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.select_driving);

		initView();
		// The adapter was created in initView before this assignment, which works because it reads
		// the listdata field on each call rather than keeping its own reference.
		listdata = new ArrayList<TrainingBase>();
		try {
			// A JSONException from building the body is only logged, leaving an empty list.
			initData();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void initView() {
		final TextView tv_title = (TextView) findViewById(R.id.header_title_text);
		tv_title.setText("交通车");
		findViewById(R.id.ll_header_left_image).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		listView = (ListView) findViewById(R.id.select_list);
		mAdapter = new ListAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SelectDrivingAct.this,
						TrafficCarAct.class);

				Bundle bundle = new Bundle();
				// The whole TrainingBase goes in as a Serializable under the key
				// "SelectDrivingAct"; TrafficCarAct must read it with that same key.
				bundle.putSerializable("SelectDrivingAct", listdata.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	private void initData() throws JSONException {
		int version = ApplicationMobile.getInstance().getAppInfo().versionCode;

		JSONObject objectphone = new JSONObject();
		// The region id is the value that region selection stored through setCityId.
		objectphone.put("regionId", ApplicationMobile.getInstance().getCityId());
		objectphone.put("baseName", "");

		JSONObject object2 = new JSONObject();
		object2.put("module", "train");
		object2.put("version", version);
		object2.put("os", "Android");
		object2.put("method", "getTrainingBaseList");
		object2.put("parms", objectphone);

		HashMap<String, String> header = new HashMap<>();

		// Hashes the serialized envelope after every field is set, so the sign covers all of them.
		header.put("sign", SignMd5.GetSignMd5Code(object2.toString()));

		HttpUtil.post("post",
				mContext, header, object2,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
						dismissLoadingDialog();
						// Decodes the body with the platform default charset.
						String responseString = new String(responseBody);
						LogControl.i("ls", "getTrainingBaseList" + responseString);
						Result result = JsonUtil.getMsgResult(responseString);
						if (result.isSuccess()) {
							// result.getResult is expected to be a JSON array of TrainingBase
							// objects.
							List<TrainingBase> baseList = JSON.parseArray(result.getResult(),
									TrainingBase.class);
							LogControl.i("ls", "courierList==" + baseList);
							// Clearing and refilling keeps the same list instance the adapter
							// reads, so each reply replaces earlier rows instead of appending.
							listdata.clear();
							listdata.addAll(baseList);
							mAdapter.notifyDataSetChanged();
						} else
							showToast(result.getMessage());
					}

					@Override
					public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
						// A transport failure only logs, and the list keeps its previous contents.
						dismissLoadingDialog();
						LogControl.e("ls", "getTrainingBaseList: 出错了...");
					}
				});
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	private class ListAdapter extends BaseAdapter {

		public ListAdapter() {
			super();
		}

		public int getCount() {
			// Replaces a null listdata with an empty list, so getCount returns 0 rather than
			// throwing.
			if (listdata == null) {
				listdata = new ArrayList<TrainingBase>();
			}
			return listdata.size();
		}

		public Object getItem(int position) {
			return listdata.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a ViewHolder in the tag avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.select_driving_item, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.select_driving_item_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			TrainingBase item = listdata.get(position);
			// Company and base names are joined with no separator, so "A" and "B" display as "AB".
			holder.tv_name.setText(item.getCompanyName() + item.getBaseName());
			return convertView;
		}

		private class ViewHolder {
			TextView tv_name;
		}
	}

}
