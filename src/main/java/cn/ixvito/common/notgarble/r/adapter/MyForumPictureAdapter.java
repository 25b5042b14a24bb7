/*
 * Adapter that shows a list of image URLs, one image per cell, each loaded through FinalBitmap
 * into a recycled ImageView.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MyForumPictureAdapter extends MyBaseAdapter<String>{

	public MyForumPictureAdapter(List<String> list, Context context) {
		super(list, context);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A FinalBitmap instance is obtained on every getView call.
		FinalBitmap fb = FinalBitmap.create(context);
		Holder holder = null;
		if (view == null) {
			holder = new Holder();
			view = View.inflate(context, R.layout.forum_item_picture, null);
			holder.carImage = (ImageView) view.findViewById(R.id.forum_item_picture);
			view.setTag(holder); // 给convertView添加一个标签
		} else {
			holder = (Holder) view.getTag(); // 取出holder
		}		
		String url = mList.get(position);
		// Each "/o_/" segment is rewritten to "/s_/" before loading. URLs without that segment
		// load unchanged.
		url = url.replaceAll("/o_/", "/s_/");
		fb.display(holder.carImage, url);
		
		return view;
	}

	class Holder {
		ImageView carImage;
	}
}
