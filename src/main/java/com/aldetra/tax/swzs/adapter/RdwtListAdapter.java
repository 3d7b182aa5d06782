/*
 * Read-only adapter that shows each hot-question record as one row of four text fields: serial
 * number, title, person and time. It has no click handling. Because rdwtList is held by reference,
 * changes the caller makes to the list appear after notifyDataSetChanged.
 */
package com.aldetra.tax.swzs.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.swzs.entity.RdwtCxEntity;

import java.util.ArrayList;

public class RdwtListAdapter extends BaseAdapter {
	
	Activity mActivity;
	ArrayList<RdwtCxEntity> rdwtList;

	public RdwtListAdapter(Activity mActivity, ArrayList<RdwtCxEntity> rdwtList) {
		this.mActivity = mActivity;
		this.rdwtList = rdwtList;
	}

	@Override
	public int getCount() {
		return rdwtList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read from rdwtList by position directly; this returns null and getItemId
		// returns 0 for every row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its views looked up only when no recycled view is offered;
		// otherwise the cached holder is reused from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.lv_rdwtlist_item, null);
			
			holder.tv_lsh = convertView.findViewById(R.id.tv_lsh);
			holder.tv_bt = convertView.findViewById(R.id.tv_bt);
			holder.tv_zxr = convertView.findViewById(R.id.tv_zxr);
			holder.tv_zxsj = convertView.findViewById(R.id.tv_zxsj);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every field is set again on each bind, so a recycled row never keeps text from a
		// previous record.
		RdwtCxEntity rdwtCxEntity = rdwtList.get(position);
		holder.tv_lsh.setText(rdwtCxEntity.getLsh());
		holder.tv_bt.setText(rdwtCxEntity.getBt());
		holder.tv_zxr.setText(rdwtCxEntity.getZxr());
		holder.tv_zxsj.setText(rdwtCxEntity.getZxsj());
		
		return convertView;
	}

	class ViewHolder{
		TextView tv_lsh;
		TextView tv_bt;
		TextView tv_zxr;
		TextView tv_zxsj;
	}
}
