/*
 * Grid adapter for the model_14 home tiles. getView inflates a fresh row for each position and
 * styles it from the matching BaseHomeBean, and getResId and getResIdForbg look up the icon and
 * background drawables by position.
 */
package cn.ixvito.common.notgarble.r.home.model_14;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.CircleImageView;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.List;

public class MyAdapter extends MyBaseAdapter<BaseHomeBean> {
	private List<BaseHomeBean> list;
	private Context mContext;

	public MyAdapter(List<BaseHomeBean> list, Context context) {
		super(list, context);
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Resolves a drawable by a 1-based name at runtime, so position 0 gives m_icon1; getIdentifier
	 * returns 0 when no such drawable exists.
	 */
	public int getResId(int n) {

		String string = "m_icon" + (n + 1);
		return mContext.getResources().getIdentifier(string, "drawable", mContext.getPackageName());
	}

	public int getResIdForbg(int n) {

		String string = "m_bg" + (n + 1);
		return mContext.getResources().getIdentifier(string, "drawable", mContext.getPackageName());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call rather than reusing convertView, so a GONE
		// visibility set on one tile never leaks into another.
		convertView = mInflater.inflate(R.layout.home_14_mgv_item, null);
		TextView textView1 = (TextView) convertView.findViewById(R.id.home_14_gv_text1);
		ImageView imageView2 = (ImageView) convertView.findViewById(R.id.home_14_gv_iv);
		RelativeLayout linearLayout = (RelativeLayout) convertView.findViewById(R.id.home_14_gv_cir_linearlayout);
		CircleImageView circleImageView = (CircleImageView) convertView.findViewById(R.id.home_14_gv_cir);

		BaseHomeBean meunItem = list.get(position);
		if (meunItem != null) {
			// mutate gives this row its own copy of the background shape, so setting its color
			// does not change the drawable shared by other rows.
			GradientDrawable bgShape = (GradientDrawable) linearLayout.getBackground().mutate();
			bgShape.setColor(Color.parseColor(meunItem.bgcolor));
			linearLayout.setBackgroundDrawable(bgShape);
			circleImageView.setImageResource(getResIdForbg(position));
			imageView2.setImageResource(getResId(position));
			String titleString = meunItem.title;
			// Titles of four or more characters break after the fourth, so 'ABCDEF' shows as
			// 'ABCD' over 'EF'.
			if (titleString.length() >= 4) {
				StringBuilder builder = new StringBuilder(titleString.substring(0, 4)).append("\n");
				builder.append(titleString.substring(4));
				textView1.setText(builder);
			} else {
				textView1.setText(titleString);
			}

			textView1.setTextColor(Color.parseColor(meunItem.fontcolor));

			if ("hide".equals(meunItem.fontdisplay)) {
				textView1.setVisibility(View.GONE);
			}
			if ("hide".equals(meunItem.micondisplay)) {
				imageView2.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

}
