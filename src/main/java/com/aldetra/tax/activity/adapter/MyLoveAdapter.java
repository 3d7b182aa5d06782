/*
 * Shows favourite menu entries as icon tiles with a title and a delete badge, and can switch the
 * grid into an edit state where every badge shows and each tile shakes. Clicks and long clicks on
 * the icon, and clicks on the badge, go to the hosting activity, which must implement
 * View.OnClickListener and View.OnLongClickListener or the casts in getView fail. Each view's tag
 * holds the tile's list position so that handler can find the entry in dataList. Because getView
 * reads the edit flag, visible tiles change only after the adapter redraws following setDelShow or
 * setDelGone.
 */
package com.aldetra.tax.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.dao.QuickMenuEntity;
import com.aldetra.tax.love.MyLoveActivity;

import java.util.ArrayList;

public class MyLoveAdapter extends BaseAdapter {
	Activity mActivity;
	ArrayList<QuickMenuEntity> dataList;
	/**
	 * Edit-mode flag read by every getView call; it is false until setDelShow runs.
	 */
	boolean isShow;

	public MyLoveAdapter(MyLoveActivity mActivity,
			ArrayList<QuickMenuEntity> dataList) {
		super();
		this.mActivity = mActivity;
		this.dataList = dataList;
	}

	/**设置删除键可见
	 *
	 */
	public void setDelShow() {
		isShow = true;
	}

	/** 设置删除键隐藏
	 *
	 */
	public void setDelGone() {
		isShow = false;
	}
	/** 获取当前删除键的状态
	 *
	 */
	public boolean isDelShow() {
		return isShow;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.gd_mylove_item, null);
			holder.img_item = convertView
					.findViewById(R.id.img_mylove_item);
			holder.img_del = convertView
					.findViewById(R.id.img_mylove_del);
			holder.tv_item = convertView
					.findViewById(R.id.tv_mylove_item);
			holder.ll_mylove_item = convertView
					.findViewById(R.id.ll_mylove_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.img_item
				.setOnLongClickListener((View.OnLongClickListener) mActivity);
		// Tags and listeners are set on every call, not only at inflation, because a recycled view
		// may have belonged to another position.
		holder.img_item.setTag(position);// 设置图标的tag为该item的位置
		holder.img_item
				.setOnClickListener((View.OnClickListener) mActivity);
		QuickMenuEntity quickMenuEntity = dataList.get(position);
		holder.img_item.setImageResource(quickMenuEntity.img);
		holder.tv_item.setText(quickMenuEntity.title);

		holder.img_del.setTag(position);// 设置删除图标的tag为该item的位置，以便删除时获取对应的数据里的位置，进行删除
		holder.img_del.setOnClickListener((View.OnClickListener) mActivity);

		// 对删除键的显示和抖动的进行处理
		if (isShow) {
			holder.img_del.setVisibility(View.VISIBLE);// 设置删除图标可见
			Animation shake = AnimationUtils.loadAnimation(mActivity,
					R.anim.shake);
			holder.ll_mylove_item.startAnimation(shake);
		} else {
			holder.img_del.setVisibility(View.GONE);// 设置删除图标不可见
			holder.ll_mylove_item.clearAnimation();
		}

		return convertView;
	}

	class ViewHolder {
		ImageView img_item;
		ImageView img_del;
		TextView tv_item;
		LinearLayout ll_mylove_item;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null and 0, so handlers must look entries up in dataList by the position stored
		// in the tag.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
