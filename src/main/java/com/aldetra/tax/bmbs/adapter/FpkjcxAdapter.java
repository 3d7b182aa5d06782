/*
 * Renders ZyfpcxEntity records as four label and value pairs per row. The four labels come from
 * the titles list by index 0 to 3 and are the same on every row. The values come from the entity
 * at the row's position in contentList. The row count depends only on contentList, so titles needs
 * at least four entries before any row can be bound.
 */
package com.aldetra.tax.bmbs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.sscx.entity.ZyfpcxEntity;

import java.util.ArrayList;

public class FpkjcxAdapter extends BaseAdapter {

    /**
     * Indices 0 to 3 label the fpdm, fpmc, kpzje and kpzse views in that order; a title "X" is
     * shown as "X:".
     */
    private ArrayList<String> titles;
    private ArrayList<ZyfpcxEntity> contentList;
    private Activity mActivity;

    public FpkjcxAdapter(Activity mActivity, ArrayList<String> titles, ArrayList<ZyfpcxEntity> contentList) {
        this.mActivity = mActivity;
        this.titles = titles;
        this.contentList = contentList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater layoutInflater = mActivity.getLayoutInflater();
            convertView = layoutInflater.inflate(R.layout.lv_fpkj_item, null);
            holder.tv_fpdm_title = convertView.findViewById(R.id.tv_fpdm_title);
            holder.tv_fpdm_content = convertView.findViewById(R.id.tv_fpdm_content);
            holder.tv_fpmc_title = convertView.findViewById(R.id.tv_fpmc_title);
            holder.tv_fpmc_content = convertView.findViewById(R.id.tv_fpmc_content);
            holder.tv_kpzje_title = convertView.findViewById(R.id.tv_kpzje_title);
            holder.tv_kpzje_content = convertView.findViewById(R.id.tv_kpzje_content);
            holder.tv_kpzse_title = convertView.findViewById(R.id.tv_kpzse_title);
            holder.tv_kpzse_content = convertView.findViewById(R.id.tv_kpzse_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置标题
        holder.tv_fpdm_title.setText(titles.get(0)+":");
        // The pairing of title index to view is fixed here, so reordering titles changes which
        // label sits beside which value.
        holder.tv_fpmc_title.setText(titles.get(1)+":");
        holder.tv_kpzje_title.setText(titles.get(2)+":");
        holder.tv_kpzse_title.setText(titles.get(3)+":");


        //设置内容
        ZyfpcxEntity zyfpcxEntity = contentList.get(position);
        // Values are set as the entity holds them; only the titles get a colon.
        holder.tv_fpdm_content.setText(zyfpcxEntity.getFpdm());
        holder.tv_fpmc_content.setText(zyfpcxEntity.getFpmc());
        holder.tv_kpzje_content.setText(zyfpcxEntity.getKpzje());
        holder.tv_kpzse_content.setText(zyfpcxEntity.getKpzse());
        return convertView;
    }

    @Override
    public int getCount() {
        // Only contentList sets the row count; titles is read per row but never counted.
        return contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        TextView tv_fpdm_title;
        TextView tv_fpdm_content;
        TextView tv_fpmc_title;
        TextView tv_fpmc_content;
        TextView tv_kpzje_title;
        TextView tv_kpzje_content;
        TextView tv_kpzse_title;
        TextView tv_kpzse_content;
    }
}
