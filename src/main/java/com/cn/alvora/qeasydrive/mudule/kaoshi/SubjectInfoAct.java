/*
 * Runs a driving-theory quiz screen that loads questions from the local exam database, either in
 * stored order or at random, and shows one question per pager page. Single-choice and true/false
 * answers are judged as soon as an option is tapped. Multi-choice answers are collected and judged
 * when the submit button is pressed. In mock-exam mode a countdown runs, right and wrong answers
 * are counted, and wrong questions are kept for a review screen. At the last question, or when
 * time runs out, the score is posted to the server and a result dialog is shown. The pager adapter
 * and the activity share the question list, the counters and the current selection list, and a
 * retry resets these before calling initView again.
 */
package com.cn.alvora.qeasydrive.mudule.kaoshi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.common.view.AdvancedCountdownTimer;
import com.cn.alvora.qeasydrive.common.view.NoViewPager;
import com.cn.alvora.qeasydrive.common.view.SubjectInfoList_1;
import com.cn.alvora.qeasydrive.db.DB_1_ExamSubject;
import com.cn.alvora.qeasydrive.model.ExamSubjectLibs_1;
import com.cn.alvora.qeasydrive.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectInfoAct extends ActivityBase {
    /**
     * Database helper that initView uses to load questions in ordered practice mode.
     */
    private DB_1_ExamSubject mDb_1_ExamSubject;
    /**
     * Pager data: page index equals list index, so getCount and instantiateItem both read this
     * list.
     */
    private ArrayList<ExamSubjectLibs_1> questions = new ArrayList<ExamSubjectLibs_1>();
    /**
     * Wrong questions collected only in mock mode; the list is passed as a Serializable extra to
     * SubjectInfoErr.
     */
    private ArrayList<ExamSubjectLibs_1> arrListErr = new ArrayList<ExamSubjectLibs_1>();
    private SubjectInfoList_1 itemAdapter;
    private NoViewPager viewPager;
    private LayoutInflater inflater;
    private LinearLayout container;
    private TextView tvTitle, textErr;
    /**
     * ks_time holds the exam length in minutes as text and is set only for 科目一 and 科目四.
     */
    private String subject, ks_time;
    /**
     * 1 means ordered practice and 2 means random selection, as the branches in initView show.
     */
    private int sj_type;
    private VideoView videoView;
    private LinearLayout videoLayout;
    private boolean showtime = false;
    private boolean isMN = false;// 是否模拟考试
    /**
     * myminute and mysecond keep the last remaining time shown by the timer, and submitExamInfo
     * uses them to work out elapsed seconds.
     */
    private long minute = 0, second = 0, time = 0, myminute, mysecond;
    /**
     * Both counters only change when isMN is true, and a retry resets them to zero.
     */
    private int subject_ok = 0;
    private int subject_err = 0;
    private MyCount count = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaatext);
        dismissLoadingDialog();
        // The extras must carry subject, because initView calls equals on it straight away.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subject = (String) bundle.get("subject");
            sj_type = bundle.getInt("type");
            showtime = bundle.getBoolean("showtime");
            isMN = bundle.getBoolean("isMN");
        }
        initView();
    }

    private void initView() {
        mDb_1_ExamSubject = new DB_1_ExamSubject(mContext);
        // Sets the exam length before showTime runs, since showTime parses ks_time.
        if (subject.equals("科目一")) {
            ks_time = "45";
        } else if (subject.equals("科目四")) {
            ks_time = "30";
        }

        if (showtime) {
            showTime();
        }

        this.findViewById(R.id.ll_header_left_image).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Ordered mode loads every question of the type name held by the application object.
        if (sj_type == 1) {// 顺序
            questions.addAll(mDb_1_ExamSubject.getTypes(ApplicationMobile.getInstance().getTypeName(), subject, mContext));
        } else if (sj_type == 2) {// 随机。
            DB_1_ExamSubject db = new DB_1_ExamSubject(mContext);
            // Mock exams draw a fixed count: 100 for 科目一 at 1 point each, or 50 for 科目四 at 2
            // points each, so both reach a 100-point maximum.
            if (isMN) {
                if (subject.equals("科目一")) {
                    questions.addAll(db.getRandom("100", subject, mContext));
                } else if (subject.equals("科目四")) {
                    questions.addAll(db.getRandom("50", subject, mContext));
                }
            } else {
                questions.addAll(db.getRandom("", subject, mContext));
            }
        }

        viewPager = (NoViewPager) this.findViewById(R.id.ks_viewpager);
        inflater = this.getLayoutInflater();
        container = (LinearLayout) findViewById(R.id.container);
        tvTitle = (TextView) findViewById(R.id.header_title_text);
        textErr = (TextView) findViewById(R.id.header_right_btn_comment);
        textErr.setTextColor(Color.parseColor("#FF0000"));
        // Opens the review screen with the wrong answers recorded so far, which is only non-empty
        // in mock mode.
        textErr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubjectInfoAct.this, SubjectInfoErr.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("err", arrListErr);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        videoView = (VideoView) findViewById(R.id.subject_video);
        videoLayout = (LinearLayout) findViewById(R.id.subject_videoview_linearLayout);

        // 不设置 ViewPager 的缓存页面，默认情况下，
        // ViewPager会预加载 当前页左右相邻的页面到内存中
        viewPager.setOffscreenPageLimit(0);
        // 页面间距：2px
        viewPager.setPageMargin(2);
        LogControl.i("ls", "getCurrentItem1=" + viewPager.getCurrentItem());

        // Returning false leaves every touch unconsumed, so the pager and its children still get
        // swipes and taps.
        container.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The adapter must be set before setCurrentItem so the saved index refers to existing
        // pages.
        viewPager.setAdapter(new MyAdapter());
        // Ordered practice resumes at the index that instantiateItem last saved for this subject.
        if (sj_type == 1) {
            if (subject.equals("科目一")) {
                viewPager.setCurrentItem(ApplicationMobile.getInstance().getSubjectIdOne());
            } else if (subject.equals("科目四")) {
                viewPager.setCurrentItem(ApplicationMobile.getInstance().getSubjectIdFour());
            }
        }
    }

    /**
     * Reveals the header timer and starts a countdown; for example, 45 minutes gives
     * (45*60+0)*1000 = 2,700,000 ms, ticking each second.
     */
    private void showTime() {
        ((LinearLayout) findViewById(R.id.ll_header_right_image_box)).setVisibility(View.VISIBLE);
        minute = Long.parseLong(ks_time);
        second = Long.parseLong("0");
        time = (minute * 60 + second) * 1000;
        count = new MyCount(time, 1000);
        count.start();
    }

    /**
     * Cancelling stops onFinish from later submitting and calling finish on an activity that is
     * already destroyed.
     */
    @Override
    protected void onDestroy() {
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    /**
     * Countdown that shows the remaining minutes and seconds and ends the exam when time is up.
     */
    class MyCount extends AdvancedCountdownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {
            // Splits the remaining time without zero padding; for example, 125,000 ms gives hour
            // 0, minute 2 and second 5, shown as "2:5".
            long myhour = millisUntilFinished / 1000 / 3600;
            myminute = millisUntilFinished / 1000 / 60 - myhour * 60;
            mysecond = millisUntilFinished / 1000 - myhour * 3600 - myminute * 60;
            ((TextView) findViewById(R.id.ll_header_right_text)).setText(myminute + ":" + mysecond);
        }

        /**
         * On time-out the current correct count is submitted and the screen closes without showing
         * the result dialog.
         */
        @Override
        public void onFinish() {
            showToast("考试时间结束");
            ((TextView) findViewById(R.id.ll_header_right_text)).setText("剩余时间0：0");
            try {
                submitExamInfo(subject_ok);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    /**
     * Scales the correct count to a score and passes at 90 or more; for example, 45 correct in 科目四
     * gives 90, a pass, and 89 correct in 科目一 gives 89, a fail.
     */
    private void showInfo(int subject_ok) {//展示结果
        int score = 0;
        if (subject.equals("科目一")) {
            score = subject_ok * 1;
        } else if (subject.equals("科目四")) {
            score = subject_ok * 2;
        }
        String info = null;
        if (score >= 90) {
            info = "恭喜您，考试通过。";
        } else {
            info = "考试未通过,请继续努力";
        }
        final String[] items = { "得分:" + score, "查看错题", "再考一次" };
        new AlertDialog.Builder(SubjectInfoAct.this).setTitle(info).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Tapping the score row at index 0 just closes the screen.
                if (which == 0) {
                    finish();
                }
                // The branches compare the item label rather than the index, so changing the label
                // text means changing these strings too.
                if (items[which].equals("查看错题")) {
                    Intent intent = new Intent(SubjectInfoAct.this, SubjectInfoErr.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("err", arrListErr);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else if (items[which].equals("再考一次")) {
                    count.cancel();
                    questions.clear();
                    arrListErr.clear();
                    SubjectInfoAct.this.subject_ok = 0;
                    subject_err = 0;
                    textErr.setText("");
                    initView();
                }
            }
        }).setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }

        }).create().show();
    }

    /**
     * Posts the score and elapsed time to the server and shows its reply in a toast; the loading
     * dialog stays up until the request succeeds or fails.
     */
    private void submitExamInfo(int subject_ok) throws JSONException {
        showLoadingDialog("成绩提交中...");
        int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
        int score = 0;
        if (subject.equals("科目一")) {
            score = subject_ok * 1;
        } else if (subject.equals("科目四")) {
            score = subject_ok * 2;
        }
        // Elapsed seconds are the exam length minus the remaining time; for example, 45 minutes
        // with 44:30 left gives (45-44)*60-30 = 30. If no tick has run yet, myminute and mysecond
        // are 0 and the full length is used.
        long time = (Long.parseLong(ks_time) - myminute) * 60 - mysecond;
        // 设置传输参数
        JSONObject objectvl = new JSONObject();
        objectvl.put("className", subject);
        objectvl.put("studentNo", ApplicationMobile.getInstance().getStudentNo());
        objectvl.put("score", score);
        objectvl.put("examTime", time);

        // Wraps the exam fields in a request envelope that carries the module, method, app version
        // code and OS.
        JSONObject object5 = new JSONObject();
        object5.put("module", "exam");
        object5.put("version", versionCode);
        object5.put("os", "Android");
        object5.put("method", "submitExamInfo");
        object5.put("parms", objectvl);

        HashMap<String, String> header = new HashMap<String, String>();
        // The sign header is computed after every field is put, so it matches the final JSON
        // string of the body.
        header.put("sign", SignMd5.GetSignMd5Code(object5.toString()));
        // 调用接口提交考试成绩
        HttpUtil.post("post", mContext, header, object5, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLoadingDialog();
                // The response bytes are decoded with the platform default charset before JsonUtil
                // parses them.
                String str = new String(responseBody);
                LogControl.i("ls", "submitExamInfo" + str);
                Result result = JsonUtil.getMsgResult(str);
                if (result.isSuccess()) {
                    showToast(result.getMessage());
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                LogControl.e("ls", "submitExamInfo: 出错了...");
            }
        });
    }

    /**
     * Compares the selected letters with the correct-answer string, ignoring order and case; for
     * example, correct "BDA" becomes "ABD", and a selection of D, A, B also sorts to "ABD", so the
     * answer is correct.
     */
    private boolean isAnswerCorrect(ExamSubjectLibs_1 question) {
        List<String> correctAnswerArray = new ArrayList<String>();
        // Each character of the correct answer is treated as one option letter.
        for (int i = 0; i < question.getCorrectAnswer().length(); i++) {
            String aAnswer = question.getCorrectAnswer().substring(i, i + 1);
            correctAnswerArray.add(aAnswer);
        }
        Collections.sort(correctAnswerArray);

        // This sorts the shared selection list in place, so the list's order changes after a
        // check.
        Collections.sort(sortedMyAnswerArray);

        String sortedMyAnswerString = "";
        String sortedCorrectAnswerString = "";
        for (String subString : sortedMyAnswerArray) {
            sortedMyAnswerString += subString.toUpperCase();
        }
        for (String subString : correctAnswerArray) {
            sortedCorrectAnswerString += subString.toUpperCase();
        }

        if (sortedMyAnswerString.equalsIgnoreCase(sortedCorrectAnswerString)) {
            return true;
        }
        return false;
    }
    
    /**
     * Current multi-choice selection, shared by all pages; it is replaced with a new empty list
     * each time a page is built and after each submit.
     */
    private List<String> sortedMyAnswerArray = null;
    /**
     * Builds each question page on demand from questions, wiring answer handling, media display
     * and exam progress.
     */
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * Removes the page view that instantiateItem added to the container.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The title and the saved resume index come from the pager's current item, while the
         * question shown comes from position, and the two can differ when a neighbouring page is
         * built.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            sortedMyAnswerArray = new ArrayList<String>();
            View view = inflater.inflate(R.layout.subject_info_item, container, false);
            // The shared activity-level video views are hidden on every page build; only the
            // page's own video view is used for mp4 questions.
            videoView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            LogControl.i("ls", "getCurrentItem2=" + viewPager.getCurrentItem());
            if (sj_type == 1) {
                if (subject.equals("科目一")) {
                    ApplicationMobile.getInstance().setSubjectIdOne(viewPager.getCurrentItem());
                } else if (subject.equals("科目四")) {
                    ApplicationMobile.getInstance().setSubjectIdFour(viewPager.getCurrentItem());
                }
            }
            // Shows a one-based counter; for example, current index 4 of 50 questions reads
            // "5/50".
            if (viewPager.getCurrentItem() == 0) {
                tvTitle.setText("1/" + questions.size());
            } else {
                tvTitle.setText((viewPager.getCurrentItem() + 1) + "/" + questions.size());
            }
            final ExamSubjectLibs_1 newItem = questions.get(position);
            final ImageView img = (ImageView) view.findViewById(R.id.subject_info_item_img);
            TextView tv_name = (TextView) view.findViewById(R.id.subject_info_item_name);
            final TextView tv_err = (TextView) view.findViewById(R.id.subject_info_item_err);
            TextView tv_type = (TextView) view.findViewById(R.id.subject_info_item_name_type);
            ListView listView = (ListView) view.findViewById(R.id.subject_info_item_list);
            VideoView itemvideo = (VideoView) view.findViewById(R.id.subject_info_item_video);
            final Button btnSubmit = (Button) view.findViewById(R.id.button_submit);
            // Multi-choice check: fewer than two selections only shows a toast, and otherwise the
            // selection is judged and then reset.
            btnSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (sortedMyAnswerArray == null || (sortedMyAnswerArray.size() < 2)) {
                        showToast("请选择甚至两个答案");
                    } else {
                        // 正确
                        if (isAnswerCorrect(newItem)) {
                            // Outside mock mode a wrong answer does not advance the page; it only
                            // reveals the answer and explanation.
                            if (isMN) {
                                subject_ok++;
                            }
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        } else {
                            if (isMN) {
                                subject_err++;
                                textErr.setText("错题(" + subject_err + ")");
                                arrListErr.add(newItem);
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                            }
                            tv_err.setVisibility(View.VISIBLE);
                        }
                        sortedMyAnswerArray = new ArrayList<String>();
                        // The exam ends when the answered question is the last in the list; the
                        // timer is stopped before the score is submitted and the dialog shown.
                        if (isMN && (questions.indexOf(newItem) + 1 == questions.size())) {
                            count.cancel();
                            try {
                                submitExamInfo(subject_ok);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            showInfo(subject_ok);
                        }
                    }
                }
            });
            LogControl.i("ls", "newItem.getSubjectImage()＝" + newItem.getSubjectImage());
            if (newItem.getSubjectType() == 1) {
                tv_type.setText("单选");
            } else if (newItem.getSubjectType() == 2) {
                tv_type.setText("多选");
            } else if (newItem.getSubjectType() == 3) {
                tv_type.setText("判断");
            }
            // Only multi-choice pages show the submit button, and selecting an option on other
            // types hides it.
            if (newItem.getSubjectType() == 2) {
                btnSubmit.setVisibility(View.VISIBLE);
            }
            // The image field decides the media shown: nothing when it is empty, an asset bitmap
            // for jpg or png, and a looping page video for mp4.
            if (newItem.getSubjectImage() == null || newItem.getSubjectImage().equals("")) {
                img.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                itemvideo.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
            } else {
                if (newItem.getSubjectImage().endsWith("jpg") || newItem.getSubjectImage().endsWith("png")) {
                    img.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                    itemvideo.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.GONE);
                    LogControl.i("ls", "普通图片");
                    BufferedInputStream bis = null;
                    try {
                        bis = new BufferedInputStream(getAssets().open(newItem.getSubjectImage()));
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    Bitmap bm = BitmapFactory.decodeStream(bis);
                    img.setImageBitmap(bm);
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                } else if (newItem.getSubjectImage().endsWith("mp4")) {
                    LogControl.i("ls", "视频文件");
                    img.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    itemvideo.setVisibility(View.VISIBLE);
                    videoLayout.setVisibility(View.GONE);
                    String videoName = newItem.getSubjectImage();
                    // The mp4 asset is first copied to private storage because VideoView is given
                    // a file path; if the copy fails, the video view stays visible but no video is
                    // loaded.
                    if (storeVideoFile(videoName)) {
                        itemvideo.setVideoPath(getFilesDir().getAbsolutePath() + "/" + videoName);
                        itemvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.setLooping(true);
                            }
                        });
                        itemvideo.start();
                    }
                }
            }
            tv_name.setText(newItem.getSubjectContent());
            tv_err.setText("正确答案:" + newItem.getCorrectAnswer() + "          " + newItem.getExplanation());
            // A new option adapter is built for each page, and the field keeps whichever page was
            // built last.
            itemAdapter = new SubjectInfoList_1(mContext, newItem, true);
            listView.setAdapter(itemAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    TextView text = (TextView) view.findViewById(R.id.subject_info_item_item);
                    String nameString = text.getText().toString();
                    // Options are shown as "C.xxxx", so the first character is the letter that is
                    // compared with the correct answer.
                    String answer = nameString.substring(0, 1);// C.xxxxxx 输出选项，标准答案也为字母。

                    // A multi-choice selection is only recorded once and marked green; judging
                    // waits for the submit button.
                    if (newItem.getSubjectType() == 2) {

                        if (!sortedMyAnswerArray.contains(answer)) {
                            sortedMyAnswerArray.add(answer);
                        }

                        text.setTextColor(Color.parseColor("#32CD32"));

                    } else {
                        btnSubmit.setVisibility(View.GONE);
                        // Single-choice and true/false answers must equal the correct answer
                        // string exactly.
                        if (newItem.getCorrectAnswer().equals(answer)) {
                            text.setTextColor(Color.parseColor("#32CD32"));
                            if (isMN) {
                                subject_ok++;
                            }
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);

                        } else {
                            if (isMN) {
                                subject_err++;
                                textErr.setText("错题(" + subject_err + ")");
                                arrListErr.add(newItem);
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                            }
                            text.setTextColor(Color.parseColor("#FF0000"));
                            tv_err.setVisibility(View.VISIBLE);
                        }
                    }

                    // 最后一题判断结束。
                    if (isMN && newItem.getSubjectType() != 2 && (questions.indexOf(newItem) + 1 == questions.size())) {
                        count.cancel();
                        try {
                            submitExamInfo(subject_ok);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showInfo(subject_ok);
                    }
                }
            });
            // The page is added to the container here and removed in destroyItem.
            container.addView(view);
            return view;
        }
    }

    // 将assets中的视频文件复制到应用私有目录
    public boolean storeVideoFile(String videoName) {
        try {
            InputStream is = getResources().getAssets().open(videoName);
            FileOutputStream os = openFileOutput(videoName, MODE_WORLD_READABLE);

            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) > -1) {
                os.write(buffer, 0, len);
            }
            is.close();
            os.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Builds a two-digit image name from a zero-based position; for example, position 0 gives
     * "/img01.png" and position 9 gives "/img10.png".
     */
    public String getFile(int position) {
        return "/img" + ((position + 1) >= 10 ? (position + 1) : ("0" + (position + 1))) + ".png";

    }

    /**
     * Redraws the pager while a page scrolls, if the pager has already been created.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogControl.i("ls", "onPageScrolled=" + position);
        // 重绘
        if (viewPager != null) {
            viewPager.invalidate();
        }
    }

    public void onPageSelected(int position) {
        LogControl.i("ls", "position=" + position);
    }

    public void onPageScrollStateChanged(int state) {

    }
}
