/*
 * Shows the left column of level-three categories as a standalone BaseAdapter. Selection is held
 * as a single index, selectItem, and not in the beans' flags. The selected row gets a light grey
 * background with its divider hidden, and every other row is white with the divider shown.
 * setSelectItem changes the index and redraws the list.
 */
package cn.ixvito.common.notgarble.r.productcenter.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel2;

import java.util.List;

public class ProductCenterLevel3AdapterLeft extends BaseAdapter {
	private Context mContext;
	private List<ChildrenLevel2> mDatas;

	public ProductCenterLevel3AdapterLeft(Context context, List<ChildrenLevel2> datas) {
		mContext = context;
		mDatas = datas;
	}

	public int getCount() {
		// A null list reports zero rows, so getItem and getView are not reached for it.
		return mDatas != null ? mDatas.size() : 0;
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	class Holder {
		TextView tv_level3_left;
		ImageView iv_line;
	}

	/**
	 * Overwritten on every getView call, so it only holds whichever row was bound last.
	 */
	private ChildrenLevel2 childLevel2;
	/**
	 * Defaults to 0, so the first row shows as selected until setSelectItem is called.
	 */
	private int selectItem;

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, 2130903361, null);
			holder = new Holder();
			holder.tv_level3_left = (TextView) convertView.findViewById(R.id.tv_productcenter_fragment_level3_left_item);
			holder.iv_line = (ImageView) convertView.findViewById(R.id.iv_productcenter_fragment_level3_left_item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		childLevel2= mDatas.get(position);
		//根据提供的集合进行数据绑定
		holder.tv_level3_left.setText(childLevel2.name);

		// The selection test compares positions only; rgb(236, 236, 236) is the light grey used
		// for the chosen row.
		if (position == selectItem) {
			convertView.setBackgroundColor(Color.rgb(236, 236, 236));
			holder.iv_line.setVisibility(View.GONE);
		} else {
			// 其他的背景色为白色
			convertView.setBackgroundColor(Color.WHITE);
			holder.iv_line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * An index outside 0..count-1 leaves every row white with its divider visible.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		//刷新界面
		notifyDataSetChanged();
	}

}
