/*
 * Supplies the second-level names for the activity's left list, one TextView row per entry,
 * reusing row views through Holder.
 */
package cn.ixvito.common.notgarble.r.productcenter2.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel2;

import java.util.List;

/**
 * 功能描述：<br>
 * 商品中心二级列表Adapter
 *
 */
public class SecondaryMenuAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChildrenLevel2> level2;

    public SecondaryMenuAdapter(Context mContext, List<ChildrenLevel2> level2) {
        this.mContext = mContext;
        this.level2 = level2;
    }
    @Override
    public int getCount() {
        // The list is held by reference, so entries added to it later show after the list
        // refreshes.
        return level2.size();
    }
    @Override
    public Object getItem(int index) {
        return null;
    }
    @Override
    public long getItemId(int arg0) {
        return 0;
    }
    @Override
    public View getView(int index, View convertView, ViewGroup group) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_secondarymenu, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_secondary_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Runs each time row 0 is bound while the first entry's children is non-null, including
        // rebinds during scrolling. It checks only for null, not for an empty list, and it calls
        // the row view's own click handling rather than the ListView's item listener.
        if(index == 0 && level2.get(0).children != null){
            convertView.performClick();
        }
        holder.textView.setText(level2.get(index).name);
        return convertView;
    }

    class Holder {
        TextView textView;
    }
}
