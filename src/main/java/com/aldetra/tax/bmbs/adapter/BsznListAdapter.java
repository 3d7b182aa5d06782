/*
 * Adapts a list of BsznListEntity items into lv_bszn_item rows, each pairing a fixed label with
 * the entity's title and another fixed label with its fbrq value. Views are recycled through a
 * ViewHolder kept in the row tag, and the row count follows listData's size.
 */
package com.aldetra.tax.bmbs.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.entity.BsznListEntity;

import java.util.ArrayList;

public class BsznListAdapter extends BaseAdapter {

    Activity mActivity;
    ArrayList<BsznListEntity> listData;

    public BsznListAdapter(Activity mActivity, ArrayList<BsznListEntity> listData) {
        super();
        this.mActivity = mActivity;
        this.listData = listData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the four lookups happen once per row view; reused views take their holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mActivity.getLayoutInflater().inflate(R.layout.lv_bszn_item, null);
            holder.tv_fpdm_title = convertView.findViewById(R.id.tv_fpdm_title);
            holder.tv_fpdm_content = convertView.findViewById(R.id.tv_fpdm_content);
            holder.tv_fpmc_title = convertView.findViewById(R.id.tv_fpmc_title);
            holder.tv_fpmc_content = convertView.findViewById(R.id.tv_fpmc_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BsznListEntity entity = listData.get(position);
        // The labels are the same on every row, so only the two content views vary between
        // positions.
        holder.tv_fpdm_title.setText("指南标题:");
        holder.tv_fpdm_content.setText(entity.getTitle());
        holder.tv_fpmc_title.setText("发布日期:");
        holder.tv_fpmc_content.setText(entity.getFbrq());
        return convertView;
    }

    class ViewHolder {
        TextView tv_fpdm_title;
        TextView tv_fpdm_content;
        TextView tv_fpmc_title;
        TextView tv_fpmc_content;
    }

    @Override
    public int getCount() {
        // Rows come straight from listData, so changes to that list appear only after
        // notifyDataSetChanged.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
