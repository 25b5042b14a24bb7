/*
 * Adapter that fills a picture grid from a list of image URLs. Each cell inflates griditem with
 * one STGVImageView and keeps it in a Holder tag, so recycled cells skip the view lookup. On each
 * bind the cell's image gets fixed height and width fields, and FinalBitmap loads the SMALL
 * variant of the URL that ImageUtil.processUrl returns, without blocking the list.
 */
package cn.ixvito.common.notgarble.r.picdisplay;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.util.ImageUtil;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.STGVImageView;
import cn.ixvito.common.notgarble.unr.bean.RichData;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FragmentAdapter extends MyBaseAdapter<String> {

    /**
     * getCount and getView read from this reference to the constructor's list, not from the base
     * adapter's field.
     */
    private List<String> list;

    public FragmentAdapter(List<String> list, Context context) {
        super(list, context);
        this.list = list;
    }

    public int getCount() {
        return this.list.size();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        /**
         * 在每次getView的时候，我们都新建一个FinalBitmap，这样从内存上来说比较浪费空间，
         * 但是实现了ListView异步加载图片的功能。当新建FinalBitmap时，我们就可以通过
         * FinalBitmap的display()来提供网络图片的url地址，这样FinalBitmap就可以自动从网络上加载图片，
         * 并且这个过程是异步的。
         */
        FinalBitmap fb = FinalBitmap.create(context);
        Holder holder;
        if (convertView == null) {

            holder = new Holder();

            convertView = View.inflate(context, R.layout.griditem, null);
            holder.image1 = (STGVImageView) convertView.findViewById(R.id.image1);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // These fields get the same 143 and 191 on every bind, for new and recycled cells alike.
        holder.image1.mHeight = 143;
        holder.image1.mWidth = 191;
        // The grid loads the SMALL image model of each URL, not the address exactly as stored in
        // the list.
        String url1 = ImageUtil.processUrl(list.get(position), ImageUtil.ImageModel.SMALL);

        // The request is bound to this image view, so a recycled cell gets the URL of its new
        // position.
        fb.display(holder.image1, url1);
        return convertView;
    }

    class Holder {
        STGVImageView image1;
    }

    private void setOnClickListener(LinearLayout ll, LinearLayout ll1, final RichData rd, final RichData rd1) {
        ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        ll1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
    }

}
