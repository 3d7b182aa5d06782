/*
 * Lists collected service demands, each row showing the entity's title and publish time from the
 * caller's list. A row view is inflated once per recycled slot, and its two text views are cached
 * in a holder stored as the tag.
 */
package com.aldetra.tax.qyhd.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.qyhd.entity.NsfwxqZjlbckEntity;

import java.util.ArrayList;

/**
 * 需求征集列表：标题、发布时间
 */
public class NsfwxqZjlbckAdapter extends BaseAdapter {
	private ArrayList<NsfwxqZjlbckEntity> dataList;
	private Activity mActivity;

	public NsfwxqZjlbckAdapter(Activity activity,
			ArrayList<NsfwxqZjlbckEntity> dataList) {
		this.dataList = dataList;
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		// A null list is not guarded here, so the caller must supply at least an empty list.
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
					R.layout.nsfwxqzjlbck_list_item, null);
			holder.tv_title = convertView.findViewById(R.id.tv_title);
			holder.tv_zjsj = convertView.findViewById(R.id.tv_zjsj);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// If the response left out a title or time, the getter returns null and that text view
		// shows empty.
		NsfwxqZjlbckEntity entity = dataList.get(position);
		holder.tv_title.setText(entity.getTitle());
		holder.tv_zjsj.setText(entity.getZjsj());
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_zjsj;
	}
}
