/*
 * Binds home-screen tile beans into grid cells. Each cell takes its colors from its bean and its
 * images from drawables named by its position, and hides the icon or the title as the bean asks.
 * Cells are reused through a ViewHolder, and taps are forwarded to the hosting HomeActivity_18
 * with the cell's position.
 */
package cn.ixvito.common.notgarble.r.home.model_18;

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
	public MyAdapter(List<BaseHomeBean> dataList, Context context) {
		super(dataList, context);
		initSize();
	}

	private int mTitleWidth, mIconSize;
	/**
	 * These sizes are used only when one part is hidden: the title width when the icon is gone,
	 * and the square icon size when the title is gone.
	 */
	private void initSize() {
		mTitleWidth = mResources.getDimensionPixelSize(R.dimen.model_18_template_title_width);
		mIconSize = mResources.getDimensionPixelSize(R.dimen.model_18_template_icon_size);
	}
	
	static class ViewHolder {
		RelativeLayout itemBgLayout;
		ImageView iconIV;
		TextView titleTV;
		CircleImageView iconBgIV;
		ViewGroup.LayoutParams iconLp, titleLp;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.act_home18_gridview_item, null);
			holder.itemBgLayout = (RelativeLayout) convertView.findViewById(R.id.item_bg_layout);
			holder.iconBgIV = (CircleImageView) convertView.findViewById(R.id.icon_bg_iv);
			holder.iconIV = (ImageView) convertView.findViewById(R.id.icon_iv);
			holder.titleTV = (TextView) convertView.findViewById(R.id.title_tv);
			// The inflated layout params are kept so setData can restore them on a recycled cell
			// that an earlier item had hidden or resized.
			holder.iconLp = holder.iconIV.getLayoutParams();
			holder.titleLp = holder.titleTV.getLayoutParams();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind so the click carries the current position. The cast requires the
		// adapter's context to be a HomeActivity_18.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((HomeActivity_18) context).startActivity(position);
			}
		});
		setData(holder, position);
		return convertView;
	}

	private void setData(ViewHolder holder, int position) {
		// The background must be a GradientDrawable; mutate gives this cell its own state, so
		// setting its color does not recolor other cells sharing the drawable. Color.parseColor
		// throws on a string it cannot parse.
		BaseHomeBean item = mList.get(position);
		((GradientDrawable) holder.itemBgLayout.getBackground().mutate())
			.setColor(Color.parseColor(item.bgcolor));
		// Images are picked by position, not by bean: position 0 loads m_bg1 and m_icon1.
		holder.iconBgIV.setImageResource(getResourceId("m_bg" + (position + 1), "drawable"));
		holder.iconIV.setImageResource(getResourceId("m_icon" + (position + 1), "drawable"));
		holder.titleTV.setTextColor(Color.parseColor(item.fontcolor));
		holder.titleTV.setText(item.title);
		
		// Both parts are reset before the hide rules, since a recycled cell may still carry the
		// previous item's visibility and params.
		holder.iconIV.setVisibility(View.VISIBLE);
		holder.titleTV.setVisibility(View.VISIBLE);
		holder.iconIV.setLayoutParams(holder.iconLp);
		holder.titleTV.setLayoutParams(holder.titleLp);

		//处理图标显示
		if ("hide".equals(item.micondisplay)) {
			holder.iconIV.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mTitleWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			holder.titleTV.setLayoutParams(lp);
		}

		//处理文字显示
		if ("hide".equals(item.fontdisplay)) {
			holder.titleTV.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mIconSize, mIconSize);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			holder.iconIV.setLayoutParams(lp);
		}
	}
	

	 /**
	  * Looks up a resource id by name and type in the app's package; Resources.getIdentifier
	  * returns 0 when no such resource exists.
	  */
	 public int getResourceId(String mImageName, String name) {
		 return mResources.getIdentifier(mImageName, name, context.getPackageName());
	 }
}
