/*
 * Shows the rating breakdown and comment list for one training base, which is passed in through
 * the intent extra "DrivingHomeAct". onCreate reads that base, builds the views, then calls
 * getCommentSummary. That request's callback, on success or on failure, starts getBaseCommentList,
 * so the two requests run one after the other and the list loads even when the summary fails. The
 * summary response builds four category rows in ll_layout. The list response replaces listdata in
 * place and notifies ListAdapter, which renders each comment with an optional image grid. Both
 * requests wrap their parameters in an envelope of module, version, os, method and parms, and send
 * a sign header computed from that envelope.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.common.view.EvaluateGridAdapter;
import com.cn.alvora.qeasydrive.common.view.ListViewForScrollView;
import com.cn.alvora.qeasydrive.model.BaseCommentList;
import com.cn.alvora.qeasydrive.model.BaseCommentST;
import com.cn.alvora.qeasydrive.model.Result;
import com.cn.alvora.qeasydrive.model.TrainingBase;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:教头评论
 */
public class EvaluateList extends ActivityBase {
    /**
     * Comment rows, fed by mAdapter from listdata.
     */
    private ListViewForScrollView listView;
    private ListAdapter mAdapter;
    /**
     * Shared between ListAdapter and getBaseCommentList; it is cleared and refilled in place, so
     * the adapter always reads the current contents through this same reference.
     */
    private ArrayList<BaseCommentList> listdata;
    /**
     * Supplies the overall score shown in initView and the baseId sent by both requests.
     */
    private TrainingBase school;
    /**
     * Holds the four category rows; it is emptied and rebuilt each time the summary succeeds.
     */
    private LinearLayout ll_layout;
    private RatingBar ratingBar;

    /**
     * Reassigned for every row that has images, so it only refers to the adapter built most
     * recently.
     */
    private EvaluateGridAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evalute_list);

        // getExtras() must be non-null. A missing "DrivingHomeAct" entry leaves school null, and
        // initView then throws when it reads the score.
        school = (TrainingBase) getIntent().getExtras().get("DrivingHomeAct");
        LogControl.i("ls", "teacher=" + school);

        listdata = new ArrayList<>();
        // Must run before the request so that ll_layout, ratingBar and mAdapter exist when the
        // callbacks arrive.
        initView();

        try {
            // A JSONException can only come from building the request body; it is printed and the
            // screen keeps its empty list and summary.
            getCommentSummary();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        TextView title_text = (TextView) findViewById(R.id.header_title_text);
        title_text.setText("评价详情");

        findViewById(R.id.ll_header_left_image).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_layout = (LinearLayout) findViewById(R.id.evalute_list_addtext);
        listView = (ListViewForScrollView) findViewById(R.id.evalute_listview);
        ratingBar = (RatingBar) findViewById(R.id.evalute_ratingbar);
        // The overall rating comes from the passed-in object, not from either network response.
        ratingBar.setRating(school.getCommentScore());

        mAdapter = new ListAdapter();
        listView.setAdapter(mAdapter);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    private class ListAdapter extends BaseAdapter {

        public ListAdapter() {
        }

        @Override
        public int getCount() {
            // Re-creates listdata if it is null, so the adapter reports 0 rows instead of failing.
            if (listdata == null) {
                listdata = new ArrayList<>();
            }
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and caches the child views only for a new row; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.evaluate_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.evalute_item_name);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.evalute_item_time);
                viewHolder.ratingbar = (RatingBar) convertView.findViewById(R.id.evalute_item_ratingbar);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.evalute_item_content);
                viewHolder.gridView = (GridView) convertView.findViewById(R.id.evaluate_noScrollgridview);
                viewHolder.HorScrollView = (LinearLayout) convertView.findViewById(R.id.evaluate_HorizontalScrollView);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final BaseCommentList newItem = listdata.get(position);
            // A null or empty nickname falls back to the fixed anonymised label.
            if (newItem.getNickName() != null && !newItem.getNickName().equals("")) {
                viewHolder.tv_name.setText(newItem.getNickName());
            } else {
                viewHolder.tv_name.setText("学员**");
            }
            // commentTime is in seconds. The 1000L literal makes the multiplication long, so a
            // value such as 1,500,000,000 s gives 1,500,000,000,000 ms instead of overflowing int.
            // Formatting uses the device's default time zone.
            long tm = newItem.getCommentTime() * 1000L;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = format.format(tm);
            viewHolder.tv_time.setText(time);
            viewHolder.ratingbar.setRating(newItem.getStar());
            viewHolder.tv_content.setText(newItem.getContent());

            if (newItem.isHaveImage()) {

                LogControl.i("ls", "newItem.isHaveImage()=" + newItem.isHaveImage());
                // The images field is comma-separated, so "a.jpg,b.jpg" becomes a two-element
                // array. A tap on any cell sends this whole array to DrivingImg with type 2.
                final String[] stringArr = newItem.getImages().split(",");
                gridAdapter = new EvaluateGridAdapter(mContext, stringArr, true);
                viewHolder.gridView.setAdapter(gridAdapter);
                viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(EvaluateList.this, DrivingImg.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("url", stringArr);
                        bundle.putInt("type", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

            } else {
                // Recycled rows may still carry another comment's grid adapter and listener;
                // clearing both keeps a comment without images from showing someone else's
                // pictures.
                viewHolder.gridView.setAdapter(null);
                viewHolder.gridView.setOnItemClickListener(null);
            }

            return convertView;
        }

        /**
         * Caches the child views of one row so getView avoids repeated findViewById calls.
         */
        class ViewHolder {
            public TextView tv_name;
            public TextView tv_time;
            private RatingBar ratingbar;
            public TextView tv_content;

            private GridView gridView;
            private LinearLayout HorScrollView;
        }

    }

    /*获取常规评论列表*/
    private void getBaseCommentList() throws JSONException {
        // Requests page 1 with a limit of 100, so at most 100 comments are shown. The filter
        // fields are sent with fixed values of 0 and false.
        int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;

        JSONObject objectvl = new JSONObject();
        objectvl.put("baseId", school.getBaseId());
        objectvl.put("haveImage", false);
        objectvl.put("star", 0);
        objectvl.put("attitude", 0);
        objectvl.put("enviroment", 0);
        objectvl.put("feeTrans", 0);
        objectvl.put("bus", 0);
        objectvl.put("page", 1);
        objectvl.put("limit", 100);

        JSONObject object9 = new JSONObject();
        object9.put("module", "train");
        object9.put("version", versionCode);
        object9.put("os", "Android");
        object9.put("method", "getBaseCommentList");
        object9.put("parms", objectvl);

        HashMap<String, String> header = new HashMap<>();
        // The sign is computed from object9.toString() after every field, including parms, has
        // been set, so it covers the whole envelope that is posted.
        header.put("sign", SignMd5.GetSignMd5Code(object9.toString()));
        HttpUtil.post("post", mContext, header, object9, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogControl.i("ls", "getBaseCommentList" + str);
                Result result = JsonUtil.getMsgResult(str);
                // On success, the result string is parsed as an array of BaseCommentList. Clearing
                // first means a repeated call replaces the list rather than appending to it. On a
                // non-success result, only the server message is toasted.
                if (result.isSuccess()) {
                    List<BaseCommentList> comments = JSON.parseArray(result.getResult(), BaseCommentList.class);
                    LogControl.i("ls", "getBaseCommentList==" + comments);
                    listdata.clear();
                    listdata.addAll(comments);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure is only logged, and the list keeps whatever it showed
                // before.
                LogControl.e("ls", "getBaseCommentST: 出错了...");
            }
        });
    }

    /**
     * Fetches the per-category star counts for the base; its parameters hold only baseId.
     */
    private void getCommentSummary() throws JSONException {
        int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;

        JSONObject objectvl = new JSONObject();
        objectvl.put("baseId", school.getBaseId());

        JSONObject object1 = new JSONObject();
        object1.put("module", "train");
        object1.put("version", versionCode);
        object1.put("os", "Android");
        object1.put("method", "getBaseCommentST");
        object1.put("parms", objectvl);

        HashMap<String, String> header = new HashMap<>();
        header.put("sign", SignMd5.GetSignMd5Code(object1.toString()));
        HttpUtil.post("post", mContext, header, object1, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    // Starts the list request before the summary response is parsed, so the list
                    // loads whatever the summary contains.
                    getBaseCommentList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String str = new String(responseBody);
                LogControl.i("ls", "getBaseCommentST" + str);
                Result result = JsonUtil.getMsgResult(str);
                if (result.isSuccess()) {
                    BaseCommentST BaseCommentObj = JSON.parseObject(result.getResult(), BaseCommentST.class);
                    LogControl.i("ls", "CoachComment==" + BaseCommentObj);
                    // Clears earlier rows so a repeated summary does not stack duplicates.
                    ll_layout.removeAllViews();
                    // Builds four rows in a fixed order: attitude, environment, fee transparency
                    // and bus. Rows 0 and 2 get the grey background, which gives alternating
                    // stripes. Each label is a level word joined to its count; for example, "差"
                    // with 3 becomes "差3". A non-success summary adds no rows and shows no
                    // message.
                    for (int i = 0; i < 4; i++) {
                        LinearLayout mLinearLayout = (LinearLayout) View.inflate(mContext, R.layout.evaluation_item, null);
                        TextView textView = (TextView) mLinearLayout.findViewById(R.id.evaluation_name);
                        TextView text_cha = (TextView) mLinearLayout.findViewById(R.id.evaluation_cha);
                        TextView text_yiban = (TextView) mLinearLayout.findViewById(R.id.evaluation_yiban);
                        TextView text_manyi = (TextView) mLinearLayout.findViewById(R.id.evaluation_manyi);
                        TextView text_henmnayi = (TextView) mLinearLayout.findViewById(R.id.evaluation_henmanyi);
                        TextView text_fcmy = (TextView) mLinearLayout.findViewById(R.id.evaluation_fcmy);

                        if (i == 0) {
                            mLinearLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
                            textView.setText("服务态度");
                            text_cha.setText("差" + BaseCommentObj.getOneAttitudes());
                            text_yiban.setText("一般" + BaseCommentObj.getTwoAttitudes());
                            text_manyi.setText("满意" + BaseCommentObj.getThreeAttitudes());
                            text_henmnayi.setText("很满意" + BaseCommentObj.getFourAttitudes());
                            text_fcmy.setText("非常满意" + BaseCommentObj.getFiveAttitudes());
                            ll_layout.addView(mLinearLayout);
                        } else if (i == 1) {
                            textView.setText("环境");
                            text_cha.setText("差" + BaseCommentObj.getOneEnviroments());
                            text_yiban.setText("一般" + BaseCommentObj.getTwoEnviroments());
                            text_manyi.setText("满意" + BaseCommentObj.getThreeEnviroments());
                            text_henmnayi.setText("很满意" + BaseCommentObj.getFourEnviroments());
                            text_fcmy.setText("非常满意" + BaseCommentObj.getFiveEnviroments());
                            ll_layout.addView(mLinearLayout);
                        } else if (i == 2) {
                            mLinearLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
                            textView.setText("费用透明");
                            text_cha.setText("差" + BaseCommentObj.getOneFeeTranses());
                            text_yiban.setText("一般" + BaseCommentObj.getTwoFeeTranses());
                            text_manyi.setText("满意" + BaseCommentObj.getThreeFeeTranses());
                            text_henmnayi.setText("很满意" + BaseCommentObj.getFourFeeTranses());
                            text_fcmy.setText("非常满意" + BaseCommentObj.getFiveFeeTranses());
                            ll_layout.addView(mLinearLayout);
                        } else if (i == 3) {
                            textView.setText("交通车");
                            text_cha.setText("差" + BaseCommentObj.getOneBuses());
                            text_yiban.setText("一般" + BaseCommentObj.getTwoBuses());
                            text_manyi.setText("满意" + BaseCommentObj.getThreeBuses());
                            text_henmnayi.setText("很满意" + BaseCommentObj.getFourBuses());
                            text_fcmy.setText("非常满意" + BaseCommentObj.getFiveBuses());
                            ll_layout.addView(mLinearLayout);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The failure path still fetches the comment list, so the list does not depend on
                // the summary succeeding.
                LogControl.e("ls", "getBaseCommentST: 出错了...");
                try {
                    getBaseCommentList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
