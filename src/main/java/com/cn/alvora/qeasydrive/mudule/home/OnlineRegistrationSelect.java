/*
 * Lists the training bases returned by the server and lets the user pick one. On creation it posts
 * a signed getTrainingBaseList request with a fixed regionId and an empty baseName, copies the
 * reply into listdata and refreshes the adapter, which shows company name followed by base name. A
 * tap stores that base's name and id in the ApplicationMobile singleton and closes the screen,
 * which OnlineRegistrationAct reads back in onResume.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.annotation.SuppressLint;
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

@SuppressLint("HandlerLeak")
public class OnlineRegistrationSelect extends ActivityBase {

	/*
	 * 选择驾校
	 * 
	 * 驾校的id
	 */

	private ListView listView;
	/**
	 * Adapter over listdata; it also creates listdata on first use.
	 */
	private ListAdapter mAdapter;
	private ArrayList<TrainingBase> listdata;

	@Override
	protected boolean handleMessage(Message msg) {
		return false;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_onlineregist_select);
		// initView runs before initData so the adapter is set first; the reply handler later
		// clears and refills listdata and notifies this adapter.
		initView();
		try {
			initData();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 控件初始化
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("选择驾校");
		findViewById(R.id.ll_header_left_image).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.driving_select_list);
		mAdapter = new ListAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The tapped base's name and id go into app-wide state rather than an activity
				// result; the form reads the name as the school text and sends the id as baseId.
				ApplicationMobile.getInstance().setNickName(listdata.get(position).getBaseName());
				ApplicationMobile.getInstance().setBaseId(listdata.get(position).getBaseId());
				finish();
			}
		});
	}

	@Override
	public void onClick(View arg0) {

	}

	private class ListAdapter extends BaseAdapter {
		public ListAdapter() {

		}

		@Override
		public int getCount() {
			// listdata is created lazily when the list first asks for its count, and stays empty
			// until the server reply arrives.
			if (listdata == null) {
				listdata = new ArrayList<TrainingBase>();
			}
			return listdata.size();
		}

		@Override
		public Object getItem(int position) {
			return listdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position is used.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Standard row recycling: a new row is inflated only when no old one is offered, and
			// its holder is kept in the tag to skip repeated findViewById calls.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.select_driving_item, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.select_driving_item_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final TrainingBase item = listdata.get(position);
			// Company and base names are joined with no separator.
			holder.tv_name.setText(item.getCompanyName() + item.getBaseName());

			return convertView;
		}

		private class ViewHolder {
			TextView tv_name;
		}
	}

	private void initData() throws JSONException {
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectphone = new JSONObject();
		// Fixed search parameters: the same regionId and an empty baseName are sent on every
		// request.
		objectphone.put("regionId", 111);
		objectphone.put("baseName", "");

		JSONObject object2 = new JSONObject();
		object2.put("module", "train");
		object2.put("version", versionCode);
		object2.put("os", "Android");
		object2.put("method", "getTrainingBaseList");
		object2.put("parms", objectphone);

		HashMap<String, String> header = new HashMap<String, String>();
		header.put("sign", SignMd5.GetSignMd5Code(object2.toString()));

		HttpUtil.post("post", mContext, header, object2,

		new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dismissLoadingDialog();
				String str = new String(responseBody);
				LogControl.i("ls", "getTrainingBaseList" + str);

				Result result = JsonUtil.getMsgResult(str);
				if (result.isSuccess()) {
					// The reply's result is parsed as a JSON array of TrainingBase objects.
					List<TrainingBase> baseList = JSON.parseArray(result.getResult(), TrainingBase.class);
					LogControl.i("ls", "courierList==" + baseList);
					// Replaced in place rather than reassigned, so the adapter keeps using the
					// same list object.
					listdata.clear();
					listdata.addAll(baseList);
					mAdapter.notifyDataSetChanged();

				} else {
					showToast(result.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissLoadingDialog();
				LogControl.e("ls", "getTrainingBaseList: 出错了...");
			}
		});
	}
}
