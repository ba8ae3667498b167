/*
 * Shows one coach's evaluation details. It reads a Coach from the launching intent and shows its
 * overall score, then posts two signed requests in sequence. The first, getCoachCommentST, returns
 * per-category rating counts, which fill four summary rows. Once it answers, whether it succeeded
 * or failed, getCoachCommentList fetches individual comments into listdata, which backs the inner
 * ListAdapter. Both requests run only after initView has bound the views, because their callbacks
 * write into ll_layout and mAdapter.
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
import com.cn.alvora.qeasydrive.model.Coach;
import com.cn.alvora.qeasydrive.model.CoachCommentList;
import com.cn.alvora.qeasydrive.model.CoachCommentST;
import com.cn.alvora.qeasydrive.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:评价详情页
 */
public class TeacherEvaluationList extends ActivityBase {

    /**
     * Replaced by a new EvaluateGridAdapter each time a row with images is bound, so it only ever
     * refers to the most recently bound row's grid.
     */
    private EvaluateGridAdapter gridAdapter;
    private LinearLayout ll_layout;
    private RatingBar ratingBar;
    private ListViewForScrollView listView;
    // 教练数据
    private Coach coach;
    /**
     * Comment rows shown by ListAdapter; each successful getCoachCommentList response clears and
     * refills it in place.
     */
    private ArrayList<CoachCommentList> listdata;
    /**
     * Created in initView and notified after listdata changes; the list request's success callback
     * needs it to be non-null.
     */
    private ListAdapter mAdapter;

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evalute_list);
        // 获取教练数据
        coach = (Coach) getIntent().getExtras().get("TeacherHomeAct");
        LogControl.i("ls", "teacher=" + coach);

        // Must exist before any response arrives, since the success callback calls clear() and
        // addAll() on it without a null check.
        listdata = new ArrayList<CoachCommentList>();

        // Runs before getTeacherData so the views and adapter that the asynchronous callbacks use
        // are already assigned.
        initView();
        try {
            // A JSONException can only come from building the request JSON; network and server
            // errors arrive through the response handler's callbacks instead.
            getTeacherData();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.header_title_text);
        title.setText("评价详情");

        // 页面Button点击事件
        findViewById(R.id.ll_header_left_image).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        TeacherEvaluationList.this.finish();

                    }
                });

        ll_layout = (LinearLayout) findViewById(R.id.evalute_list_addtext);
        listView= (ListViewForScrollView) findViewById(R.id.evalute_listview);
        ratingBar = (RatingBar) findViewById(R.id.evalute_ratingbar);
        // The header rating uses the score already carried by the passed Coach, not a value from
        // either request.
        ratingBar.setRating(coach.getCommentScore());

        mAdapter = new ListAdapter();
        listView.setAdapter(mAdapter);
    }


    /**
     * Nothing is handled here; the back button in the header has its own listener set in initView.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returning false means this screen consumes no messages passed to handleMessage.
        return false;
    }

    /**
     * Builds a coach/getCoachCommentList request for this coach, signs it, and posts it; on
     * success the parsed array replaces listdata and the list redraws, otherwise the server
     * message is shown as a toast.
     */
    private void getCoachCommentList() throws JSONException {
        int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
        JSONObject objectvl = new JSONObject();

        objectvl.put("coachId", coach.getCoachId());
        objectvl.put("haveImage", false);
        objectvl.put("star", 0);
        objectvl.put("attitude", 0);
        objectvl.put("carHealth", 0);
        objectvl.put("passRate", 0);
        objectvl.put("grooming", 0);
        objectvl.put("trainNum", 0);
        objectvl.put("cnky", 0);
        // Asks for page 1 with a limit of 100 and nothing requests later pages, so at most the
        // first 100 comments returned by the server are listed.
        objectvl.put("page", 1);
        objectvl.put("limit", 100);

        JSONObject object11 = new JSONObject();
        object11.put("module", "coach");
        object11.put("version", versionCode);
        object11.put("os", "Android");
        object11.put("method", "getCoachCommentList");
        object11.put("parms", objectvl);

        HashMap<String, String> header = new HashMap<String, String>();
        // The sign value is computed from the whole request's string form, including parms, so any
        // field added to object11 after this line would no longer match the signature.
        header.put("sign", SignMd5.GetSignMd5Code(object11 + ""));

        HttpUtil.post("post", mContext, header, object11,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        // Decodes the body with the platform default charset.
                        String str = new String(responseBody);
                        LogControl.i("ls", "getCoachCommentList" + str);
                        Result result = JsonUtil.getMsgResult(str);
                        if (result.isSuccess()) {
                            List<CoachCommentList> comments = JSON.parseArray(result.getResult(), CoachCommentList.class);
                            LogControl.i("ls", "getCoachCommentList==" + comments);
                            // Clearing before addAll makes a repeated call replace the rows rather
                            // than append duplicates.
                            listdata.clear();
                            listdata.addAll(comments);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Failure is only logged; the list keeps its previous contents, which are
                        // empty on first load.
                        LogControl.e("ls", "getBaseCommentST: 出错了...");
                    }
                });
    }

    /**
     * Requests the per-category summary for coach.getCoachId(). Both callbacks then call
     * getCoachCommentList, so the comment list is requested exactly once, after this response,
     * whatever its outcome.
     */
    private void getTeacherData() throws JSONException {
        int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
        JSONObject objectvl = new JSONObject();

        objectvl.put("coachId", coach.getCoachId());

        JSONObject object1 = new JSONObject();
        object1.put("module", "coach");
        object1.put("version", versionCode);
        object1.put("os", "Android");
        object1.put("method", "getCoachCommentST");
        object1.put("parms", objectvl);

        HashMap<String, String> header = new HashMap<String, String>();
        header.put("sign", SignMd5.GetSignMd5Code(object1 + ""));

        HttpUtil.post("post", mContext, header, object1,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {
                            // Started before this response is parsed, so the list request goes out
                            // even when the summary result reports failure.
                            getCoachCommentList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String str = new String(responseBody);
                        LogControl.i("ls", "getCoachCommentST" + str);
                        Result result = JsonUtil.getMsgResult(str);
                        if (result.isSuccess()) {
                            //教练评价
                            CoachCommentST CoachCommentObj = JSON.parseObject(result.getResult(), CoachCommentST.class);
                            LogControl.i("ls", "getCoachCommentST==" + CoachCommentObj);

                            // Clears earlier rows so that a repeated response does not stack a
                            // second set of four.
                            ll_layout.removeAllViews();
                            // Builds four rows in fixed order: attitude, car hygiene, grooming,
                            // and a yes/no row for the last category.
                            for (int i = 0; i < 4; i++) {
                                // Inflated on every pass, including i == 3, where a different
                                // layout is added instead.
                                LinearLayout mLinearLayout = (LinearLayout) View.inflate(mContext, R.layout.evaluation_item, null);

                                TextView textView = (TextView) mLinearLayout.findViewById(R.id.evaluation_name);
                                TextView text_cha = (TextView) mLinearLayout.findViewById(R.id.evaluation_cha);
                                TextView text_yiban = (TextView) mLinearLayout.findViewById(R.id.evaluation_yiban);
                                TextView text_manyi = (TextView) mLinearLayout.findViewById(R.id.evaluation_manyi);
                                TextView text_henmnayi = (TextView) mLinearLayout.findViewById(R.id.evaluation_henmanyi);
                                TextView text_fcmy = (TextView) mLinearLayout.findViewById(R.id.evaluation_fcmy);
                                // Rows 0 and 2 get a grey background, and row 1 keeps the layout
                                // default, giving alternating shading.
                                if (i == 0) {
                                    mLinearLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
                                    textView.setText("服务态度");
                                    // Each label is the rating word followed directly by its
                                    // count; for example, if getOneAttitudes() gives 3, the cell
                                    // reads "差3".
                                    text_cha.setText("差"+CoachCommentObj.getOneAttitudes());
                                    text_yiban.setText("一般"+CoachCommentObj.getTwoAttitudes());
                                    text_manyi.setText("满意"+CoachCommentObj.getThreeAttitudes());
                                    text_henmnayi.setText("很满意"+CoachCommentObj.getFourAttitudes());
                                    text_fcmy.setText("非常满意"+CoachCommentObj.getFiveAttitudes());
                                    ll_layout.addView(mLinearLayout);
                                } else if (i == 1) {
                                    textView.setText("车辆卫生");
                                    text_cha.setText("差"+CoachCommentObj.getOneCarHealths());
                                    text_yiban.setText("一般"+CoachCommentObj.getTwoCarHealths());
                                    text_manyi.setText("满意"+CoachCommentObj.getThreeCarHealths());
                                    text_henmnayi.setText("很满意"+CoachCommentObj.getFourCarHealths());
                                    text_fcmy.setText("非常满意"+CoachCommentObj.getFiveCarHealths());
                                    ll_layout.addView(mLinearLayout);
                                } else if (i == 2) {
                                    mLinearLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
                                    textView.setText("仪容仪表");
                                    text_cha.setText("差"+CoachCommentObj.getOneGroomings());
                                    text_yiban.setText("一般"+CoachCommentObj.getTwoGroomings());
                                    text_manyi.setText("满意"+CoachCommentObj.getThreeGroomings());
                                    text_henmnayi.setText("很满意"+CoachCommentObj.getFourGroomings());
                                    text_fcmy.setText("非常满意"+CoachCommentObj.getFiveGroomings());
                                    ll_layout.addView(mLinearLayout);
                                } else if (i == 3) {
                                    // The last row uses its own layout with a single answer: "有"
                                    // when getFiveCNKYs() is above 0, else "无"; for example, 0
                                    // shows "无" and 2 shows "有".
                                    LinearLayout cnkyitem = (LinearLayout) View.inflate(mContext, R.layout.evaluation_item_cnky, null);
                                    TextView textname = (TextView) cnkyitem.findViewById(R.id.evaluation_item_cnky_name);
                                    TextView text_cnky = (TextView) cnkyitem.findViewById(R.id.evaluation_item_cnky_text);
                                    textname.setText("吃拿卡要");
                                    if (CoachCommentObj.getFiveCNKYs() > 0) {
                                        text_cnky.setText("有");
                                    } else {
                                        text_cnky.setText("无");
                                    }
                                    text_cha.setText("差" + CoachCommentObj.getOneGroomings());
                                    ll_layout.addView(cnkyitem);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // The comment list still loads when the summary request fails, so the
                        // summary rows stay empty while the list fills.
                        LogControl.e("ls", "getCoachCommentST: 出错了...");
                        try {
                            getCoachCommentList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Adapter over the activity's listdata. It reuses recycled row views through a ViewHolder
     * stored in each view's tag.
     */
    private class ListAdapter extends BaseAdapter {
        public ListAdapter() {

        }

        @Override
        public int getCount() {
            // Recreates an empty list if listdata is null, so the count is 0 instead of throwing.
            if (listdata == null) {
                listdata = new ArrayList<CoachCommentList>();
            }
            return listdata.size();
        }

        @Override
        public Object getItem(int position) {
            return listdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change when listdata is refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when nothing is recycled; its child views are looked up
            // once and cached in the tag for later binds.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.evaluate_list_item, null);
                viewHolder = new ViewHolder();

                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.evalute_item_name);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.evalute_item_time);
                viewHolder.ratingbar = (RatingBar) convertView.findViewById(R.id.evalute_item_ratingbar);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.evalute_item_content);
                viewHolder.gridView = (GridView) convertView.findViewById(R.id.evaluate_noScrollgridview);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 获取其中一个item
            final CoachCommentList newItem = listdata.get(position);
            // A null or empty nickname shows the placeholder "学员**".
            if (newItem.getNickName() == null||newItem.getNickName().equals("")) {
                viewHolder.tv_name.setText("学员**");
            } else {
                viewHolder.tv_name.setText(newItem.getNickName());
            }

            // The comment time is treated as seconds and scaled to milliseconds; for example, 60
            // becomes 60000 ms, which the format below renders as one minute past the epoch in the
            // device's default time zone.
            long commentMillis = newItem.getCommentTime() * 1000;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = format.format(commentMillis);
            viewHolder.tv_time.setText(time);
            viewHolder.ratingbar.setRating(newItem.getStar());
            viewHolder.tv_content.setText(newItem.getContent());

            //显示评论图片
            if (newItem.isHaveImage()) {
                LogControl.i("ls","newItem.isHaveImage()="+newItem.isHaveImage());
                // Image paths arrive as one comma-separated string; "a.jpg,b.jpg" splits into two
                // entries for the grid.
                final String[] stringArr = newItem.getImages().split(",");
                gridAdapter = new EvaluateGridAdapter(mContext, stringArr, true);
                viewHolder.gridView.setAdapter(gridAdapter);
                // Any tap in the grid opens DrivingImg with the whole path array and type 2; the
                // tapped position is not passed along.
                viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(TeacherEvaluationList.this, DrivingImg.class);
                        Bundle bundle = new Bundle();

                        bundle.putSerializable("url", stringArr);
                        bundle.putInt("type", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

            } else {
                // Resets the grid on recycled rows so a comment without images does not show the
                // previous row's pictures or react to taps.
                viewHolder.gridView.setAdapter(null);
                viewHolder.gridView.setOnItemClickListener(null);
            }

            return convertView;
        }

        /**
         * Caches the child views of one row so getView skips findViewById when a view is recycled.
         */
        class ViewHolder {
            private GridView gridView;
            public LinearLayout llLayout_img;
            private RatingBar ratingbar;
            public TextView tv_content;
            public TextView tv_name;
            public TextView tv_time;
        }

    }
}
