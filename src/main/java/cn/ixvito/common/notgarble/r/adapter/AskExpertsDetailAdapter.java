/*
 * Shows each image string from the list in a row's ImageView, loaded through FinalBitmap. Tapping
 * any image opens LookImageActivity with the whole list and the tapped position, so the viewer can
 * start there.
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
 * 问题详情页adapter
 * 
 * 
 */
public class AskExpertsDetailAdapter extends MyBaseAdapter<String> {

	public AskExpertsDetailAdapter(List<String> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		FinalBitmap fb = FinalBitmap.create(context);// 初始化FinalBitmap模块
		Holder holder = null;
		if (view == null) {
			holder = new Holder();
			view = View.inflate(context, R.layout.item_questiondetail_car_img, null);
			holder.carImage = (ImageView) view.findViewById(R.id.car_img);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// The listener is set again on every bind because a recycled row may now stand for a
		// different position i.
		holder.carImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LookImage lookImage = new LookImage();
				// The full list is passed, not just the tapped entry, and index selects which one
				// is shown first.
				lookImage.images = mList;
				lookImage.index = i;
				Intent intent = new Intent(context, LookImageActivity.class);
				intent.putExtra("lookImage", lookImage);
				context.startActivity(intent);
			}
		});
		fb.display(holder.carImage, mList.get(i));
		return view;
	}

	class Holder {
		ImageView carImage;
	}

}
