/*
 * Binds each HomeIcon to a grid cell for the second layout. getView reuses or inflates a cell with
 * its ViewHolder kept as the tag, and setData sets a cycling background, a numbered icon and the
 * title for each position.
 */
package cn.ixvito.common.notgarble.r.more.mode2;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;

import java.util.List;

/** 更多-数据适配器 */
public class More_2_Adapter extends MyBaseAdapter<HomeIcon> {

	public More_2_Adapter(List<HomeIcon> list, Context cxt) {
		super(list, cxt);
	}

	@Override
	public View getView(int postion, View view, ViewGroup parent) {

		ViewHolder holder = null;
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			holder = new ViewHolder();
			// The new cell is assigned back to view, so the single return below covers both the
			// new and the recycled case.
			view = View.inflate(context, R.layout.item_more_2_layout, null);
			holder.bg_view = view.findViewById(R.id.more_item_bg_view);
			holder.itemImage = (ImageView) view.findViewById(R.id.more_item_img);
			holder.itemText = (TextView) view.findViewById(R.id.more_item_text);
			view.setTag(holder);
		}

		setData(holder, postion);

		return view;
	}

	/** 设置内容 */
	private void setData(ViewHolder holder, int position) {
		// 背景
		int bgResourceId = modelBiz.getImageId("com_more_template2_bg" + (position % 5 + 1));
		// Backgrounds repeat every five positions, so position 5 gives com_more_template2_bg1
		// again.
		holder.bg_view.setBackgroundResource(bgResourceId);

		// icon
		int startIconindex = modelBiz.version.homePage.maxCount + 1;
		// The icon index is maxCount + 1 + position, so with maxCount 4, position 0 builds
		// m_icon5.
		holder.itemImage.setImageResource(modelBiz.getImageId("m_icon" + (startIconindex + position)));

		// 名称
		holder.itemText.setText(mList.get(position).title);
	}

	static class ViewHolder {
		public View bg_view;
		ImageView itemImage;
		TextView itemText;
	}

}
