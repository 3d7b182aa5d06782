/*
 * Renders online consultation entries, each row filling four text views with the entity's title,
 * serial number, asker and time. The text views are looked up once per new row view and cached in
 * a holder tag, so scrolling reuses them. Data comes straight from the caller's list.
 */
package com.aldetra.tax.qyhd.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.qyhd.entity.ZxzxEntity;

import java.util.ArrayList;

/**
 * 在线咨询列表：标题、流水号、咨询人、时间
 */
public class ZxzxListAdapter extends BaseAdapter {
	private ArrayList<ZxzxEntity> dataList;
	private Activity mActivity;

	public ZxzxListAdapter(Activity activity, ArrayList<ZxzxEntity> dataList) {
		this.dataList = dataList;
		this.mActivity = activity;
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
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.zxzx_list_item, null);
			// All four ids must exist in zxzx_list_item, or findViewById returns null and the
			// first setText throws.
			holder.tv_bt = convertView.findViewById(R.id.tv_bt);
			holder.tv_lsh = convertView.findViewById(R.id.tv_lsh);
			holder.tv_zxr = convertView.findViewById(R.id.tv_zxr);
			holder.tv_zxsj = convertView.findViewById(R.id.tv_zxsj);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All four fields are refilled for every position, so a recycled row never keeps text from
		// its previous entry.
		ZxzxEntity zxzxEntity = dataList.get(position);
		holder.tv_bt.setText(zxzxEntity.getBt());
		holder.tv_lsh.setText(zxzxEntity.getLsh());
		holder.tv_zxr.setText(zxzxEntity.getZxr());
		holder.tv_zxsj.setText(zxzxEntity.getZxsj());
		return convertView;
	}

	class ViewHolder {
		TextView tv_bt;
		TextView tv_lsh;
		TextView tv_zxr;
		TextView tv_zxsj;
	}
}
