/*
 * Supplies rows for a keyword search list, one row per array entry showing that entry's text. Row
 * views are inflated once and then reused through a holder stored as the view's tag. The array is
 * held by reference, so the rows follow whatever the caller puts into it.
 */
package com.aldetra.tax.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;

/**
 * 关键字搜索列表Adapter：每行显示一个菜单名称，数组为空时没有行
 */
public class SearchListAdapter extends BaseAdapter {

	private Activity mActivity;
	private String[] dataLists;

	public SearchListAdapter(Activity mActivity, String[] dataLists) {
		super();
		this.mActivity = mActivity;
		this.dataLists = dataLists;
	}

	@Override
	public int getCount() {
		// A null array counts as zero rows, so the list shows nothing instead of failing.
		return dataLists == null ? 0 : dataLists.length;
	}

	@Override
	public Object getItem(int position) {
		return dataLists[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is inflated and the text view looked up only when no recycled view is passed
		// in; a recycled view brings its holder back through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.lv_list_item, null);
			holder.tv_item = convertView.findViewById(R.id.tv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_item.setText(dataLists[position]);
		return convertView;
	}

	class ViewHolder {
		TextView tv_item;
	}
}
