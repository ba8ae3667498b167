/*
 * Shows a list of group-buy offers fetched from a server and opens a detail screen for the tapped
 * one. onCreate builds the views and adapter, then getTuanList posts a signed JSON request; on
 * success the parsed BaseTuan items replace the contents of listdata and the adapter is told to
 * redraw. The adapter and the item click handler both read listdata by position, so that list is
 * the state shared by the network callback, row rendering and navigation. The loading dialog
 * opened before the request is dismissed on both success and failure.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.cn.alvora.qeasydrive.model.BaseTuan;
import com.cn.alvora.qeasydrive.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购列表
 */
public class GroupListAct extends ActivityBase {

	private ListView             listView;
	private ListAdapter          litAdapter;
	/**
	 * Cleared and refilled in place rather than reassigned after loading, so the adapter and click
	 * handler keep reading the same object.
	 */
	private ArrayList<BaseTuan>  listdata;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_group_list);
		initView();		
		// Assigned after initView has attached the adapter; that works because the adapter reads
		// listdata only when rows are requested, and getCount creates it if still null.
		listdata=new ArrayList<BaseTuan>();
		try {
			// The request is asynchronous, so onCreate returns with an empty list and rows appear
			// only once the success callback runs.
			getTuanList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	     
	@SuppressWarnings("deprecation")
	private void initView() {  		
		
        ((TextView)findViewById(R.id.header_title_text)).setText("团购列表");
        
        findViewById(R.id.ll_header_left_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                GroupListAct.this.finish();
                }
            });		
		
		
		listView  =  (ListView) findViewById(R.id.group_list);
		litAdapter=new ListAdapter();
		listView.setAdapter(litAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Intent intent=new Intent(GroupListAct.this,GroupAct.class);
				Bundle bundle=new Bundle();
				// Position arg2 indexes listdata directly because the adapter returns items in the
				// same order; the detail screen receives the item under the key "GroupListAct".
				bundle.putSerializable("GroupListAct", listdata.get(arg2));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}	
	

	

	/**
	 * 获取团购列表
	 * @throws JSONException 
	 */ 
	private void getTuanList() throws JSONException {
		
		showLoadingDialog("请等待...");
		int versionCode= ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectphone = new JSONObject();
		objectphone.put("regionId", "111");		
		JSONObject object1 = new JSONObject();
		object1.put("module", "train");
		object1.put("version", versionCode);
		object1.put("os", "Android");
		object1.put("method", "getTuanList"); 
		// The parameters are nested under "parms" inside an envelope that also names the module,
		// method, app version code and OS.
		object1.put("parms",objectphone);
		
		HashMap<String, String> header = new HashMap<String, String>();
		// The signature covers the exact string form of object1 at this point, so a field added to
		// object1 after this line would not be covered by the sign header.
		header.put("sign", SignMd5.GetSignMd5Code(object1.toString()));

		HttpUtil.post("post", mContext, header, object1,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						dismissLoadingDialog();
						String str = new String(responseBody);
						LogControl.i("ls", "getTuanList" + str);
						Result result = JsonUtil.getMsgResult(str);
						// When the result reports failure nothing is changed or shown, and the
						// list keeps whatever it held before.
						if (result.isSuccess()) {
							List<BaseTuan> tuanList = JSON.parseArray(result.getResult(),BaseTuan.class);
							LogControl.i("ls", "courierList==" + tuanList);
							// A null parse leaves the existing rows untouched.
							if (tuanList != null) {
								listdata.clear();								
								listdata.addAll(tuanList);
								litAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						dismissLoadingDialog();
						// Failure is only logged; the user is left with the current list contents.
						LogControl.e("ls", "getTuanList: 出错了...");
					}
				});
	}

	
	

	
	private class ListAdapter extends BaseAdapter {

		public ListAdapter() {
			 
		}

		@Override
		public int getCount() {
			if(listdata==null)listdata=new ArrayList<BaseTuan>();
			return listdata.size();
		}

		@Override
		public Object getItem(int position) {
			return listdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;

			// A newly inflated row caches its six TextViews in a ViewHolder stored as the tag, so
			// a recycled row gets them back without calling findViewById again.
			if (convertView == null) {
				LayoutInflater inflater = getLayoutInflater();
				convertView = inflater.inflate(R.layout.group_list_item, null);
				holder = new ViewHolder();
				holder.tv_name  = (TextView) convertView.findViewById(R.id.grouplist_name);
				holder.tv_banbie= (TextView) convertView.findViewById(R.id.grouplist_banbie);
				holder.tv_jiage =  (TextView) convertView.findViewById(R.id.grouplist_price);
				holder.tv_tuanrenshu  = (TextView) convertView.findViewById(R.id.grouplist_yituangou);
				holder.tv_isCar =(TextView) convertView.findViewById(R.id.grouplist_iscar);	
				holder.tv_type =  (TextView) convertView.findViewById(R.id.grouplist_type);	
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final BaseTuan item = listdata.get(position);			
			holder.tv_name.setText(item.getCompanyName()+item.getBaseName());
			holder.tv_banbie.setText(item.getBaseClass());
			holder.tv_jiage.setText("￥"+item.getPrice());
			holder.tv_type.setText("团购类型:"+item.getLicenseCode());
			holder.tv_tuanrenshu.setText("已有"+item.getTuanNum()+"人参与团购");
			
			// Recycled rows keep the visibility they had for an earlier item, so the free pickup
			// label is set in both branches; without the GONE branch it could show on an offer
			// that lacks it.
			if(item.getIsFreeBus()){				
				holder.tv_isCar.setVisibility(View.VISIBLE);
				holder.tv_isCar.setText("免费接送");		
			}else if( !item.getIsFreeBus() ){
				holder.tv_isCar.setVisibility(View.GONE);	
			}

			return convertView;
		}

		class ViewHolder {
			public TextView  tv_banbie;
			public TextView  tv_isCar;
			public TextView  tv_jiage;
			public TextView  tv_name;
			public TextView  tv_tuanrenshu;
			public TextView  tv_type;
		}

	}




	@Override
	protected boolean handleMessage(Message msg) {
		// Returns false for every message, so this screen handles none of them.
		return false;
	}



	@Override
	public void onClick(View arg0) {
		
	}
}
