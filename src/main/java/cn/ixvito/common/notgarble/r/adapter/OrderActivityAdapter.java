/*
 * Provides a fixed list of two order rows built from the oder__items layout. getView inflates a
 * row and caches its image, detail icon and four text views in an OrderActivityAdapterHolder tag,
 * then reuses that tag for recycled rows; it only sets up and returns the row views.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.widget.BImageView;

/**
 * 订单适配器
 */
public class OrderActivityAdapter extends BaseAdapter {

    private Context context;//上下文参数

    public OrderActivityAdapter(Context context){
        this.context = context;
    }


    @Override
    public int getCount() {
        // The count is constant, so the list shows exactly two rows whatever data exists
        // elsewhere.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Items have no backing objects here: getItem returns null for every position, and every
        // item id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderActivityAdapterHolder holder = null;
        // A holder is created only for a newly inflated row; a recycled convertView already holds
        // one in its tag.
        if(convertView == null){
            holder = new OrderActivityAdapterHolder(this);
            convertView = View.inflate(context, R.layout.oder__items, null);
            holder.orderImage = (BImageView) convertView.findViewById(R.id.product_oder_img);
            holder.showDetail = (ImageView) convertView.findViewById(R.id.oder_look_detail);
            holder.name = (TextView) convertView.findViewById(R.id.oder_text_name);
            holder.data = (TextView) convertView.findViewById(R.id.oder_type_text);
            holder.time = (TextView) convertView.findViewById(R.id.oder_num_text);
            holder.address = (TextView) convertView.findViewById(R.id.oder_stort_text);

            convertView.setTag(holder);
        }else{
            holder = (OrderActivityAdapterHolder) convertView.getTag();
        }
        return convertView;
    }
}
