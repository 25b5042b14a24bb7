/*
 * Grid adapter that builds one tile per BaseHomeBean. Colors come from the bean's strings, the
 * icon and tile background come from drawables named after the position, and the bean's display
 * values can hide the text or the icon. The two flags from the activity shrink the icons in the
 * first row (positions 0 to 2) and the second row (3 to 5), the rows whose titles were padded.
 */
package cn.ixvito.common.notgarble.r.home.model_24;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.widget.SquareLayout;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.List;

public class MyAdapter extends BaseAdapter {

	private Context mContext;
	private List<BaseHomeBean> mList;
	// 标题的布局参数：图标显示时带上边距
	private LinearLayout.LayoutParams mMarginParams;
	private LinearLayout.LayoutParams mNotMarginParams;
	/**
	 * Copied once in the constructor, so later changes in the activity never reach the adapter.
	 */
	private boolean flag1;
	private boolean flag2;

	public MyAdapter(Context context, List<BaseHomeBean> list,boolean flag1,boolean flag2) {
		mContext = context;
		mList = list;
		this.flag1 = flag1;
		this.flag2 = flag2;
		initLayoutParams();
	}
	
	private void initLayoutParams() {
		int index = mContext.getResources().getDimensionPixelSize(
				R.dimen.item_home_model_imageview_marginbootm);
		// -2 is LayoutParams.WRAP_CONTENT for both width and height; only mMarginParams gets the
		// top margin.
		mMarginParams = new LinearLayout.LayoutParams(-2, -2);
		mMarginParams.topMargin = index;

		mNotMarginParams = new LinearLayout.LayoutParams(-2, -2);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public int getResId(int position) {
		// Position 0 maps to "m_icon1"; if no drawable has that name, getIdentifier returns 0.
		String newpicname = "m_icon" + (position + 1);
		int resId = mContext.getResources().getIdentifier(newpicname,
				"drawable", mContext.getPackageName());
		return resId;
	}
	
	public int getResIdForLinearLayout(int position) {
		String newpicname = "m_bg" + (position + 1);
		int resId = mContext.getResources().getIdentifier(newpicname,
				"drawable", mContext.getPackageName());
		return resId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View getView =  View.inflate(mContext, R.layout.item_home_model_24,
				null);
		SquareLayout squareLayout = (SquareLayout) getView.findViewById(R.id.item_gridview_layout24);
		LinearLayout linearLayout = (LinearLayout) getView.findViewById(R.id.item_gridview_ll24);
		ImageView imageView = (ImageView) getView.findViewById(R.id.item_gridview_image24);
		TextView textView = (TextView) getView.findViewById(R.id.item_gridview_tv24);
		BaseHomeBean baseHomeBean = mList.get(position);
		
		if(baseHomeBean != null){
			setTitleStyle(position, baseHomeBean, imageView);
			// parseColor needs a string such as "#RRGGBB" and throws IllegalArgumentException on
			// anything else.
			squareLayout.setBackgroundColor(Color.parseColor(baseHomeBean.bgcolor));
			linearLayout.setBackgroundResource(getResIdForLinearLayout(position));
			textView.setText(baseHomeBean.title);
			textView.setTextColor(Color.parseColor(baseHomeBean.fontcolor));
			imageView.setImageResource(getResId(position));
			
			// Only the exact value "hide" hides the text or the icon.
			if ( "hide".equals(baseHomeBean.fontdisplay)) {
				textView.setVisibility(View.GONE);
			} 
			
			if("hide".equals(baseHomeBean.micondisplay)){
				imageView.setVisibility(View.GONE);
			} 
			
			// Only "show" gives the title its top margin; any other value, including null, uses
			// wrap-content with no margin.
			if("show".equals(baseHomeBean.micondisplay)){
				textView.setLayoutParams(mMarginParams);
			}else{
				textView.setLayoutParams(mNotMarginParams);
			}
		}
		return getView;
	}
	private void setTitleStyle(int position, BaseHomeBean baseHomeBean,
			ImageView imageView) {
		// Flagged rows get a square icon gap_10 pixels wide with a gap_5 top margin, replacing the
		// size set in the layout.
		int size = mContext.getResources().getDimensionPixelSize(R.dimen.gap_10);
		int topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.gap_5);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
		layoutParams.topMargin = topMargin;
		if (flag1&&(position==0||position==1||position==2)) {
			imageView.setLayoutParams(layoutParams);
		}
		if (flag2&&(position==3||position==4||position==5)) {
			imageView.setLayoutParams(layoutParams);
		}
		
	}
}
