/*
 * Binds BlywcxEntity records into lv_blyw_item rows, each showing a name, a description and a
 * queue sentence whose number is colored. Rows are recycled through a ViewHolder stored in the
 * view tag. setDataList only swaps the list reference and does not notify, so the ListView shows
 * the new data only after notifyDataSetChanged is called.
 */
package com.aldetra.tax.bmbs.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.entity.BlywcxEntity;

import java.util.ArrayList;

public class BlywAdapter extends BaseAdapter {

    /**
     * Read on every getCount and getView call, so the list must not change size without notifying
     * the adapter.
     */
    private ArrayList<BlywcxEntity> blywList;
    private Activity mActivity;

    public BlywAdapter(Activity mActivity, ArrayList<BlywcxEntity> blywList) {
        super();
        this.mActivity = mActivity;
        this.blywList = blywList;
    }

    @Override
    public int getCount() {
        return blywList.size();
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
        // A row is inflated only when no recycled view is offered; otherwise the saved holder
        // avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mActivity.getLayoutInflater().inflate(R.layout.lv_blyw_item, null);
            holder.tv_titemName = convertView.findViewById(R.id.tv_titemName);
            holder.tv_reserveCount = convertView.findViewById(R.id.tv_reserveCount);
            holder.tv_description = convertView.findViewById(R.id.tv_description);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BlywcxEntity blywcxEntity = blywList.get(position);
        holder.tv_titemName.setText(blywcxEntity.getTitemName());
        holder.tv_description.setText(blywcxEntity.getDescription());
        // The count is placed after a fixed three-character prefix, which is why the span below
        // starts at index 3.
        String spanStr = "现场有"+blywcxEntity.getReserveCount()+"人排队";
        SpannableString span = new SpannableString(spanStr);
        //设置颜色
        span.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.blue_btn)), 3, blywcxEntity.getReserveCount().length()+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // For a count of "12" the span covers indices 3 to 5, so only the digits 12 take the
        // blue_btn color.
        holder.tv_reserveCount.setText(span);
        return convertView;
    }

    /**
     * Replaces the reference without copying and without notifying the ListView.
     */
    public void setDataList(ArrayList<BlywcxEntity> blywList) {
        this.blywList = blywList;
    }

    class ViewHolder {
        TextView tv_titemName;
        TextView tv_reserveCount;
        TextView tv_description;
    }
}
