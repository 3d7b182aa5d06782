/*
 * Binds FpslcxListEntity records into fpslcx_list_item rows, each with four text lines made of a
 * fixed label followed by a field value (gprdh, slrq, zgswjg, dqzt). Row views are recycled
 * through a ViewHolder stored in the view tag, and the number of rows is the size of dataList.
 */
package com.aldetra.tax.bmbs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.entity.FpslcxListEntity;

import java.util.ArrayList;

public class FpslListAdapter extends BaseAdapter {

    Activity mActivity;
    ArrayList<FpslcxListEntity> dataList;

    public FpslListAdapter(Activity mActivity, ArrayList<FpslcxListEntity> dataList) {
        super();
        this.mActivity = mActivity;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Reads dataList on each call, so additions appear only after the adapter is notified.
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
        // Inflation and lookups run once per row view; recycled views reuse the holder saved in
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = mActivity.getLayoutInflater();

            convertView = inflater.inflate(R.layout.fpslcx_list_item, null);
            holder.tv_sldh = convertView.findViewById(R.id.tv_sldh);
            holder.tv_slrq = convertView.findViewById(R.id.tv_slrq);
            holder.tv_swjg = convertView.findViewById(R.id.tv_swjg);
            holder.tv_lqfs = convertView.findViewById(R.id.tv_lqfs);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FpslcxListEntity fpslcxListEntity = dataList.get(position);
        // Label and value are joined by string concatenation, so a null value shows as the text
        // null after the label.
        holder.tv_sldh.setText("申领单号: "+fpslcxListEntity.getGprdh());
        holder.tv_slrq.setText("申领日期: "+fpslcxListEntity.getSlrq());
        holder.tv_swjg.setText("主营税务机关: "+fpslcxListEntity.getZgswjg());
        holder.tv_lqfs.setText("申领状态: "+fpslcxListEntity.getDqzt());

        return convertView;
    }

    class ViewHolder {
        TextView tv_sldh;
        TextView tv_slrq;
        TextView tv_swjg;
        TextView tv_lqfs;
    }


}
