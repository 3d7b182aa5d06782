/*
 * Lays several records out in one list. Each record is titles.size() fields stored one after
 * another in infoList, and a blank divider row follows every record but the last. getView maps a
 * list position back to a field index by subtracting the dividers above it, and getCount adds
 * objNum - 1 divider rows. objNum, given to the constructor or setObjNum, must match the number of
 * records in infoList.
 */
package com.aldetra.tax.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;

import java.util.ArrayList;

/**
 * 纳税人基本信息自定义Adapter
 *
 */
public class ListDataCommonAdapter extends BaseAdapter{
	Activity mActivity;
	ArrayList<String> contentList;//显示纳税人信息存放的订单
	ArrayList<String> titles;
	
    int objLenth;
	int objNum;

	public ListDataCommonAdapter(Activity mActivity,
			ArrayList<String> titles,
			ArrayList<String> infoList,
			int objNum) {
		super();
		this.mActivity = mActivity;
		this.contentList = infoList;
		this.titles = titles;
		this.objNum = objNum;
		
		// Fixed at construction, so the titles list must keep its size afterwards.
		objLenth = titles.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.lv_baseinfo_item, null);
			holder.tv_info_title = convertView.findViewById(R.id.tv_info_title);
			holder.tv_info_content = convertView.findViewById(R.id.tv_info_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// With 3 titles, positions 3, 7, 11 and so on give (position+1)%4 == 0 and become
		// dividers. Their views are made invisible rather than gone, so the row keeps its height.
		if((position +1)%(objLenth +1)==0){//分割线的位置
			holder.tv_info_title.setVisibility(View.INVISIBLE);
			holder.tv_info_content.setVisibility(View.INVISIBLE);
			}else{
				holder.tv_info_title.setVisibility(View.VISIBLE);
				holder.tv_info_content.setVisibility(View.VISIBLE);
				// Drops the dividers before this row. For example, position 4 gives 4 - 5/4 = 3,
				// the first field of the second record, titled titles[0].
				int position0 = position - (position +1)/(objLenth +1);
				holder.tv_info_title.setText(titles.get(position0%objLenth)+":");
				String content = contentList.get(position0);
				if("null".equals(content)){
					holder.tv_info_content.setText("");
				}else{
					holder.tv_info_content.setText(contentList.get(position0));
				}
				
		}
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_info_title;
		
		TextView tv_info_content;
	}

	@Override
	public int getCount() {
		// Two records of 3 fields give 6 + 2 - 1 = 7 rows.
		return contentList.size() + objNum -1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	/** 设置对象的个数 
	 */
	public void setObjNum(int objNum) {
		// Only changes the count; the list shows the new count after the adapter is notified of a
		// data change.
		this.objNum = objNum;
	}


}
