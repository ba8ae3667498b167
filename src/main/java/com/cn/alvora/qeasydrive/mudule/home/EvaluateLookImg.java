/*
 * Shows one review image: onCreate reads the "url" and "id" strings from the launching intent's
 * extras, then initView titles the header, makes the header's left image close the screen, and
 * hands the image view, URL and id to GetImg.CacheImgView to fill it.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.util.GetImg;

/**
 * Description:查看评论图片
 */
public class EvaluateLookImg extends ActivityBase {
    private ImageView imgView;
    private String urlString;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_look);
        // With no extras, initView never runs, so the back button stays unwired and no image
        // loads.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Each cast expects a String extra; a missing key leaves the field null.
            urlString = (String) bundle.get("url");
            id = (String) bundle.get("id");
            initView();
        }
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.header_title_text);
        title.setText("图片");
        findViewById(R.id.ll_header_left_image).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        imgView = (ImageView) findViewById(R.id.evaluate_look_img);
        GetImg.CacheImgView(imgView, urlString, id);
    }

    /**
     * The anonymous listener in initView handles the back button, so this override does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
