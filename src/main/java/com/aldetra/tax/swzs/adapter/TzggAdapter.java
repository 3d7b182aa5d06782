/*
 * Lists notices, each row showing the title and publish time of one TzggEntity from the caller's
 * list. Row views are recycled through a holder tag. getItem returns null and getItemId returns 0,
 * so callers look entries up in their own list by position.
 */
package com.aldetra.tax.swzs.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.swzs.entity.TzggEntity;

import java.util.ArrayList;

/**
 * 通知公告列表：标题和发布时间
 */
public class TzggAdapter extends BaseAdapter {

	Activity mActivity;
	ArrayList<TzggEntity> dataList;

	public TzggAdapter(Activity mActivity, ArrayList<TzggEntity> dataList) {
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
		// Every row reports id 0, so ids cannot tell rows apart; click handling has to use the
		// position argument.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Shares lv_tzgg_item with the article list adapter, so a change to that layout
			// affects both screens.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.lv_tzgg_item, null);

			holder.tv_title = convertView.findViewById(R.id.tv_title);
			holder.tv_fbsj = convertView.findViewById(R.id.tv_fbsj);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TzggEntity entity = dataList.get(position);
		holder.tv_title.setText(entity.getTitle());
		holder.tv_fbsj.setText(entity.getFbsj());

		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_fbsj;
	}
}
