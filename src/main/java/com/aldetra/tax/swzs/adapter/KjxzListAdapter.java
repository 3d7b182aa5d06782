/*
 * Binds courseware download entries to list rows; each row shows a serial number, the courseware
 * name, course, type and count fields. Tapping the name opens a MyDialog asking whether to
 * download. On OK, it launches an ACTION_VIEW intent for the server base URL joined with the
 * entry's download path, which leaves the download to whichever app can handle that address.
 * kjxzList is held by reference, so rows follow the caller's list.
 */
package com.aldetra.tax.swzs.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.developerbase.common.util.MyDialog;
import com.android.developerbase.common.util.ToastUtil;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.swzs.entity.KjxzListEntity;

import java.util.ArrayList;

public class KjxzListAdapter extends BaseAdapter {
	
	Activity mActivity;
	ArrayList<KjxzListEntity> kjxzList;

	public KjxzListAdapter(Activity mActivity, ArrayList<KjxzListEntity> kjxzList) {
		this.mActivity = mActivity;
		this.kjxzList = kjxzList;
	}

	@Override
	public int getCount() {
		return kjxzList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read from kjxzList by position directly; this returns null and getItemId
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
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.lv_kjxzlist_item, null);
			
			holder.tv_xuhao = convertView.findViewById(R.id.tv_xuhao);
			holder.tv_kjmc = convertView.findViewById(R.id.tv_kjmc);
			holder.tv_kcmc = convertView.findViewById(R.id.tv_kcmc);
			holder.tv_kclx = convertView.findViewById(R.id.tv_kclx);
			holder.tv_kcssj = convertView.findViewById(R.id.tv_kcssj);
			holder.tv_xzcs = convertView.findViewById(R.id.tv_xzcs);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The serial number is 1-based, so position 0 is shown as "1".
		holder.tv_xuhao.setText((position +1 )+ "");
		KjxzListEntity kjxzListEntity = kjxzList.get(position);
		holder.tv_kjmc.setText(kjxzListEntity.getKjmc());
		// The position is stored in the view's tag and read back at click time, so a recycled name
		// view resolves to the row it currently shows.
		holder.tv_kjmc.setTag(position);
		holder.tv_kjmc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();
				final KjxzListEntity entity = kjxzList.get(pos);
				showDownDialog(entity);
			}
		});
		holder.tv_kcmc.setText(kjxzListEntity.getKcmc());
		holder.tv_kclx.setText(kjxzListEntity.getKclx());
		holder.tv_kcssj.setText(kjxzListEntity.getKcssj());
		holder.tv_xzcs.setText(kjxzListEntity.getXzcs());
		
		return convertView;
	}

	protected void showDownDialog(final KjxzListEntity entity) {
		// The prompt includes the courseware name so the user can see which file will be opened.
		MyDialog dialog = new MyDialog(mActivity, "是否下载课件:" + entity.getKjmc());
		dialog.showDialog();
		dialog.setDialogResultListener(new MyDialog.DialogResultListener() {
			
			@Override
			public void onDialogResult(int result) {
				// Only RESULT_OK opens the address; any other result closes without action.
				if(result == MyDialog.RESULT_OK){
					// Uri.parse does not check the address; if no app can open it, the user is told.
					Intent _intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.getServerUrl() + entity.getXzdz()));
					// The address is the server base and the entity's path joined with no
					// separator added, so exactly one side must supply the slash between them.
					try {
						mActivity.startActivity(_intent);
					} catch (ActivityNotFoundException e) {
						ToastUtil.showToast(mActivity, "没有可以打开课件的应用");
					}
				}
			}
		});
	}

	/**
	 * Kept in the row's view tag, so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		TextView tv_xuhao;
		TextView tv_kjmc;
		TextView tv_kcmc;
		TextView tv_kclx;
		TextView tv_kcssj;
		TextView tv_xzcs;
	}
}
