/*
 * Lists a mail's attachments by filename, one row each. A null list, as for a mail without
 * attachments, gives zero rows instead of an exception. Row views are reused through a holder tag.
 */
package com.aldetra.tax.qyhd.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.qyhd.entity.QsyxQxFjEntity;

import java.util.ArrayList;

/**
 * 邮件附件列表：附件名称。邮件没有附件时 fj 为 null，列表为空。
 */
public class QsyxListFjAdapter extends BaseAdapter {
	private ArrayList<QsyxQxFjEntity> dataList;
	private Activity mActivity;

	public QsyxListFjAdapter(Activity activity, ArrayList<QsyxQxFjEntity> dataList) {
		this.dataList = dataList;
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		// Only this method checks for null; getItem and getView depend on not being called when
		// the count is zero.
		return dataList == null ? 0 : dataList.size();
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
					R.layout.qsyx_fj_item, null);
			holder.tv_fjName = convertView.findViewById(R.id.tv_fjName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the filename is shown; the rest of the attachment data stays in the entity and can
		// be fetched with getItem.
		holder.tv_fjName.setText(dataList.get(position).getFilename());
		return convertView;
	}

	class ViewHolder {
		TextView tv_fjName;
	}
}
