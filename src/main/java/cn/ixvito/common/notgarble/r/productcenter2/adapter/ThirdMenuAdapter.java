/*
 * Supplies the third-level rows for the activity's right panel, each with a name and an image. The
 * image url is first passed through ImageUtil.processUrl with the ORIGINAL model and then loaded
 * by FinalBitmap. Row views are reused through Holder.
 */
package cn.ixvito.common.notgarble.r.productcenter2.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.util.ImageUtil;
import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel3;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 功能描述：<br>
 * 商品中心三级列表Adapter
 *
 */
public class ThirdMenuAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChildrenLevel3>level3;
    

    public ThirdMenuAdapter(Context mContext,List<ChildrenLevel3> level3) {
        this.mContext = mContext;
        this.level3 = level3;
        
    }

    @Override
    public int getCount() {
        return level3.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns no item and id 0; the activity reads the clicked child from its own captured
        // list.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup group) {
        // FinalBitmap.create is called on every bind, not once per adapter as in
        // ProductCenterCategoryAdapter.
        FinalBitmap bitmap = FinalBitmap.create(mContext);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_thirdmenu, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_thirdmenu_item);
            holder.imageview = (ImageView) convertView.findViewById(R.id.iv_thirdmenu_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textView.setText(level3.get(index).name);
        // Unlike ProductCenterCategoryAdapter, there is no null check or placeholder here; the
        // processed url always goes to display.
        String url = ImageUtil.processUrl(level3.get(index).url, ImageUtil.ImageModel.ORIGINAL);
        bitmap.display(holder.imageview, url);
        return convertView;
    }

    class Holder {
        TextView textView;
        ImageView imageview;
    }
}
