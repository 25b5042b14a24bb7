/*
 * Shows the right column of level-three items, one row per ChildrenLevel3, highlighting checked
 * rows by swapping the background and text colours. update checks one index and clears the rest;
 * cleanState clears all of them. Both methods refresh the list themselves.
 */
package cn.ixvito.common.notgarble.r.productcenter.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel3;

import java.util.List;

/** 产品 适配器 */
public class ProCenLevel3RightAdapter extends MyBaseAdapter<ChildrenLevel3> {

	class Holder {
		TextView level3RightTV;
		View linearlayout;
	}

	public ProCenLevel3RightAdapter(List<ChildrenLevel3> list, Context context) {
		super(list, context);
	}

	private void setData(int position, Holder holder) {
		ChildrenLevel3 bean = mList.get(position);
		if (bean != null) {
			holder.level3RightTV.setText(bean.name);
			// Checked rows use the button colour as background with the left-column colour for
			// text; unchecked rows use the level-two background with the button-text colour.
			if (bean.isCheck) {
				holder.linearlayout.setBackgroundColor(mResources.getColor(R.color.productcenterbtnbg));
				holder.level3RightTV.setTextColor(mResources.getColor(R.color.productcenterlevel3leftbg));
			} else {
				holder.linearlayout.setBackgroundColor(mResources.getColor(R.color.productcenterlevel2bg));
				holder.level3RightTV.setTextColor(mResources.getColor(R.color.productcenterbtntvbg));
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.productcenter_fragment_level3_right_item, null);
			holder = new Holder();
			// The container is looked up by the id named for the left item, so the right item
			// layout must carry that id or setData fails on a null view.
			holder.linearlayout = convertView.findViewById(R.id.linearlayout_productcenter_fragment_level3_left_item);
			holder.level3RightTV = (TextView) convertView
					.findViewById(R.id.tv_productcenter_fragment_level3_right_item);
			convertView.setTag(holder);
		}else{
			holder= (Holder) convertView.getTag();
		}

		setData(position, holder);
		return convertView;
	}

	/**
	 * Only the matching index ends up checked; for example, update(2) on four items leaves only
	 * the third one highlighted.
	 */
	public void update(int position) {
		for (int i=0;i<mList.size();i++){
			if(position == i){
				mList.get(i).isCheck = true;
			}else{
				mList.get(i).isCheck = false;
			}
		}
		notifyDataSetChanged();
		
	}

	 /**
	  * Used to drop the selection entirely, for example when the list's contents no longer match
	  * the last choice.
	  */
	 public void cleanState(){
	        for(int i = 0;i < mList.size();i++){
	        	mList.get(i).isCheck=false;
	        }
	        notifyDataSetChanged();
	    }

}
