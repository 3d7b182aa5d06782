/*
 * Shows the shortcut menu choices, each row with the entity's icon, its title and a checkbox image
 * that reflects isChose. Rows are inflated once and reused through a holder in the view tag.
 * Entities are read straight from the caller's list, so changing isChose there and notifying the
 * adapter updates the checkbox.
 */
package com.aldetra.tax.love;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.dao.QuickMenuEntity;

import java.util.ArrayList;

/**
 * 快捷方式选择列表：图标、名称和是否选中
 */
public class MenuOperAdapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<QuickMenuEntity> dataList;

	public MenuOperAdapter(Activity mActivity, ArrayList<QuickMenuEntity> dataList) {
		super();
		this.mActivity = mActivity;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.lv_menu_oper, null);
			holder.img_title_icon = convertView.findViewById(R.id.img_title_icon);
			holder.tv_item = convertView.findViewById(R.id.tv_item);
			holder.img_chose = convertView.findViewById(R.id.img_chose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QuickMenuEntity quickMenuEntity = dataList.get(position);
		// img is used as a drawable resource id, so it must name a valid drawable in this build.
		holder.img_title_icon.setImageResource(quickMenuEntity.img);
		holder.tv_item.setText(quickMenuEntity.title);
		// 0未选中，其他为选中
		if (quickMenuEntity.isChose == 0) {
			// Uses the platform checkbox drawables, so the look follows the device's built-in
			// style rather than app resources.
			holder.img_chose.setImageResource(android.R.drawable.checkbox_off_background);
		} else {
			holder.img_chose.setImageResource(android.R.drawable.checkbox_on_background);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img_title_icon;
		TextView tv_item;
		ImageView img_chose;
	}
}
