/*
 * Turns one question's JSON option string into rows labelled A to D. The constructor parses the
 * string with fastjson into an ABCD object and then builds the row list once through getData. Each
 * row is a map whose "value" entry is the letter, a space and the option text, and getView prints
 * that value. The list is fixed after construction.
 */
package com.cn.alvora.qeasydrive.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.model.ABCD;
import com.cn.alvora.qeasydrive.model.ExamSubjectLibs_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectInfoList_1 extends BaseAdapter {

	Context context;
    LayoutInflater layoutInflater;
    List<Map<String, Object>> arrList; // 数据集合
	ExamSubjectLibs_1 subject;
	ABCD dataAbcd;
	
	boolean isHome = true;

	public SubjectInfoList_1(Context c, ExamSubjectLibs_1 examSubject,boolean home) {
		context = c;
		subject = examSubject;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isHome = home;
		// Parsing must happen before getData, which reads dataAbcd for every option.
		dataAbcd = JSON.parseObject(subject.getSubjectOptions(), ABCD.class);
		arrList = getData();
	}
	
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		Map<String, Object> item1 = new HashMap<String, Object>();
		// A and B are always added; a null option still yields a row, since string concatenation
		// turns it into "A null".
		item1.put("value", "A "+dataAbcd.getA());
		items.add(item1);
 
		Map<String, Object> item2 = new HashMap<String, Object>();
		item2.put("value", "B "+dataAbcd.getB());
		items.add(item2);
 
		// C and D are added only when non-null, so there are 2 to 4 rows; if C is null but D is
		// not, D lands at position 2.
		if (dataAbcd.getC()!=null) {
			Map<String, Object> item3 = new HashMap<String, Object>();
			item3.put("value", "C "+dataAbcd.getC());
			items.add(item3);
		}
		if (dataAbcd.getD()!=null) {
			Map<String, Object> item4 = new HashMap<String, Object>();
			item4.put("value", "D "+dataAbcd.getD());
			items.add(item4);
		}
		
 
		return items;
	}

	@Override
	public int getCount() {
		// The constructor always assigns a non-null list from getData, so this branch matters only
		// if the field is cleared later.
		if (arrList == null) {
			arrList = new ArrayList<Map<String, Object>>();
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
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.subject_info_item_listitem, null);
			holder = new ViewHolder();

			holder.tv_name = (TextView) convertView.findViewById(R.id.subject_info_item_item);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The +"" turns the stored Object into its String form; the leading letter is what
		// SubjectInfoAdapter's tap handler compares with the answer.
		holder.tv_name.setText(arrList.get(position).get("value")+"");
		
		return convertView;
	}
}
