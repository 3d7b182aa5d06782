/*
 * Binds expert entries to rows showing a circular avatar, name, tax office name, expert type and
 * introduction. Each row has a booking button. Rows are recycled through a ViewHolder kept in the
 * view's tag, and every bind sets every view and a fresh click listener. The button opens
 * ZjyyListMxActivity_ with the row's id and rq and finishes the hosting activity. The list and
 * activity are both passed in by the caller and kept for the adapter's life.
 */
package com.aldetra.tax.qyhd.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.developerbase.net.VolleyAndUIL.UILRequestManager;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.qyhd.activity.ZjyyListMxActivity_;
import com.aldetra.tax.qyhd.entity.ZjyyEntity;

import java.util.ArrayList;

public class ZjyyListAdapter extends BaseAdapter {
	private ArrayList<ZjyyEntity> dataList;
	private Activity mActivity;

	public ZjyyListAdapter(Activity activity, ArrayList<ZjyyEntity> dataList) {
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
					R.layout.qyhd_zjyy_item, null);
			holder.img_phoadd = convertView
					.findViewById(R.id.img_phoadd);
			holder.tv_zjxm = convertView.findViewById(R.id.tv_zjxm);
			holder.tv_swjgmc = convertView.findViewById(R.id.tv_swjgmc);
			holder.tv_zjlx = convertView.findViewById(R.id.tv_zjlx);
			holder.tv_zjjj = convertView.findViewById(R.id.tv_zjjj);
			holder.btn_yy = convertView.findViewById(R.id.btn_yy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZjyyEntity zjyyEntity = dataList.get(position);
		// id and rq are final so the click listener below can capture this row's values.
		final  String id = zjyyEntity.getId();
		final String rq =zjyyEntity.getRq();
		String phoadd = zjyyEntity.getPhoadd();
		// The image loads only when phoadd is non-empty. Otherwise the view is cleared (a null
		// address also cancels a load still under way), so a recycled row drops the previous
		// expert's avatar.
		if(phoadd !=null&&!phoadd.equals("")){
			UILRequestManager.displayCircleImage(
					Constant.getUilUrl(phoadd), holder.img_phoadd,
					10);
		} else {
			UILRequestManager.displayCircleImage(null, holder.img_phoadd, 10);
		}
		holder.tv_zjxm.setText(zjyyEntity.getZjxm());
		holder.tv_swjgmc.setText(zjyyEntity.getSwjgmc());
		// The type is shown wrapped in parentheses, e.g. "(X)" for zjlx "X".
		holder.tv_zjlx.setText("("+zjyyEntity.getZjlx()+")");
		holder.tv_zjjj.setText(zjyyEntity.getZjjj());
		// A new listener replaces the old one on each bind, so a recycled row's button books the
		// expert now shown, not the one it first showed.
		holder.btn_yy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The target activity reads the extras "rq" and "id".
				Intent _intent = new Intent(mActivity,ZjyyListMxActivity_.class);
				_intent.putExtra("rq", rq);
				_intent.putExtra("id",id);
				mActivity.startActivity(_intent);
				// Finishing the host removes the list from the back stack, so back from the target
				// does not return here.
				mActivity.finish();
				
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView img_phoadd;
		TextView tv_zjxm;
		TextView tv_swjgmc;
		TextView tv_zjlx;
		TextView tv_zjjj;
		Button btn_yy;
	}
}
