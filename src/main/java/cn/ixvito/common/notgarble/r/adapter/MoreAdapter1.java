/*
 * Shows a list of MoreBean entries, each as an image with text inflated from more_item. Tapping an
 * entry's image starts the activity class named in the bean. The row count is fixed when the
 * adapter is constructed.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.unr.bean.MoreBean;

import java.util.List;

public class MoreAdapter1 extends BaseAdapter {

	Context context;
	private List<MoreBean> list ;
	/**
	 * Read once in the constructor, so later changes to list do not change getCount; a null list
	 * gives 0 rows.
	 */
	private int itemSize;
	
	static class ViewHolder{
		ImageView itemImage;
		TextView itemText;
	}
	public MoreAdapter1(Context context,List<MoreBean> list) {
		this.context = context;
		this.list = list;
		if(list!=null){
			itemSize = list.size();
		}
	}

	@Override
	public int getCount() {
		return itemSize;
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
		// Recycled rows reuse the ViewHolder in their tag; new rows inflate more_item and cache
		// both child views.
		if(convertView!=null){
			holder = (ViewHolder)convertView.getTag();
		}else{
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.more_item, null);
			holder.itemImage = (ImageView)convertView.findViewById(R.id.more_item_image);
			holder.itemText = (TextView)convertView.findViewById(R.id.more_item_text);
			convertView.setTag(holder);
		}
		setData(holder,position);
		
		return convertView;
	}
	
	
	private void setData(ViewHolder holder,int position){
		
		final MoreBean bean = list.get(position);
		
		// A null bean leaves the row unchanged, so a recycled row keeps the earlier entry's image,
		// text and listener.
		if(bean!=null){
			holder.itemImage.setImageResource(bean.image);
			holder.itemText.setText(bean.text);
			// Only the image reacts to taps; the text does not.
			holder.itemImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a null activityClass the tap does nothing.
					if(bean.activityClass!=null){
					Intent intent = new Intent(context, bean.activityClass);
					context.startActivity(intent);
					}
				}
			});
		}
	}
	
}
