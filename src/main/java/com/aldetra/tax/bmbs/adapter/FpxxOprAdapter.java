/*
 * Backs an editable list of invoice kinds, each row with a selection checkbox, a name and a count
 * field, under a header row. getCount adds the header only when the list has entries,
 * getItemViewType sends position 0 to the header layout, and getView binds entry position minus
 * one. Edits flow back into the shared listData: checkbox clicks flip the entry's choose flag, and
 * the count field's watcher gets the same index and list. Taps on the name go to the hosting
 * activity, which must implement View.OnClickListener.
 */
package com.aldetra.tax.bmbs.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.entity.FpxxOpr;
import com.aldetra.tax.widget.view.MyTextWatcher;

import java.util.ArrayList;

/**
 * 发票修改的adapter
 */

public class FpxxOprAdapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<FpxxOpr> listData;
	// 判断布局内容的类型
	final int TYPE_TITLE = 0;// 标题
	final int TYPE_CONTENT = 1;// 内容

	public FpxxOprAdapter(Activity mActivity, ArrayList<FpxxOpr> listData) {
		this.mActivity = mActivity;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// An empty list gives zero rows, so not even the header appears; three entries give four
		// rows.
		int num = listData.size();
		if (num > 0) {
			num = num+1;
		}
		return num;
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

		int type = getItemViewType(position);
		View view = null;
		System.out.println("getView");
		switch (type) {
		case TYPE_TITLE:
			view = mActivity.getLayoutInflater().inflate(
					R.layout.lv_fpslcx_item, null);
			break;

		case TYPE_CONTENT:
			view = mActivity.getLayoutInflater().inflate(
					R.layout.lv_fpslsq_item_content, null);
			final CheckBox cb_isDel = view.findViewById(R.id.cb_isDel);
			TextView tv_fpzlmc = view.findViewById(R.id.tv_fpzlmc);
			TextView tv_danwei = view.findViewById(R.id.tv_danwei);
			EditText et_sfsl = view.findViewById(R.id.et_sfsl);
			// Maps the row to its listData entry by skipping the header; the value is also stored
			// as a tag so that listeners can find the entry later.
			int index = position - 1;
			tv_danwei.setText("份(本)");
			FpxxOpr fpxxOpr = listData.get(index);
			boolean isChoose = fpxxOpr.isChoose();
			if (isChoose) {
				cb_isDel.setChecked(true);
			}else {
				cb_isDel.setChecked(false);
			}
			cb_isDel.setTag(index);
			// The listener flips the stored flag on each tap instead of reading the box's checked
			// state, so the entry stays in step with the box only while every toggle comes through
			// this click.
			cb_isDel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					FpxxOpr fpxxOpr = listData.get(pos);
					boolean isChoose = fpxxOpr.isChoose();
					if (isChoose) {
						fpxxOpr.setChoose(false);
					} else {
						fpxxOpr.setChoose(true);
					}
				}
			});
			tv_fpzlmc.setText(fpxxOpr.getFpzlmc());
			tv_fpzlmc.setTag(index);
			// The cast throws ClassCastException unless the activity implements
			// View.OnClickListener; the tag set just above lets the activity tell which entry was
			// tapped.
			tv_fpzlmc.setOnClickListener((View.OnClickListener) mActivity);
			et_sfsl.setText(fpxxOpr.getNum());
			// The watcher is given the entry index and the shared list rather than the entry
			// itself.
			et_sfsl.addTextChangedListener(new MyTextWatcher(index,
					listData));
			break;
		default:
			break;
		}
		return view;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_TITLE : TYPE_CONTENT;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	// 优化类
	class ViewHolder {
		CheckBox cb_isDel;
		TextView tv_fpzlmc;
		TextView tv_danwei;
		EditText et_sfsl;
	}
}
