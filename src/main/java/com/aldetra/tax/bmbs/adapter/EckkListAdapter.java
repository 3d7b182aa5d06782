/*
 * Lists EckkEntity records and lets the user run an action on a record from its row button, then
 * reloads the whole list from the server. getView binds each entity plus the taxpayer name given
 * to the constructor, and shows btn_sb only when the entity's cz is non-empty. A click posts that
 * row's nsrsbh and data to the Cxkk endpoint through setSubmit. A response carrying returnObj
 * shows it as a toast and calls initData, which queries the Eckkcx endpoint, refills dataList in
 * place and notifies the list.
 */
package com.aldetra.tax.bmbs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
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
import com.aldetra.tax.bmbs.entity.EckkEntity;
import com.aldetra.tax.config.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EckkListAdapter extends BaseAdapter {

    /**
     * The same list object the caller passed in; initData clears and refills it, so the caller's
     * list changes too.
     */
    private ArrayList<EckkEntity> dataList;
    private Activity mActivity;
    /**
     * Shown in every row's name field, taken from the caller rather than from the entities.
     */
    private String mNsrmc;

    public EckkListAdapter(Activity mActivity, ArrayList<EckkEntity> dataList, String nsrmc) {
        this.dataList = dataList;
        this.mActivity = mActivity;
        this.mNsrmc = nsrmc;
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
            LayoutInflater inflater = mActivity.getLayoutInflater();

            convertView = inflater.inflate(R.layout.eckk_list_item, null);

            holder.tv_nsrcbh = convertView.findViewById(R.id.tv_nsrcbh);
            holder.tv_nsrmc = convertView.findViewById(R.id.tv_nsrmc);
            holder.tv_qzrq = convertView.findViewById(R.id.tv_qzrq);
            holder.tv_yzpzxh = convertView.findViewById(R.id.tv_yzpzxh);
            holder.tv_sbb = convertView.findViewById(R.id.tv_sbb);
            holder.tv_ynse = convertView.findViewById(R.id.tv_ynse);
            holder.tv_kkqx = convertView.findViewById(R.id.tv_kkqx);
            holder.tv_zhyckksj = convertView.findViewById(R.id.tv_zhyckksj);
            holder.tv_cgbz = convertView.findViewById(R.id.tv_cgbz);
            holder.btn_sb = convertView.findViewById(R.id.btn_sb);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EckkEntity eckkEntity = dataList.get(position);

        // Captured as finals so the click listener below posts this position's values even after
        // the row view is recycled.
        final String nsrsbh = eckkEntity.getNsrsbh();
        final String data = eckkEntity.getData();

        holder.tv_nsrcbh.setText(nsrsbh);
        holder.tv_nsrmc.setText(mNsrmc);
        holder.tv_qzrq.setText(eckkEntity.getSssq_q() + "至" + eckkEntity.getSssq_z());
        holder.tv_yzpzxh.setText(eckkEntity.getYzpzxh());
        holder.tv_sbb.setText(eckkEntity.getTable_name());
        holder.tv_ynse.setText(eckkEntity.getYnse());
        holder.tv_kkqx.setText(eckkEntity.getJkqx());
        holder.tv_cgbz.setText(eckkEntity.getCgbz());

        // Both null and empty cz hide the button; any other value shows it.
        if (eckkEntity.getCz() == null || eckkEntity.getCz().equals("")) {
            holder.btn_sb.setVisibility(View.GONE);
        } else {
            holder.btn_sb.setVisibility(View.VISIBLE);
            // A fresh listener replaces the one left on a recycled row, so a click never posts
            // another row's values.
            holder.btn_sb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setSubmit(nsrsbh, data);
                }
            });
        }


        return convertView;
    }

    /**
     * Sends the row's nsrsbh and data, then, if the response carries returnObj, shows that text
     * and reloads the list for the same nsrsbh.
     */
    private void setSubmit(final String nsrsbh, String data) {
        JSONObject params = new JSONObject();
        try {
            params.put("nsrsbh", nsrsbh);
            params.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyService.postObjectWithLoading(Constant.getCxkkInfo(), params, new IObjRequestListener() {

            @Override
            public void onSuccess(JSONObject response) {
                System.out.println("Eckkcx==" + response.toString());
                try {
                    // Without returnObj there is no toast and no reload, so the rows stay as they
                    // were.
                    if (response.has("returnObj")) {
                        String returnObj = response.getString("returnObj");
                        ToastUtil.showToast(mActivity, returnObj);
                        // Reloads by the row's own nsrsbh, not by mNsrmc, so the list reflects the
                        // server state after the action.
                        initData(nsrsbh);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

//    根据纳税人识别号，刷新界面
    private void initData(String nsrsbh) {
        JSONObject params = new JSONObject();
        try {
            params.put("nsrsbh", nsrsbh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyService.postObjectWithLoading(Constant.getEckkcxInfo(), params, new IObjRequestListener() {
            @Override
            public void onSuccess(JSONObject response) {
                System.out.println("Eckkcx==" + response.toString());
                Gson gson = new Gson();
                try {
                    if (response.has("returnObj")) {
                        JSONArray returnObjs = response.getJSONArray("returnObj");
                        // Cleared only after returnObj is found as an array, so a response without
                        // it, or one where getJSONArray throws, keeps the old rows.
                        dataList.clear();
                        for (int i = 0; i < returnObjs.length(); i++) {
                            EckkEntity eckkEntity = gson.fromJson(returnObjs.getString(i), EckkEntity.class);
                            dataList.add(eckkEntity);
                        }
                        // Makes the ListView call getCount and getView again against the refilled
                        // list.
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    class ViewHolder {
        TextView tv_nsrcbh;
        TextView tv_nsrmc;
        TextView tv_qzrq;
        TextView tv_yzpzxh;
        TextView tv_sbb;
        TextView tv_ynse;
        TextView tv_kkqx;
        TextView tv_zhyckksj;
        TextView tv_cgbz;
        Button btn_sb;
    }
}
