/*
 * Lists handling time slots, each row showing one BlsjEntity as its start time, a tilde and its
 * end time. For example, start "09:00" and end "10:00" give "09:00~10:00". Rows are recycled
 * through a tag holder, and setDataList swaps the backing list.
 */
package com.aldetra.tax.bmbs.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.entity.BlsjEntity;

import java.util.ArrayList;

/**
 * 办理时间的adapter：每行显示一个时间段（开始时间~结束时间）
 */
public class BlsjAdapter extends BaseAdapter {

	private ArrayList<BlsjEntity> blsjList;
	private Activity mActivity;

	public BlsjAdapter(Activity mActivity, ArrayList<BlsjEntity> blsjList) {
		super();
		this.mActivity = mActivity;
		this.blsjList = blsjList;
	}

	@Override
	public int getCount() {
		return blsjList.size();
	}

	@Override
	public Object getItem(int position) {
		return blsjList.get(position);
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
			convertView = mActivity.getLayoutInflater().inflate(R.layout.lv_blrq_item, null);
			holder.tv_item = convertView.findViewById(R.id.tv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BlsjEntity blsjEntity = blsjList.get(position);
		// String concatenation turns a missing side into the text "null", so a slot with no start
		// shows as "null~10:00".
		holder.tv_item.setText(blsjEntity.getStartTime() + "~" + blsjEntity.getEndTime());
		return convertView;
	}

	/**
	 * Only the list reference is replaced; notifyDataSetChanged is still needed before visible
	 * rows change.
	 */
	public void setDataList(ArrayList<BlsjEntity> blsjList) {
		this.blsjList = blsjList;
	}

	class ViewHolder {
		TextView tv_item;
	}
}
