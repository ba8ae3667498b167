package com.cn.alvora.qeasydrive;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.mudule.home.HomeFragment;
import com.cn.alvora.qeasydrive.mudule.user.UserFragment;

/**
 * 主界面: 底部两个标签, 首页和我的
 */
public class FragmentMainActivity extends ActivityBase {

	private Fragment[] fragments;
	private ImageView[] tabImgs;
	private TextView[] tabTexts;
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 界面重建时沿用恢复的两个标签页
		FragmentManager fm = getSupportFragmentManager();
		fragments = new Fragment[] { fm.findFragmentByTag("home"), fm.findFragmentByTag("user") };
		tabImgs = new ImageView[] { (ImageView) findViewById(R.id.iv_know), (ImageView) findViewById(R.id.iv_i_want_know) };
		tabTexts = new TextView[] { (TextView) findViewById(R.id.tv_know), (TextView) findViewById(R.id.tv_i_want_know) };
		findViewById(R.id.main_tab1).setOnClickListener(this);
		findViewById(R.id.main_tab2).setOnClickListener(this);
		if (fragments[0] == null) {
			fragments = new Fragment[] { new HomeFragment(), new UserFragment() };
			fm.beginTransaction().add(R.id.content_layout, fragments[0], "home").add(R.id.content_layout, fragments[1], "user")
					.hide(fragments[1]).commit();
		}
		selectTab(0);
	}

	/** 隐藏其他标签, 显示选中的标签 */
	private void selectTab(int index) {
		if (index == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				ft.show(fragments[i]);
			} else {
				ft.hide(fragments[i]);
			}
			tabImgs[i].setSelected(i == index);
			tabTexts[i].setTextColor(getResources().getColor(i == index ? R.color.tab_item_text_press : R.color.tab_item_text_none));
		}
		ft.commit();
		current = index;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_tab1:
			selectTab(0);
			break;
		case R.id.main_tab2:
			selectTab(1);
			break;
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
}
