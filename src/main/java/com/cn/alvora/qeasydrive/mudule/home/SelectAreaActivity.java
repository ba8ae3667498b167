/*
 * Shows the user's located city above a list of region names and lets the user pick a service
 * region. onCreate builds the list and its adapter around listdata, then requests the open regions
 * with a signed JSON envelope. Tapping a row sends that row's region name to the server in a
 * second signed request. On success the returned region id and the tapped name are stored in the
 * ApplicationMobile singleton and the screen closes. Both requests are asynchronous, so their
 * callbacks run after onCreate has returned.
 */
package com.cn.alvora.qeasydrive.mudule.home;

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
import com.cn.alvora.qeasydrive.model.ADDRESS_LIST;
import com.cn.alvora.qeasydrive.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置城市
 */
public class SelectAreaActivity extends ActivityBase {
	private TextView city;
	private TextView addName;
	private ListView listView;
	/**
	 * Backing list for mAdapter. The adapter reads this field on every call, so callbacks that add
	 * to it must call notifyDataSetChanged for the rows to update.
	 */
	private ArrayList<ADDRESS_LIST> listdata;
	private ListAdapter mAdapter;
	private ADDRESS_LIST data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_setcity);

		initView();
		// Must exist before initData runs, because the response handler appends to this same
		// instance.
		listdata = new ArrayList<ADDRESS_LIST>();
		mAdapter = new ListAdapter();
		listView.setAdapter(mAdapter);

		// A JSONException can only come from building the request body; it is logged and the
		// screen stays open with an empty list.
		try {
			initData();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void initView() {
		final TextView tv_title = (TextView) findViewById(R.id.header_title_text);
		tv_title.setText("服务城市");
		findViewById(R.id.ll_header_left_image).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		city = (TextView) findViewById(R.id.act_more_area_city);
		// The label shows whatever getUserCity returns, appended to a fixed prefix, even if that
		// value is empty.
		city.setText("当前定位城市：" + ApplicationMobile.getInstance().getUserCity());

		listView = (ListView) findViewById(R.id.home_area_city_lv);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// The row position indexes listdata directly, which matches getItemId
					// returning the position. The name, not an id, is what getRegion sends.
					getRegion(listdata.get(position).getRegionName());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Builds the request envelope with module, version, os, method and a nested parms object, here
	 * only platform 4. The same envelope shape is used by getRegion and by the training-base
	 * request.
	 */
	private void initData() throws JSONException {
		int version = ApplicationMobile.getInstance().getAppInfo().versionCode;
		showLoadingDialog("请等待...");

		JSONObject objectphone = new JSONObject();
		objectphone.put("platform", 4);

		JSONObject object2 = new JSONObject();
		object2.put("module", "app");
		object2.put("version", version);
		object2.put("os", "Android");
		object2.put("method", "getOpenRegion");
		object2.put("parms", objectphone);

		HashMap<String, String> header = new HashMap<>();

		// The sign hashes the serialized envelope, so it is computed after the last put in order
		// to cover every field.
		header.put("sign", SignMd5.GetSignMd5Code(object2.toString()));

		HttpUtil.post("post",
				mContext, header, object2,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
						// Dismissed before anything else so the dialog closes on every outcome of
						// the callback.
						dismissLoadingDialog();
						// Decodes the body with the platform default charset.
						String responseString = new String(responseBody);
						LogControl.i("ls", "getOpenRegion" + responseString);
						Result result = JsonUtil.getMsgResult(responseString);
						if (result.isSuccess() == false) {
							ADDRESS_LIST defaultCity = new ADDRESS_LIST();
							defaultCity.setRegionName("贵阳");
							defaultCity.setRegionId("111");
							listdata.add(defaultCity);
							mAdapter.notifyDataSetChanged();
							LogControl.i("ls", "listdata=" + listdata);

						}
					}

					@Override
					public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
						// A transport failure only closes the dialog and logs; the list stays as
						// it was.
						dismissLoadingDialog();
						LogControl.e("ls", "getRegionCategory: 出错了...");
					}
				});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	private class ListAdapter extends BaseAdapter {

		public ListAdapter() {
			super();
		}

		/**
		 * Replaces a null listdata with an empty list, so the adapter reports 0 rows instead of
		 * throwing.
		 */
		public int getCount() {
			if (listdata == null) {
				listdata = new ArrayList<ADDRESS_LIST>();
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
			// A recycled row already holds its ViewHolder in its tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.home_setcity_item, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.setcity_item_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ADDRESS_LIST item = listdata.get(position);
			holder.tv_name.setText(item.getRegionName());
			return convertView;
		}

		private class ViewHolder {
			TextView tv_name;
		}
	}

	/**
	 * Sends the tapped name as region under method getRegion. On success, result is parsed as one
	 * ADDRESS_LIST; its regionId becomes the city id, but the stored area name is the tapped
	 * string, not a name from the server. A business failure shows the server message, and a
	 * transport failure is only logged, so the screen stays open either way. No loading dialog is
	 * shown for this request.
	 */
	private void getRegion(String city) throws JSONException {
		int version = ApplicationMobile.getInstance().getAppInfo().versionCode;

		JSONObject objectphone = new JSONObject();
		objectphone.put("region", city);

		JSONObject object2 = new JSONObject();
		object2.put("module", "train");
		object2.put("version", version);
		object2.put("os", "Android");
		object2.put("method", "getRegion");
		object2.put("parms", objectphone);

		HashMap<String, String> header = new HashMap<>();

		header.put("sign", SignMd5.GetSignMd5Code(object2.toString()));

		HttpUtil.post("post",
				mContext, header, object2,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
						String responseString = new String(responseBody);
						LogControl.i("ls", "getRegion" + responseString);
						Result result = JsonUtil.getMsgResult(responseString);
						if (result.isSuccess()) {
							ADDRESS_LIST info = JSON.parseObject(
									result.getResult(), ADDRESS_LIST.class);
							ApplicationMobile.getInstance().setCityId(
									info.getRegionId());
							ApplicationMobile.getInstance().setSettingAreaName(city);
							finish();
						} else {
							showToast(result.getMessage());
						}

					}

					@Override
					public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
						LogControl.e("ls", "getRegion: 出错了...");
					}
				});

	}

}
