/*
 * Feeds a list of cells from a ProductCenter's productCategoryList, each showing a name and an
 * image. Each cell is sized from the parent's width so that two fit side by side with a 4:3 shape.
 * One FinalBitmap per adapter loads remote images, and a local drawable stands in when the url is
 * null.
 */
package cn.ixvito.common.notgarble.r.productcenter2.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.ProductCenter;

import net.tsz.afinal.FinalBitmap;

/**
 * 功能描述：<br>
 * 产品中心最后一级数据列表显示
 *
 */
public class ProductCenterCategoryAdapter extends BaseAdapter {
    private Context mContext;
    private ProductCenter bean;
    private FinalBitmap bitmap;

    public ProductCenterCategoryAdapter(Context mContext, ProductCenter bean) {
        this.mContext = mContext;
        this.bean = bean;
        bitmap = FinalBitmap.create(mContext);
    }

    @Override
    public int getCount() {
        // bean and its productCategoryList must be non-null when the list first asks for a count.
        return bean.productCategoryList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns no item and id 0, so callers have to read data from bean directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_product_center_listview, null);
            holder.image1 = (ImageView) convertView.findViewById(R.id.iv_product_center_item1);
            holder.text1 = (TextView) convertView.findViewById(R.id.tv_product_center_item1);
            int horizontalSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.advice_complaint_item_width);
            // Example: parent width 720 and spacing 20 give width 350 and height 3*350/4 = 262
            // with integer division. The size is set only when a cell is inflated, so recycled
            // cells keep their first size.
            int width = (viewGroup.getWidth() - horizontalSpacing) / 2;
            int height = 3 * width / 4;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width,height);
            convertView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.text1.setText(bean.productCategoryList.get(i).name);
        String imageUrl = bean.productCategoryList.get(i).url;
        // Only null selects the placeholder; an empty url is still passed to FinalBitmap.
        if(imageUrl != null) {
            bitmap.display(holder.image1,imageUrl);
        } else {
            holder.image1.setImageResource(R.drawable.product_center_05);
        }
        return convertView;
    }

    class Holder {
        ImageView image1;
        TextView text1;
    }
}
