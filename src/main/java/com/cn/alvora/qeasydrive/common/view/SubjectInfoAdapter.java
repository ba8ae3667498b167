/*
 * Shows a list of exam questions, one row each, with a type label, the question text, an image
 * slot, a hidden answer line and a nested option list. For each row, getView builds a
 * SubjectInfoList_1 from the question and sets it on the nested ListView. Tapping an option
 * compares the option's leading letter with the correct answer. A match turns that option green; a
 * wrong pick turns it red and shows the answer line.
 */
package com.cn.alvora.qeasydrive.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.model.ExamSubjectLibs_1;

import java.util.ArrayList;
import java.util.List;

public class SubjectInfoAdapter extends BaseAdapter {

	Context context;
    LayoutInflater layoutInflater;
	List<ExamSubjectLibs_1> arrList; // 数据集合
	/**
	 * Holds only the option adapter from the latest getView call; every bind overwrites it.
	 */
	private SubjectInfoList_1 itemAdapter;
	
	boolean isHome = true;

	public SubjectInfoAdapter(Context c, List<ExamSubjectLibs_1> subjects,boolean home) {
		context = c;
		arrList = subjects;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isHome = home;
	}

	@Override
	public int getCount() {
		if (arrList == null) {
			arrList = new ArrayList<ExamSubjectLibs_1>();
		}
		return arrList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return arrList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder
	{
		public TextView tv_name;
		public TextView tv_err;
		public TextView tv_type;
		public ImageView iv_img;
		public ListView listView;
		private VideoView videoView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.subject_info_item, null);
			holder = new ViewHolder();

			holder.tv_name = (TextView) convertView.findViewById(R.id.subject_info_item_name);
			holder.tv_err = (TextView) convertView.findViewById(R.id.subject_info_item_err);
			holder.tv_type = (TextView) convertView.findViewById(R.id.subject_info_item_name_type);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.subject_info_item_img);
			holder.listView = (ListView) convertView.findViewById(R.id.subject_info_item_list);
			holder.videoView = (VideoView) convertView.findViewById(R.id.subject_info_item_video);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final ExamSubjectLibs_1 newItem = arrList.get(position);
		// Types 1, 2 and 3 get a label; any other value sets no text, so a recycled row keeps the
		// label of the question it showed before.
		if (newItem.getSubjectType()==1) {
			holder.tv_type.setText("单选");
		}
		else if (newItem.getSubjectType()==2) {
			holder.tv_type.setText("多选");
		}
		else if (newItem.getSubjectType()==3) {
			holder.tv_type.setText("判断");
		}
		LogControl.i("ls", "newItem.getSubjectImage()＝" + newItem.getSubjectImage());
		// The image view is shown only for a non-null, non-empty image value and is hidden
		// otherwise.
		if (newItem.getSubjectImage()!=null&&!newItem.getSubjectImage().equals("")) {
			holder.iv_img.setVisibility(View.VISIBLE);	
			if (ApplicationMobile.getInstance().getTypeName().equals("小车")) {
				
			}
		}
		else
		{
			holder.iv_img.setVisibility(View.GONE);
		}
		holder.tv_name.setText(newItem.getSubjectContent());
		// The answer line holds the correct answer plus the explanation, and it is hidden on every
		// bind so a reused row starts with it hidden.
		holder.tv_err.setText("正确答案:"+newItem.getCorrectAnswer()+"          "+newItem.getExplanation());
		holder.tv_err.setVisibility(View.GONE);
		// A new option adapter is built for every bind, so the options always match the question
		// at this position.
		itemAdapter = new SubjectInfoList_1(context, newItem,true);
		holder.listView.setAdapter(itemAdapter);
		
		
		// The listener is replaced on every bind and captures this row's newItem and holder, so a
		// tap checks against the question currently shown.
		holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tx = (TextView) parent.getChildAt(position).findViewById(
						R.id.subject_info_item_item);
				String str = tx.getText().toString();
				// Option texts begin with the letter and a space, as SubjectInfoList_1 builds
				// them, so "B ..." yields "B". That letter is compared with getCorrectAnswer,
				// giving green #32CD32 on a match and red #FF0000 otherwise.
				if (newItem.getCorrectAnswer().equals(str.substring(0,1))) {
					tx.setTextColor(Color.parseColor("#32CD32"));
				}
				else
				{
					tx.setTextColor(Color.parseColor("#FF0000"));
					holder.tv_err.setVisibility(View.VISIBLE);
				}
			}
			
		});
		
		return convertView;
	}
}
