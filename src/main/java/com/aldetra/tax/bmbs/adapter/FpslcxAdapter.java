/*
 * Feeds a list view with a header row followed by one row per invoice record. getCount adds one
 * slot for the header, and getItemViewType marks position 0 as the header and every later position
 * as content. getView inflates the layout for that type and, for content, fills it from the record
 * at position minus one.
 */
package com.aldetra.tax.bmbs.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.entity.FpsjEntity;

import java.util.ArrayList;

/**
 * 发票受理详情的adapter
 */

public class FpslcxAdapter extends BaseAdapter {
	Activity mActivity;
	ArrayList<FpsjEntity> fpsj;
	// 判断布局内容的类型
	final int TYPE_TITLE = 0;// 标题
	final int TYPE_CONTENT = 1;// 内容
	public FpslcxAdapter(Activity mActivity, ArrayList<FpsjEntity> fpsj) {
		this.mActivity = mActivity;
		this.fpsj = fpsj;
	}

	@Override
	public int getCount() {
		// The extra slot is the header row, so an empty list still shows one row: the header.
		return fpsj.size() + 1;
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

		int type = 	getItemViewType(position);
		View view = null;
		switch (type) {
		case TYPE_TITLE:
			view = mActivity.getLayoutInflater().inflate(R.layout.lv_fpslcx_item, null);
			break;

		case TYPE_CONTENT:
			view = mActivity.getLayoutInflater().inflate(R.layout.lv_fpslcx_item_content, null);
			TextView tv_position = view.findViewById(R.id.tv_position);
			TextView tv_fpzlmc = view.findViewById(R.id.tv_fpzlmc);
			TextView tv_danwei = view.findViewById(R.id.tv_danwei);
			TextView tv_sfsl = view.findViewById(R.id.tv_sfsl);
			// The row number shown is the adapter position, so the first record (list index 0) is
			// labelled 1.
			tv_position.setText(position+"");
			tv_danwei.setText("份(本)");
			// Offset by one because position 0 is the header; position 3 reads fpsj.get(2).
			FpsjEntity fpsjEntity = fpsj.get(position - 1);
			tv_fpzlmc.setText(fpsjEntity.getFpmc());
			tv_sfsl.setText(fpsjEntity.getSlfpfs());
			break;
		}
		return view;
	}
	@Override
	public int getItemViewType(int position) {

		// Only the values 0 and 1 come back, which fits the count of 2 that getViewTypeCount
		// reports; any new type would need that count raised.
		return position == 0 ? TYPE_TITLE : TYPE_CONTENT;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
