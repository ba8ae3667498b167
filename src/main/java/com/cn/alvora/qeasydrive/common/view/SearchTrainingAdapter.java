package com.cn.alvora.qeasydrive.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.model.Region;

import java.util.List;

/**
 * 搜索界面驾校左侧地址列表  adapter
 */
public class SearchTrainingAdapter extends BaseListAdapter<Region> {

    /**
     * Adapter for a list of Region entries that shows each region's name in one text row. Each
     * getItemView call inflates a new row, so the view passed in is replaced rather than reused.
     */
    private Context mContext; // 设置 数据上下文 变量
    private List<Region> arrList; // 设置 接收 数据集合集

    public SearchTrainingAdapter(Context c, List<Region> regions) {
        super(c, regions);
        mContext = c;
        // Keeps its own reference to the same list handed to the base class; getItemView reads
        // regions from it by position.
        arrList = regions;
    }

    class ViewHolder {
        public TextView gridview_text;
    }

    @Override
    public View getItemView(View v, int position) {
        // 设置布局图片
        v = LayoutInflater.from(mContext).inflate(R.layout.search_addre_item, null);
        // The holder is not attached as a tag; it is used only to fill the text during this call.
        SearchTrainingAdapter.ViewHolder h = new SearchTrainingAdapter.ViewHolder();

        h.gridview_text = (TextView) v.findViewById(R.id.search_item_name);
        Region newItem = arrList.get(position);
        h.gridview_text.setText(newItem.getRegionName());

        return v;
    }
}
