/*
 * Shows a two-column list where row i pairs titles[i], followed by a colon, with infoList[i]. Each
 * row is inflated once and then reused through a ViewHolder stored in the view's tag. The row
 * count comes from titles, so infoList needs at least as many entries, and the literal text "null"
 * is shown as a blank.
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
public class BaseInfoAdapter extends BaseAdapter{
	private Activity mActivity;
	private ArrayList<String> contentList;//显示纳税人信息存放的订单
	/**
	 * Drives getCount. Both lists are held by reference, so changes the caller makes to them
	 * appear on the next redraw.
	 */
	private ArrayList<String> titles;

	public BaseInfoAdapter(Activity mActivity,
			ArrayList<String> titles,
			ArrayList<String> infoList) {
		super();
		this.mActivity = mActivity;
		this.titles = titles;
		this.contentList = infoList;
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
		
		holder.tv_info_title.setText(titles.get(position)+":");
		String content = contentList.get(position);
		if("null".equals(content)){
			holder.tv_info_content.setText("");
		}else{
			holder.tv_info_content.setText(content);
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_info_title;
		
		TextView tv_info_content;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0, so code that needs a row's data must index
		// the lists itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


}
