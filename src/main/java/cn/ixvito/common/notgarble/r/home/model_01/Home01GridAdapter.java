/*
 * Fills home-screen grid cells from a list of BaseHomeBean items. getView reuses recycled cells
 * through a ViewHolder kept in the view's tag, then setData styles the cell for its position.
 * Styling covers the background colour, drawables looked up by name from the position, a title
 * wrapped over two lines, text colour, and show or hide flags for the title and icon.
 */
package cn.ixvito.common.notgarble.r.home.model_01;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.CircleImageView;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.List;

public class Home01GridAdapter extends MyBaseAdapter<BaseHomeBean> {
	/**
	 * This is the same list given to the superclass; setData reads beans from it by position.
	 */
	private List<BaseHomeBean> mlist = null;

	public Home01GridAdapter(List<BaseHomeBean> mlist, Context context) {
		super(mlist, context);
		this.mlist = mlist;
	}

	private void setData(int position, ViewHolder holder) {
		BaseHomeBean bean = mlist.get(position);

		// mutate() gives this cell its own drawable state, so setColor does not recolour other
		// cells built from the same resource. The cast requires the layout's background to be a
		// GradientDrawable.
		Drawable drawable = holder.itemLayout.getBackground().mutate();
		GradientDrawable gradientDrawable = (GradientDrawable) drawable;
		gradientDrawable.setColor(Color.parseColor(bean.bgcolor));
		// Position 0 asks for "m_bg1" and "m_icon1"; a name with no drawable yields id 0.
		holder.itemImageBg.setImageResource(getResIdForTag(position, "m_bg"));
		holder.itemIconImage.setImageResource(getResIdForTag(position, "m_icon"));

		// Titles are broken after six characters. An 8-character title "ABCDEFGH" becomes
		// "ABCDEF\nGH". A 15-character title keeps only characters 0–11, and anything past 12 is
		// dropped. Titles under six characters are shown unchanged.
		if (bean.title.length() >= 6) {
			if (bean.title.length() < 12) {
				String first = bean.title.substring(0, 6);
				String sec = bean.title.substring(6, bean.title.length());
				holder.itemTitleTV.setText(first + "\n" + sec);
			} else {
				String first = bean.title.substring(0, 6);
				String sec = bean.title.substring(6, 12);
				holder.itemTitleTV.setText(first + "\n" + sec);
			}
		} else {
			holder.itemTitleTV.setText(bean.title);
		}

		holder.itemTitleTV.setTextColor(Color.parseColor(bean.fontcolor));

		// Only the exact string "hide" hides a view; any other value, null included, shows it.
		// Both branches set visibility because a recycled cell keeps its previous state.
		if("hide".equals(bean.fontdisplay)){
			holder.itemTitleTV.setVisibility(View.GONE);
		}else{
			holder.itemTitleTV.setVisibility(View.VISIBLE);
		}
		if("hide".equals(bean.micondisplay)){
			holder.itemIconImage.setVisibility(View.GONE);
		}else{
			holder.itemIconImage.setVisibility(View.VISIBLE);
		}
	}

	public int getResIdForTag(int position, String tagPrex) {
		// The name is the prefix plus the 1-based position: position 2 with "m_icon" gives
		// "m_icon3".
		String tag = tagPrex + (position + 1);
		Resources resources = context.getResources();
		int resid = resources.getIdentifier(tag, "drawable", context.getPackageName());
		return resid;

	}

	class ViewHolder {
		LinearLayout itemLayout;
		CircleImageView itemImageBg;
		ImageView itemIconImage;
		TextView itemTitleTV;

	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		// A view is inflated and its holder built only when there is no recycled view to reuse.
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = mInflater.inflate(R.layout.layout_grid_item_3, null);
			holder.itemLayout = (LinearLayout) arg1
					.findViewById(R.id.item_layout_01);
			holder.itemImageBg = (CircleImageView) arg1
					.findViewById(R.id.item_img_bg);
			holder.itemIconImage = (ImageView) arg1
					.findViewById(R.id.item_icon_img);
			holder.itemTitleTV = (TextView) arg1.findViewById(R.id.item_title);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}

		setData(arg0, holder);

		return arg1;
	}

}
