/*
 * Adapter for the grid tiles, backed by a list of HomeIcon entries. Each cell shows a picture and
 * an icon found by position-numbered drawable names. Its background is tinted from bgcolor, and
 * its title is coloured, wrapped and shown or hidden from the entry's flags. getView recycles
 * cells through ViewHolder, and setData resets every property it changes, so reused cells never
 * keep an earlier item's state.
 */
package cn.ixvito.common.notgarble.r.home.model_26;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.widget.rounded.RoundedImageView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;

import java.util.List;

public class MyAdapter extends BaseAdapter {
	private List<HomeIcon> mlist;
	private Context mContext;

	public MyAdapter(Context context, List<HomeIcon> list) {
		this.mContext = context;
		this.mlist = list;
	}

	/**
	 * Binds one entry into a cell. A malformed bgcolor or fontcolor makes Color.parseColor throw.
	 */
	private void setData(ViewHolder vh, int position) {
		HomeIcon homeIcon = mlist.get(position);
		vh.moduleImage.setImageResource(getResIdForLinearLayou2(position));
		// mutate() gives this cell its own copy of the drawable's state, so setting its colour
		// does not recolour other cells that share the same background resource.
		GradientDrawable myGrad = (GradientDrawable) vh.moduleBg
				.getBackground().mutate();
		myGrad.setColor(Color.parseColor(homeIcon.bgcolor));
		vh.moduleTitle.setTextColor(Color.parseColor(homeIcon.fontcolor));
		vh.moduleIcon.setImageResource(getResId(position));
		String cMoreTitle = homeIcon.title;
		// Example: "ABCDEFGHI" becomes "ABCDEFG\nHI". A title of exactly 7 characters gets a
		// trailing newline with an empty second line.
		if (cMoreTitle.length() >= 7) {
			String str1 = cMoreTitle.substring(0, 7) + "\n";
			String str2 = cMoreTitle.substring(7);
			vh.moduleTitle.setText(str1 + str2);
		} else {
			vh.moduleTitle.setText(cMoreTitle);
		}
		// Views are reused, so the visibility and gravity set by "hide" are reset for every item.
		if ("hide".equals(homeIcon.fontdisplay))
			vh.moduleTitle.setVisibility(View.GONE);
		else
			vh.moduleTitle.setVisibility(View.VISIBLE);
		// When the icon is hidden the title is centred. Otherwise the gravity saved at inflation
		// is restored.
		if ("hide".equals(homeIcon.micondisplay)) {
			vh.moduleIcon.setVisibility(View.GONE);
			vh.moduleTitle.setGravity(Gravity.CENTER);
		} else {
			vh.moduleIcon.setVisibility(View.VISIBLE);
			vh.moduleTitle.setGravity(vh.titleGravity);
		}
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Looks up a drawable by name from position: position 0 gives "m_icon1", position 2 gives
	 * "m_icon3". getIdentifier returns 0 when no such resource exists.
	 */
	public int getResId(int number) {
		String simpleName = "m_icon";
		String Id = "drawable";
		return mContext.getResources().getIdentifier(
				simpleName + (number + 1), Id,
				mContext.getPackageName());
	}

	/**
	 * Same lookup with the "m_bg" prefix, so position 0 gives "m_bg1".
	 */
	public int getResIdForLinearLayou2(int number) {
		String simpleName = "m_bg";
		String Id = "drawable";
		return mContext.getResources().getIdentifier(
				simpleName + (number + 1), Id,
				mContext.getPackageName());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.home_layout26_gr_item,
					null);
			vh.moduleImage = (RoundedImageView) convertView
					.findViewById(R.id.home_layout26_gr_item_icon);
			vh.moduleBg = (LinearLayout) convertView
					.findViewById(R.id.home_layout26_gr_item_ll);
			vh.moduleIcon = (ImageView) convertView
					.findViewById(R.id.home_layout26_gr_item_bg);
			vh.moduleTitle = (TextView) convertView
					.findViewById(R.id.home_layout26_gr_item_text);
			// Read straight after inflation, before any setGravity call, so it holds the layout's
			// own gravity for restoring later.
			vh.titleGravity = vh.moduleTitle.getGravity();
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		setData(vh, position);
		return convertView;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	/**
	 * Holds one cell's view lookups and original title gravity, stored as the cell's tag so that
	 * recycled cells skip findViewById.
	 */
	class ViewHolder {
		RoundedImageView moduleImage;
		LinearLayout moduleBg;
		ImageView moduleIcon;
		TextView moduleTitle;
		int titleGravity;
	}
}
