/*
 * Shows the left column of level-three screens, one row per ChildrenLevel2, with selection held in
 * each bean's isCheck flag. A checked row gets the highlight colour and hides its divider image;
 * other rows get the plain colour and show it. update moves the check to one index and refreshes
 * the list.
 */
package cn.ixvito.common.notgarble.r.productcenter.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel2;

import java.util.List;

public class ProCenLevel3LeftAdapter extends MyBaseAdapter<ChildrenLevel2> {
	private int selectItem;

	class Holder {
		/**
		 * The row's root container; the background colour goes here rather than on the text view.
		 */
		View linearlayout;
		TextView tv_level3_left;
		ImageView iv_line;
	}

	public ProCenLevel3LeftAdapter(List<ChildrenLevel2> list, Context context) {
		super(list, context);
	}

	private void setData(int position, Holder holder) {
		ChildrenLevel2 bean = mList.get(position);
		if (bean != null) {
			holder.tv_level3_left.setText(bean.name);
			// Both branches set the colour and the divider visibility, so a recycled row never
			// keeps the state of the row it showed before.
			if (bean.isCheck) {
				holder.linearlayout.setBackgroundColor(mResources.getColor(R.color.productcenterlevel2bg));
				holder.iv_line.setVisibility(View.GONE);
			} else {
				holder.linearlayout.setBackgroundColor(mResources.getColor(R.color.productcenterlevel3leftbg));
				holder.iv_line.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.productcenter_fragment_level3_left_item, null);
			holder = new Holder();
			holder.linearlayout = convertView
					.findViewById(R.id.linearlayout_productcenter_fragment_level3_left_item);
			holder.tv_level3_left = (TextView) convertView
					.findViewById(R.id.tv_productcenter_fragment_level3_left_item);
			holder.iv_line = (ImageView) convertView
					.findViewById(R.id.iv_productcenter_fragment_level3_left_item);
			convertView.setTag(holder);
		}else{
			holder= (Holder) convertView.getTag();
		}
		
		setData(position, holder);
		return convertView;
	}

	/**
	 * An index outside the list clears every check, leaving no row highlighted.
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

}
