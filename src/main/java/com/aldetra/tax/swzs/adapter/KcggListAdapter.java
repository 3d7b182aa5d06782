/*
 * Binds course announcements to list rows, and each row has an action button for booking, signing
 * up or cancelling a sign-up. getView fills a recycled row and maps the row's status code to the
 * button's label and enabled state. The click handler stores the matching endpoint in mUrl and
 * checks the remaining places before calling submitYyData. A successful submit shows the server's
 * message, then updateData re-fetches page 1 with the filters given at construction and refills
 * kcggList in place. kcggList belongs to the caller and can be swapped through setListData.
 */
package com.aldetra.tax.swzs.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.swzs.entity.KcggListEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KcggListAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<KcggListEntity> kcggList;
	/**
	 * Course-name filter from construction; updateData sends it as "kcmc".
	 */
	private String kcmc;
	/**
	 * Second filter from construction; updateData sends it as "sz".
	 */
	private String choseXmdm;
	/**
	 * Set in the click handler just before submitYyData reads it, so each request uses the URL
	 * chosen by the last click.
	 */
	private String mUrl;

	public KcggListAdapter(Activity mActivity,
			ArrayList<KcggListEntity> kcggList, String kcmc, String choseXmdm) {
		this.mActivity = mActivity;
		this.kcggList = kcggList;
		this.kcmc = kcmc;
		this.choseXmdm = choseXmdm;
	}

	/**
	 * Replaces the reference, so any later updateData clears and refills this new list rather than
	 * the old one.
	 */
	public void setListData(ArrayList<KcggListEntity> kcggList) {
		this.kcggList = kcggList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return kcggList.size();
	}

	/**
	 * Rows are read from kcggList by position directly; this returns null and getItemId returns 0
	 * for every row.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.lv_kcgglist_item, null);

			holder.tv_xuhao = convertView
					.findViewById(R.id.tv_xuhao);
			holder.tv_kcmc = convertView.findViewById(R.id.tv_kcmc);
			holder.tv_ssj = convertView.findViewById(R.id.tv_ssj);
			holder.tv_sksj = convertView.findViewById(R.id.tv_sksj);
			holder.tv_skdd = convertView.findViewById(R.id.tv_skdd);
			holder.tv_syme = convertView.findViewById(R.id.tv_syme);
			holder.btn_bmyy = convertView.findViewById(R.id.btn_bmyy);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		KcggListEntity kcggListEntity = kcggList.get(position);
		// Shows a 1-based serial number, so position 0 is shown as "1".
		holder.tv_xuhao.setText(position + 1 + "");
		holder.tv_kcmc.setText(kcggListEntity.getKcmc());
		holder.tv_ssj.setText(kcggListEntity.getSsj());
		holder.tv_sksj.setText(kcggListEntity.getSksj());
		holder.tv_skdd.setText(kcggListEntity.getSkdd());

		// These are final so the click listener below captures this row's values at bind time.
		final String syme = kcggListEntity.getSyme();
		final String bmyy = kcggListEntity.getBmyy();// 1:可预约 2:已预约3:可报名4:取消报名*:不可预约

		// Only "-1" is treated as expired and shown in red; any other value, including "0", is
		// shown as is in black.
		if (syme.equals("-1")) {
			holder.tv_syme.setText("已过期");
			holder.tv_syme.setTextColor(Color.RED);
		} else {
			holder.tv_syme.setText(syme);
			holder.tv_syme.setTextColor(Color.BLACK);
		}

		// Only codes 1, 3 and 4 leave the button enabled, and these are exactly the codes the
		// click handler maps to an endpoint.
		if (bmyy.equals("1")) {
			holder.btn_bmyy.setText("预约");
			holder.btn_bmyy.setEnabled(true);
		} else if (bmyy.equals("2")) {
			holder.btn_bmyy.setText("已预约");
			holder.btn_bmyy.setEnabled(false);
		} else if (bmyy.equals("3")) {
			holder.btn_bmyy.setText("报名");
			holder.btn_bmyy.setEnabled(true);
		} else if (bmyy.equals("4")) {
			holder.btn_bmyy.setText("取消报名");
			holder.btn_bmyy.setEnabled(true);
		} else {
			holder.btn_bmyy.setText("不可预约");
			holder.btn_bmyy.setEnabled(false);
		}

		final String kcid = kcggListEntity.getId();
		// A new listener is set on every bind, so a recycled row's button always acts on the row
		// it currently shows.
		holder.btn_bmyy.setOnClickListener(new View.OnClickListener() {// 预约 报名 取消报名

					@Override
					public void onClick(View v) {
						// No other code matches here, and those codes leave the button disabled,
						// so a click is not expected to reach this handler with mUrl unset.
						if (bmyy.equals("1")) {
							mUrl = Constant.getYyNsrxxInfo();
						} else if (bmyy.equals("3")) {
							mUrl = Constant.getBmNsrxxInfo();
						} else if (bmyy.equals("4")) {
							mUrl = Constant.getQxbmNsrxxInfo();
						}

						// "0" places blocks booking and sign-up but not cancelling (code 4), and
						// "-1" blocks expired courses.
						if (syme.equals("0") && !bmyy.equals("4")) { // 该课程剩余名额不足
							ToastUtil.showToast(mActivity, "该课程剩余名额不足！");

						} else if (syme.equals("-1")) {
							ToastUtil.showToast(mActivity, "该课程已过期！");

						} else {
							// Example: places "0" with code "4" passes the first check and is not
							// "-1", so the cancellation is submitted.
							submitYyData(kcid);
						}
					}
				});

		return convertView;
	}

	/**
	 * Sends the course id and the current user id from Constant to whichever URL the last click
	 * stored in mUrl.
	 */
	private void submitYyData(String kcid) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("courseid", kcid);
			jsonObj.put("userid", Constant.mNsrxtUserId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(mUrl, jsonObj,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						try {

							// "returnObj" is read as a plain message string for the toast, and the
							// list is then reloaded so the button states follow the server.
							ToastUtil.showToast(mActivity,
									response.getString("returnObj"));
							updateData();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
					}
				});

	}

	/**
	 * Always re-fetches page 1 with the stored filters, so after an action the list holds only the
	 * first page.
	 */
	private void updateData() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("kcmc", kcmc);
			jsonObj.put("sz", choseXmdm);
			jsonObj.put("userid", Constant.mNsrxtUserId);
			jsonObj.put("page", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(Constant.getKcggListInfo(),
				jsonObj, new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							// Clears and refills the same list object rather than replacing it.
							kcggList.clear();
							JSONArray jsonArray = response.getJSONObject(
									"returnObj").getJSONArray("resultList");
							for (int i = 0; i < jsonArray.length(); i++) {
								KcggListEntity kcggListEntity = gson.fromJson(
										jsonArray.get(i).toString(),
										KcggListEntity.class);
								kcggList.add(kcggListEntity);
							}
							notifyDataSetChanged();

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	/**
	 * Kept in the row's view tag, so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView tv_xuhao;
		TextView tv_kcmc;
		TextView tv_ssj;
		TextView tv_sksj;
		TextView tv_skdd;
		TextView tv_syme;
		Button btn_bmyy;
	}
}
