/*
 * Renders home category rows. Each row gets a fixed height derived from the screen width,
 * background and text colors parsed from its bean, and background and icon drawables looked up by
 * row number. getView inflates a row or reuses one through ViewHolder, then setData refills it on
 * every call.
 */
package cn.ixvito.common.notgarble.r.home.model_40;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.List;

public class MyListViewAdapter extends MyBaseAdapter<BaseHomeBean>
{

	private int mModelHeight;

	public MyListViewAdapter(List<BaseHomeBean> data, Context context)
	{
		super(data, context);
		initParam();
	}

	private void initParam()
	{
		// Integer math: a 1080-pixel width gives 118800/428 = 277.
		mModelHeight = ServiceApplication.getInstance().width * 110 / 428;
	}

	/**
	 * bgcolor and fontcolor must be strings Color.parseColor accepts, or it throws. Drawables are
	 * named from the 1-based row, so row 0 uses m_bg1 and m_icon1. Only the exact value "hide"
	 * hides the title or icon; null or any other value shows it. Both branches set visibility
	 * because a reused row keeps its old state.
	 */
	private void setData(ViewHolder holder, int position)
	{
		BaseHomeBean bean = mList.get(position);
		if (bean != null)
		{
			// for color and image's back ground
			holder.colorBgLayout.setBackgroundColor(Color
					.parseColor(bean.bgcolor));
			holder.imageBgLayout.setBackgroundResource(getDrawable("m_bg" + (position + 1)));
			// for icon
			holder.iconIV.setImageResource(getDrawable("m_icon" + (position + 1)));

			// for title
			holder.titleTV.setTextColor(Color.parseColor(bean.fontcolor));
			holder.titleTV.setText(bean.title);

			// for title and icon show or not
			if ("hide".equals(bean.fontdisplay))
			{
				holder.titleTV.setVisibility(View.GONE);
			}else
			{
				holder.titleTV.setVisibility(View.VISIBLE);
			}
			
			if ("hide".equals(bean.micondisplay))
			{
				holder.iconIV.setVisibility(View.GONE);
			}else
			{
				holder.iconIV.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Resolves a drawable by its name through modelBiz, so row art is chosen by a string instead
	 * of a fixed R id.
	 */
	public int getDrawable(String key)
	{
		return modelBiz.getResourceId(key , "drawable");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_home_listview_class_model, null);
			holder.colorBgLayout = (LinearLayout) convertView
					.findViewById(R.id.id_home_class_model_color_bg_ll);
			holder.imageBgLayout = (LinearLayout) convertView
					.findViewById(R.id.id_home_class_model_image_bg_ll);
			holder.iconIV = (ImageView) convertView
					.findViewById(R.id.id_learner_center_feedback_et);
			holder.titleTV = (TextView) convertView
					.findViewById(R.id.id_username_tv);
			// remember it
			convertView.setTag(holder);
			// set each item's height is equal to mModelHeight
			LayoutParams layoutParams = (LayoutParams) holder.colorBgLayout.getLayoutParams();
			layoutParams.height = mModelHeight;
			holder.colorBgLayout.setLayoutParams(layoutParams);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		setData(holder, position);
		return convertView;
	}

	class ViewHolder
	{
		LinearLayout colorBgLayout, imageBgLayout;
		ImageView iconIV;
		TextView titleTV;
	}

}
