/*
 * Shows product categories as grid cells, each with an image loaded from the item's url and the
 * item's name. getView reuses a recycled cell by reading its ViewHolder from the view tag, or
 * inflates a new cell and stores the holder there. setData then fills the cell, using the
 * inherited mFinalBitmap loader that the constructor configures.
 */
package cn.ixvito.common.notgarble.r.home.model_35;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.ProductCategoryList;

import java.util.List;

public class ContentGridAdapter extends MyBaseAdapter<ProductCategoryList> {

	public ContentGridAdapter(List<ProductCategoryList> list, Context context) {
		super(list, context);
		// Sets the loading and failure images once, so every later display call shows the default
		// grid drawable while loading or on error.
		initParam();
	}

	private void initParam() {
		mFinalBitmap.configLoadingImage(R.drawable.home35_grid_default);
		mFinalBitmap.configLoadfailImage(R.drawable.home35_grid_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder cHolder = null;

		if (convertView == null) {
			cHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.grid_home35_item, null);
			cHolder.iconIV = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			cHolder.titleTV = (TextView) convertView
					.findViewById(R.id.tv_title);
			convertView.setTag(cHolder);
		} else {
			cHolder = (ViewHolder) convertView.getTag();
		}
		setData(cHolder, position);
		return convertView;
	}

	private void setData(ViewHolder holder, int position) {
		ProductCategoryList item = mList.get(position);
		// A null or empty url sets the default drawable directly, so a recycled cell does not keep
		// the previous item's image.
		if (!TextUtils.isEmpty(item.url)) {
			mFinalBitmap.display(holder.iconIV, item.url);
		} else {
			holder.iconIV.setImageResource(R.drawable.home35_grid_default);
		}
		String title = item.name;
		// A longer name is split after four characters and rejoined unchanged, so "Categories"
		// becomes "Cate" + "gories" and the full name shows either way.
		if (title.length()<=4) {
			title = item.name;
		}else {
			String head = item.name.substring(0, 4);
			String foot = item.name.substring(4);
			title = head+foot;

		}
		holder.titleTV.setText(title);
	}

	static class ViewHolder {
		ImageView iconIV;
		TextView titleTV;
	}

}
