/*
 * Builds square grid cells, each a third of the screen wide, from BaseHomeBean entries. Each cell
 * gets a background color, background drawable, icon, title text and title color. Drawables are
 * looked up by resource name built from the cell position. A title is wrapped to at most two lines
 * of six characters, and the hide flags can remove the icon or the title. getView inflates a fresh
 * cell on every call and ignores convertView.
 */
package cn.ixvito.common.notgarble.r.home.model_36;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.List;

/**
 * 背景色 bgcolor
	 
	字体颜色 fontcolor
	字体显示控制 fontdisplay
	
	icon显示控制 micondisplay hide
 */

public class Home36GridAdapter extends MyBaseAdapter<BaseHomeBean> {

	/**
	 * Holds the same list that was passed to the base class; getView reads items from this field.
	 */
	private List<BaseHomeBean> mList;
	private Context mContext;
	/**
	 * Only compared with 12, to decide whether position 8 gets the special drawables.
	 */
	private int mSize;

	public Home36GridAdapter(List<BaseHomeBean> mList, int mSize,
			Context mContext) {
		super(mList, mContext);
		this.mContext = mContext;
		this.mList = mList;
		this.mSize = mSize;
	}

	/**
	 * Looks up the drawable named "m_icon" plus the position plus two, so position 0 gives m_icon2
	 * and position 5 gives m_icon7.
	 */
	public int getResId(int i) {
		int j = i + 1;
		int k = 1 + j;
		String str = "m_icon" + k;
		int resId = mContext.getResources().getIdentifier(str, "drawable",
				mContext.getPackageName());
		return resId;
	}

	/**
	 * Uses the same position-plus-two naming as getResId, with the prefix "m_bg".
	 */
	public int getResIdForLinearLayout(int i) {
		int j = i + 1;
		int k = 1 + j;
		String str = "m_bg" + k;
		int resId = mContext.getResources().getIdentifier(str, "drawable",
				mContext.getPackageName());
		return resId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cell is inflated on every call, so no visibility or gravity set below carries over
		// between positions.
		View iv_item = View.inflate(mContext, R.layout.home_layout_36_item, null);
		// The expanding grid measures its cells before it is laid out, while its width is still 0: a
		// cell is a third of the screen, which the grid spans.
		iv_item.setLayoutParams(new AbsListView.LayoutParams(
				ServiceApplication.getInstance().width / 3, ServiceApplication.getInstance().width / 3));
		LinearLayout ll_color = (LinearLayout) iv_item
				.findViewById(R.id.home_layout_36_outcontainer);
		LinearLayout ll_root = (LinearLayout) iv_item
				.findViewById(R.id.home_36_item_ll);
		ImageView im_icon = (ImageView) iv_item.findViewById(R.id.home_36_item_iv);
		TextView tv_title = (TextView) iv_item.findViewById(R.id.home_36_item_tv);
		BaseHomeBean mHomeBean = mList.get(position);

		if (mHomeBean != null) {
			// bgcolor must be a color string that Color.parseColor accepts, such as "#RRGGBB", or
			// the call throws IllegalArgumentException.
			ll_color.setBackgroundColor(Color.parseColor(mHomeBean.bgcolor));

			// With more than 12 items, position 8 uses m_bg12 and m_icon12 instead of m_bg10 and
			// m_icon10. Every other position keeps the plus-two naming.
			if (mSize > 12) {
				if (position == 8) {
					ll_root.setBackgroundResource(mContext.getResources()
							.getIdentifier("m_bg12", "drawable",
									mContext.getPackageName()));
					im_icon.setImageResource(mContext.getResources()
							.getIdentifier("m_icon12", "drawable",
									mContext.getPackageName()));
				} else {
					ll_root.setBackgroundResource(getResIdForLinearLayout(position));
					im_icon.setImageResource(getResId(position));
				}
			} else {
				ll_root.setBackgroundResource(getResIdForLinearLayout(position));
				im_icon.setImageResource(getResId(position));
			}

			String title = mHomeBean.title;
			// A title shorter than six characters stays on one line. A title of 6 to 12 characters
			// breaks after the sixth character. A longer title keeps only its first 12, so
			// "ABCDEFGHIJKLMN" becomes "ABCDEF\nGHIJKL". A six-character title ends with an empty
			// second line.
			if (title.length() < 6) {
				tv_title.setText(title);
			} else {
				if (title.length() <= 12) {
					String head = title.substring(0, 6);
					String foot = title.substring(6);
					String prev = "\n";
					tv_title.setText(head + prev + foot);
				} else {
					String head = title.substring(0, 6);
					String foot = title.substring(6, 12);
					String prev = "\n";
					tv_title.setText(head + prev + foot);
				}
			}
			// fontcolor has the same format rule as bgcolor.
			tv_title.setTextColor(Color.parseColor(mHomeBean.fontcolor));
			if ("hide".equals(mHomeBean.fontdisplay)) {
				tv_title.setVisibility(View.GONE);
			}

			// When the icon is hidden, the title is centered both ways to fill the cell.
			if ("hide".equals(mHomeBean.micondisplay)) {
				im_icon.setVisibility(View.GONE);
				tv_title.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
			}
		}
		return iv_item;
	}

}
