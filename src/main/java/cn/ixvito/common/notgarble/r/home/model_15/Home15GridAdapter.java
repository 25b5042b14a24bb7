/*
 * Grid adapter for the model_15 home tiles that recycles rows through a ViewHolder stored as the
 * view tag. getView creates or reuses the holder, then setData fills it from the BaseHomeBean at
 * that position. getResId and getResIdForbg pick the drawables by position.
 */
package cn.ixvito.common.notgarble.r.home.model_15;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.r.widget.CircleImageView;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.List;

public class Home15GridAdapter extends MyBaseAdapter<BaseHomeBean> {

	public Home15GridAdapter(List<BaseHomeBean> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder v= null;
		if (convertView == null) {
			v = new ViewHolder();
			convertView = mInflater.inflate(R.layout.home_15_gridview_item, null);
			v.ll_home_15_item = (RelativeLayout) convertView.findViewById(R.id.ll_home_15_item);
			v.ll_home_15_item_container = (CircleImageView) convertView.findViewById(R.id.ll_home_15_item_container);
			v.bImageView = (BImageView) convertView.findViewById(R.id.home_15_title_iv);
			v.home_15_title = (TextView) convertView.findViewById(R.id.home_15_title);
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}
		setData(position, v);
		return convertView;
	}

	private void setData(int position, ViewHolder v2) {
		BaseHomeBean baseHomeBean = mList.get(position);
		String titleString = baseHomeBean.title;
		// Titles split after six characters and show at most twelve. An 8-character title becomes
		// 6 over 2, a 15-character title becomes 6 over 6 with the last 3 dropped, and a title
		// under 6 stays on one line.
		if(titleString.length()>=6&&titleString.length()<=12){
			StringBuilder s1 = new StringBuilder(titleString.substring(0, 6)).append("\n");
			String s2 = titleString.substring(6);
			v2.home_15_title.setText(s1 + s2);
		}else if(titleString.length() > 12){
			StringBuilder s1 = new StringBuilder(titleString.substring(0, 6)).append("\n");
			String s2 = titleString.substring(6, 12);
			v2.home_15_title.setText(s1 + s2);
		}else
			v2.home_15_title.setText(titleString);
		
		v2.home_15_title.setTextColor(Color.parseColor(baseHomeBean.fontcolor));
		v2.bImageView.setImageResource(getResId(position));
		// mutate keeps this color change on the row's own copy of the background.
		GradientDrawable gd = (GradientDrawable) v2.ll_home_15_item.getBackground().mutate();
		String color = baseHomeBean.bgcolor;
		// A 9-character color string loses its first three characters and gets a new '#', so
		// '#FF123456' becomes '#123456'; other lengths go to parseColor unchanged.
		if (color.length() == 9) {
			color = "#" + color.substring(3);
		}
		gd.setColor(Color.parseColor(color));
		v2.ll_home_15_item.setBackgroundDrawable(gd);

		v2.ll_home_15_item_container.setImageResource(getResIdForbg(position));
		
		// Visibility is set in both branches because a recycled row may still carry GONE from the
		// item it showed before.
		boolean fontisShow = "hide".equals(baseHomeBean.fontdisplay);
		if (fontisShow) {
			v2.home_15_title.setVisibility(View.GONE);
		} else {
			v2.home_15_title.setVisibility(View.VISIBLE);
		}
		
		boolean iconisShow = "hide".equals(baseHomeBean.micondisplay);
		if (iconisShow) {
			v2.bImageView.setVisibility(View.GONE);
		} else {
			v2.bImageView.setVisibility(View.VISIBLE);
		}
	}

	class ViewHolder {
		RelativeLayout ll_home_15_item;
		CircleImageView ll_home_15_item_container;
		TextView home_15_title;
		BImageView bImageView;
	}

	/**
	 * 这里是默认的图片
	 */
	public int getResId(int n) {
		// Builds a 1-based drawable name, so position 2 gives m_icon3; getIdentifier yields 0 if
		// that drawable is missing.
		String string = "m_icon" + (n + 1);
		return context.getResources().getIdentifier(string, "drawable", context.getPackageName());
	}

	/**
	 * 这里是默认的背景图片
	 */
	public int getResIdForbg(int n) {

		String string = "m_bg" + (n + 1);
		return context.getResources().getIdentifier(string, "drawable", context.getPackageName());
	}

}
