/*
 * Feeds a spinner with one text row per string. The caller can swap in a new list with
 * setDataList, and each row view is inflated once and then reused through a holder kept in its
 * tag.
 */
package com.aldetra.tax.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;

import java.util.List;

/**
 * 下拉选项自定义Adapter：每行显示一个字符串
 *
 */
public class SpinnerAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<String> dataList;

	public SpinnerAdapter(Activity mActivity, List<String> dataList) {
		super();
		this.mActivity = mActivity;
		this.dataList = dataList;
	}

	/**
	 * Only the reference changes here, so the owner must call notifyDataSetChanged afterwards for
	 * the widget to redraw with the new strings.
	 */
	public void setDataList(List<String> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list is not handled, so the caller must pass at least an empty list.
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
			convertView = mActivity.getLayoutInflater().inflate(R.layout.spinner_item, null);
			holder.tv_sipnner_item = convertView.findViewById(R.id.tv_sipnner_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_sipnner_item.setText(dataList.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView tv_sipnner_item;
	}
}
