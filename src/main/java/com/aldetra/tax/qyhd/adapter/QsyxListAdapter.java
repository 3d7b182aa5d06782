/*
 * Binds a list of mail entries to list rows that show subject, sender and sent time. A row layout
 * is inflated only when no recycled view is offered. Its three text views are found once and kept
 * in a ViewHolder stored as the view's tag. getItem returns null and getItemId returns 0, so
 * callers read entries from their own list by position.
 */
package com.aldetra.tax.qyhd.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.qyhd.entity.QsyxEntity;

import java.util.ArrayList;

public class QsyxListAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so changes the caller makes to this list show on the next redraw.
	 */
	private ArrayList<QsyxEntity> dataList;
	private Activity mActivity;

	public QsyxListAdapter(Activity activity, ArrayList<QsyxEntity> dataList) {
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
					R.layout.qsyx_list_item, null);
			holder.tv_subject = convertView.findViewById(R.id.tv_subject);
			holder.tv_sender = convertView.findViewById(R.id.tv_sender);
			holder.tv_senttime = convertView.findViewById(R.id.tv_senttime);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries the holder set on its first inflation, so
			// findViewById is skipped.
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rebound here, so a reused row never keeps the previous entry's text.
		QsyxEntity qsyxEntity = dataList.get(position);
		holder.tv_subject.setText(qsyxEntity.getSubject());
		holder.tv_sender.setText(qsyxEntity.getSender());
		holder.tv_senttime.setText(qsyxEntity.getSenttime());
		return convertView;
	}
	
	class ViewHolder {
		TextView tv_subject;
		TextView tv_sender;
		TextView tv_senttime;
	}
}
