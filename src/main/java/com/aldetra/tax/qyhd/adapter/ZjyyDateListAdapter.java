/*
 * First step of expert booking: lists the bookable dates, one text row per ZjyyDateEntity showing
 * its date string as received. Rows are inflated once and recycled through a tag holder.
 */
package com.aldetra.tax.qyhd.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.qyhd.entity.ZjyyDateEntity;

import java.util.ArrayList;

/**
 * 专家预约第一步：可预约日期列表
 */
public class ZjyyDateListAdapter extends BaseAdapter {
	private ArrayList<ZjyyDateEntity> dataList;
	private Activity mActivity;

	public ZjyyDateListAdapter(Activity activity, ArrayList<ZjyyDateEntity> dataList) {
		this.dataList = dataList;
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		// The list must be non-null; an empty list shows no rows.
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
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.qyhd_zjyy_date_item, null);
			holder.tv_date = convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem returns the whole entity, so a selection can read the date back without parsing
		// the row text.
		holder.tv_date.setText(dataList.get(position).getDate());
		return convertView;
	}

	class ViewHolder {
		TextView tv_date;
	}
}
