/*
 * Binds each HomeIcon to a grid cell. getView reuses or inflates a cell and keeps its views in a
 * ViewHolder stored as the cell's tag, and setData then fills in the background, icon and title
 * for that position. The images are chosen by building resource names and resolving them through
 * modelBiz.
 */
package cn.ixvito.common.notgarble.r.more.mode1;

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
public class More_1_Adapter extends MyBaseAdapter<HomeIcon> {

	public More_1_Adapter(List<HomeIcon> list, Context cxt) {
		super(list, cxt);
	}

	@Override
	public View getView(int postion, View view, ViewGroup parent) {

		ViewHolder holder = null;
		// A recycled cell already carries its holder as its tag, so no inflation or view lookup is
		// repeated.
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			holder = new ViewHolder();
			holder.convertView = View.inflate(context, R.layout.item_more_1_layout, null);
			holder.bg_view = holder.convertView.findViewById(R.id.more_item_bg_view);
			holder.itemImage = (ImageView) holder.convertView.findViewById(R.id.more_item_img);
			holder.itemText = (TextView) holder.convertView.findViewById(R.id.more_item_text);
			holder.convertView.setTag(holder);
		}

		// setData runs for new and recycled cells alike, so every shown field is reset here.
		// Backgrounds cycle through five images, so position 7 gives com_more_template1_bg3.
		setData(holder, postion);

		return holder.convertView;
	}

	/** 设置内容 */
	private void setData(ViewHolder holder, int position) {
		// 背景
		holder.bg_view.setBackgroundResource(modelBiz.getImageId("com_more_template1_bg" + (position % 5 + 1)));

		// icon
		int startIconindex = modelBiz.version.homePage.maxCount + 1;
		// Icon numbers start at homePage.maxCount + 1 and rise with position, so with maxCount 8,
		// position 2 builds m_icon11.
		holder.itemImage.setImageResource(modelBiz.getImageId("m_icon" + (startIconindex + position)));

		// 名称
		holder.itemText.setText(mList.get(position).title);
	}

	static class ViewHolder {
		public View bg_view;
		ImageView itemImage;
		TextView itemText;
		public View convertView;
	}

}
