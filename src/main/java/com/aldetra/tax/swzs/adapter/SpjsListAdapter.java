/*
 * Lists video titles and shows a progress bar on rows whose entity is flagged to show it. getView
 * reads the entity's show flag, max and progress on every bind. Updating those values and then
 * calling notifyDataSetChanged is what redraws a row's progress.
 */
package com.aldetra.tax.swzs.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.developerbase.view.TextProgressBar;
import com.aldetra.tax.R;
import com.aldetra.tax.swzs.entity.SpjsListEntity;

import java.util.ArrayList;

public class SpjsListAdapter extends BaseAdapter {

	Activity mActivity;
	ArrayList<SpjsListEntity> spjsList;

	public SpjsListAdapter(Activity mActivity,
			ArrayList<SpjsListEntity> spjsList) {
		this.mActivity = mActivity;
		this.spjsList = spjsList;
	}

	@Override
	public int getCount() {
		return spjsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read from spjsList by position directly; this returns null and getItemId
		// returns 0 for every row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.lv_spjs_item, null);
			holder.tv_item = convertView
					.findViewById(R.id.tv_item);
			holder.pb_down_flv = convertView
					.findViewById(R.id.pb_down_flv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SpjsListEntity spjsListEntity = spjsList.get(position);
		holder.tv_item.setText(spjsListEntity.getTitle());

		// GONE removes the bar from the layout so rows without progress collapse; setting max
		// before progress gives a recycled bar this row's range first.
		if (spjsListEntity.isShow()) {
			holder.pb_down_flv.setVisibility(View.VISIBLE);
			holder.pb_down_flv.setMax(spjsListEntity.getMax());
			holder.pb_down_flv.setProgress(spjsListEntity.getProgress());
		} else {
			holder.pb_down_flv.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_item;
		TextProgressBar pb_down_flv;
	}
}
