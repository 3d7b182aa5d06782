/*
 * Binds appointment time slots to list rows, one per slot. Each row shows the date and time range
 * in one view and the bookable count in another. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.aldetra.tax.qyhd.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.qyhd.entity.ZjcyyDeailsEntity;

import java.util.ArrayList;

public class ZjyyKyyDataListAdapter extends BaseAdapter {
	private ArrayList<ZjcyyDeailsEntity> dataList;
	private Activity mActivity;

	public ZjyyKyyDataListAdapter(Activity activity,
			ArrayList<ZjcyyDeailsEntity> dataList) {
		this.dataList = dataList;
		this.mActivity = activity;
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
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.qyhd_zjyy_date_item, null);
			holder.tv_date = convertView.findViewById(R.id.tv_date);
			holder.tv_kyyrs = convertView.findViewById(R.id.tv_kyyrs);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZjcyyDeailsEntity zjcyyDeailsEntity = dataList.get(position);
		// Example: rq "D", yysjq "09:00", yysjz "11:30" gives "D  09:00-11:30", with two spaces
		// after the date; a null field prints as "null".
		holder.tv_date.setText(zjcyyDeailsEntity.getRq()+"  "
				+zjcyyDeailsEntity.getYysjq()+"-"+zjcyyDeailsEntity.getYysjz());
		// With kyyrs "5" the text reads "(可预约人数：5)".
		holder.tv_kyyrs.setText("(可预约人数："+zjcyyDeailsEntity.getKyyrs()+")");
		return convertView;
	}
	
	class ViewHolder {
		TextView tv_date;
		TextView tv_kyyrs;
	}
}
