/*
 * Shows a grid of question banks and lets the user pick one. On creation the grid is bound to an
 * empty adapter, a signed request for the bank list is posted, and two subject ids on the
 * application singleton are reset to 0. A successful response refills the adapter's list and
 * redraws the grid, marking the bank whose lib class matches the stored type name. Tapping a bank
 * stores its lib class as the type name and returns to KeMLXAct, as do the header's left image and
 * the back key.
 */
package com.cn.alvora.qeasydrive.mudule.kaoshi;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.util.GetImg;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.model.ExamLibsClass;
import com.cn.alvora.qeasydrive.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: 选择题库
 * </p>
 */

public class SelectSubjectAct extends ActivityBase {

    private ListAdapter litAdapter;
    private int clickTemp = -1;
    private GridView gridView;
    /**
     * Created lazily by the adapter's getCount, not here; the response handler clears and refills
     * this same instance, so the adapter always reads the current data.
     */
    private ArrayList<ExamLibsClass> listdata;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_subject);
        // Must run before getLibsClass, because the response callback uses litAdapter and the list
        // the adapter owns.
        initView();
        try {
            getLibsClass();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both ids are reset to 0 each time this screen is created, whether or not a bank is then
        // chosen.
        ApplicationMobile.getInstance().setSubjectIdOne(0);
        ApplicationMobile.getInstance().setSubjectIdFour(0);
    }

    private void initView() {
        ((TextView) findViewById(R.id.header_title_text)).setText("题库选择");
        findViewById(R.id.ll_header_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(KeMLXAct.class);
                finish();
            }
        });
        gridView = (GridView) findViewById(R.id.jsz_gridView);
        litAdapter = new ListAdapter();
        gridView.setAdapter(litAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The stored name is what getView compares against, so the next time this screen
               // opens the chosen bank shows its selection image.
               ApplicationMobile.getInstance().setTypeName(listdata.get(position).getLibClass());
                startActivity(KeMLXAct.class);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 获取题库列表
     */
    private void getLibsClass() throws JSONException {
        showLoadingDialog("请等待...");
        int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
        JSONObject requestParam = new JSONObject();
        requestParam.put("module", "exam");
        requestParam.put("version", versionCode);
        requestParam.put("os", "Android");
        requestParam.put("method", "getLibsClass");
        // org.json's put with a null value removes the key, so the sent body carries no parms
        // field at all.
        requestParam.put("parms", null);
        HashMap<String, String> headMap = new HashMap<String, String>();
        // The sign header is computed over the exact serialized body, so every put must come
        // before this line or the signature would not match what is sent.
        headMap.put("sign", SignMd5.GetSignMd5Code(requestParam.toString()));
        HttpUtil.post("post", mContext, headMap, requestParam, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoadingDialog();
                // Decodes with the platform default charset.
                String result = new String(bytes);
                LogControl.i("ls", "getLibsClass" + result);
                Result r = JsonUtil.getMsgResult(result);
                // On a non-success result the grid keeps whatever it showed before; the loading
                // dialog is already dismissed above.
                if (r.isSuccess()) {
                    List<ExamLibsClass> banks = JSON.parseArray(r.getResult(), ExamLibsClass.class);
                    LogControl.i("ls", "courierList==" + banks);
                    // Clearing and refilling in place, rather than assigning a new list, keeps the
                    // adapter reading the same object; notifyDataSetChanged then redraws it.
                    listdata.clear();
                    listdata.addAll(banks);
                    litAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only closes the dialog, so the grid stays empty on first load.
                dismissLoadingDialog();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, so holding the key does not start KeMLXAct
        // repeatedly; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            startActivity(KeMLXAct.class);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false because this screen handles no messages.
        return false;
    }

    private class ListAdapter extends BaseAdapter {

        public ListAdapter() {
        }

        @Override
        public int getCount() {
            // The first getCount call creates the list, so the count is 0 until a response
            // arrives.
            if (listdata == null) {
                listdata = new ArrayList<ExamLibsClass>();
            }
            return listdata.size();
        }

        @Override
        public Object getItem(int position) {
            return listdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item id is just the position, since banks are addressed by index in the click
            // handler too.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // New rows are inflated once and their child views cached in a ViewHolder tag;
            // recycled rows reuse that holder instead of looking the views up again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_subject_item, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.subect_img);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.subect_name);
                viewHolder.tv_type = (TextView) convertView.findViewById(R.id.subect_type);
                viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.subect_select_img);
                viewHolder.rl_bg = (RelativeLayout) convertView.findViewById(R.id.select_subject_item_bg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ExamLibsClass examLibsClass = listdata.get(position);
            // Set on every bind, not only on inflation, because a recycled row keeps the
            // visibility left by the bank it showed before.
            viewHolder.iv_select.setVisibility(ApplicationMobile.getInstance().getTypeName().equals(examLibsClass.getLibClass()) ? View.VISIBLE : View.GONE);
            viewHolder.tv_name.setText(examLibsClass.getLibClass());
            viewHolder.tv_type.setText(examLibsClass.getRemark());
            GetImg.loadIntImgView(viewHolder.iv_img, examLibsClass.getIcon(),examLibsClass.getClassId());
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_img;
            ImageView iv_select;
            TextView tv_name;
            TextView tv_type;
            RelativeLayout rl_bg;
        }
    }
}
