/*
 * Feeds a list of spinner_item rows from ZmqListEntity objects, one row per element showing its
 * zt.
 */
package com.aldetra.tax.swzs.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.swzs.entity.ZmqListEntity;

import java.util.ArrayList;

/**
 * 专题列表：每行显示专题名称
 */
public class ZmqListAdapter extends BaseAdapter {

	Activity mActivity;
	ArrayList<ZmqListEntity> dataList;

	public ZmqListAdapter(Activity mActivity, ArrayList<ZmqListEntity> dataList) {
		this.mActivity = mActivity;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_zt;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.spinner_item, null);
			tv_zt = convertView.findViewById(R.id.tv_sipnner_item);
			// The row's only TextView is itself the tag, so the cast in the else branch relies on
			// no other tag being set.
			convertView.setTag(tv_zt);
		} else {
			tv_zt = (TextView) convertView.getTag();
		}
		// Set on every call, new or recycled, so a reused row never keeps the previous entry's
		// text.
		tv_zt.setText(dataList.get(position).getZt());

		return convertView;
	}
}
