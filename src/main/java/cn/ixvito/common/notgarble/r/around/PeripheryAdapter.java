/*
 * Lists nearby map points of interest, showing each PoiInfo's name and address, and paints one
 * chosen row with a distinct background. update(index) stores the chosen position and refreshes
 * the list; -1, the starting value, marks no row.
 */
package cn.ixvito.common.notgarble.r.around;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PeripheryAdapter extends MyBaseAdapter<PoiInfo> {

    private int index;

    public PeripheryAdapter(List<PoiInfo> list, Context context) {
        super(list, context);
        index = -1;
    }

    private void setData(Holder holder, int pos) {

        // pos must be a valid index into mList.
        PoiInfo info = mList.get(pos);
        holder.name.setText(info.name);
        holder.address.setText(info.address);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        // Views are inflated once and their TextViews cached in a Holder stored as the tag, so
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {

            holder = new Holder(this);
            convertView = mInflater.inflate(
                    R.layout.item_mylocation_nearbylist, null);

            holder.name = (TextView) convertView
                    .findViewById(R.id.location_item_name);

            holder.address = (TextView) convertView
                    .findViewById(R.id.location_item_address);

            holder.distance = (TextView) convertView
                    .findViewById(R.id.location_item_distance);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        setData(holder, position);

        // Both branches set a background because a recycled view may still carry the highlight of
        // the row it showed before.
        if(index == position){
            convertView.setBackgroundResource(R.color.black);
        }else{
            convertView.setBackgroundResource(R.drawable.linear_selector);
        }

        return convertView;
    }

    public void update(int index){
        this.index = index;
        notifyDataSetChanged();
    }

    /**
     * Caches one row's views, and also keeps a reference to the adapter that created it.
     */
    static class Holder {

        public TextView name;

        public TextView address;

        public TextView distance;

        final PeripheryAdapter adapter;

        Holder(PeripheryAdapter adapter) {
            this.adapter = adapter;
        }

    }
}
