/*
 * Feeds a ListView from ZskListEntity objects, one row per element, with bt in tv_title and rq in
 * tv_fbsj. Row creation and recycling follow the same ViewHolder pattern and the same lv_tzgg_item
 * layout as ZcjdAdapter.
 */
package com.aldetra.tax.swzs.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.swzs.entity.ZskListEntity;

import java.util.ArrayList;

/**
 * 12366知识库列表：标题和日期
 */
public class ZskAdapter extends BaseAdapter {

	Activity mActivity;
	/**
	 * Shared by reference with the caller; getCount reads its size each time.
	 */
	ArrayList<ZskListEntity> dataList;

	public ZskAdapter(Activity mActivity, ArrayList<ZskListEntity> dataList) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.lv_tzgg_item, null);

			holder.tv_title = convertView.findViewById(R.id.tv_title);
			holder.tv_fbsj = convertView.findViewById(R.id.tv_fbsj);

			// The else branch casts this tag back, so every row built here must carry a
			// ViewHolder.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZskListEntity entity = dataList.get(position);
		// Both texts are set on every call, so a recycled row shows only the current entry.
		holder.tv_title.setText(entity.getBt());
		holder.tv_fbsj.setText(entity.getRq());

		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_fbsj;
	}
}
