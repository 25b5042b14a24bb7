/*
 * Fills a grid of images from a list of URL strings, loading each one into a recycled cell through
 * FinalBitmap. Tapping a cell opens LookImageActivity with a LookImage that carries the whole URL
 * list and the tapped index. The viewer can then start at that picture and move through the rest.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.basewidget.LookImageActivity;
import cn.ixvito.common.notgarble.unr.bean.LookImage;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 个人主页九宫格适配器
 */
public class PersonHomepagePicAdapter extends MyBaseAdapter<String>{
    public PersonHomepagePicAdapter(List<String> mList, Context context) {
        super(mList, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String data = mList.get(position);
        // A FinalBitmap loader is obtained on every getView call, for new and recycled cells
        // alike.
        FinalBitmap fb = FinalBitmap.create(context);
        PersonHomepagePicAdapterHolder holder = null;

        if(convertView == null){
            holder = new PersonHomepagePicAdapterHolder(this);
            convertView = View.inflate(context, R.layout.personal_homepage_gridview_items,null);
            holder.homepagePic = (ImageView) convertView.findViewById(R.id.personal_gridview_img);

            convertView.setTag(holder);
        }else {
            holder = (PersonHomepagePicAdapterHolder) convertView.getTag();
        }

        // The image is loaded on every bind, not only on inflation, so a recycled cell replaces
        // the picture from its previous position.
        fb.display(holder.homepagePic,data);

        // The listener is replaced on each bind so it captures the current position; tapping the
        // third cell, for example, sends index 2.
        holder.homepagePic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                LookImage lookImage = new LookImage();
                lookImage.images = mList;
                lookImage.index = position;

                Intent intent = new Intent(context,LookImageActivity.class);
                intent.putExtra("lookImage",lookImage);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
}
