/*
 * Shows second-level categories as one text row each and marks the selected row through each
 * bean's isCheck flag. update sets the flags but does not refresh the list, so the caller must
 * call notifyDataSetChanged afterwards.
 */
package cn.ixvito.common.notgarble.r.productcenter.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel2;

import java.util.List;

/** 产品 适配器 */
public class ProCenLevel2Adapter extends MyBaseAdapter<ChildrenLevel2> {

	/**
	 * Cached in the row's tag so recycled rows skip findViewById.
	 */
	class Holder {
		TextView level2TV;
	}

	private int selectItem = -1;

	public ProCenLevel2Adapter(List<ChildrenLevel2> list, Context context) {
		super(list, context);
	}

	private void setData(int position, Holder holder) {
		ChildrenLevel2 bean = mList.get(position);
		// A null entry leaves a recycled row showing its previous text and background.
		if (bean != null) {
			holder.level2TV.setText(bean.name);
			
			// A checked row gets a solid colour; any other row gets the item drawable back, which
			// undoes the colour a recycled row may still carry.
			if (bean.isCheck) {
				holder.level2TV.setBackgroundColor(mResources.getColor(R.color.productcenterlevel2bg));
			} else {
				holder.level2TV.setBackgroundResource(R.drawable.productcenter_level2_item);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.productcenter_fragment_level2_item, null);
			holder = new Holder();
			holder.level2TV = (TextView) convertView.findViewById(R.id.tv_productcenter_fragment_level2_item_left);
			convertView.setTag(holder);
		}else{
			holder= (Holder) convertView.getTag();
		}
		
		setData(position, holder);
		return convertView;
	}

	/**
	 * Marks only the given index as checked. For example, a list of three with update(1) becomes
	 * false, true, false, and an out-of-range index leaves every row unchecked.
	 */
	public void update(int position) {
		for (int i=0;i<mList.size();i++){
			if(position == i){
				mList.get(i).isCheck = true;
			}else{
				mList.get(i).isCheck = false;
			}
		}
		
	}
}
