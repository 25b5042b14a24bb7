/*
 * Supplies the grid cells for HomeActivity_38 from a list of BaseHomeBean, one cell per list
 * entry. Each cell is inflated anew, sized to half the container width and a fixed dimension
 * height. It gets the entry's title and colour, plus an icon looked up by name from its position.
 * Display flags on each entry can hide the text or the icon.
 */
package cn.ixvito.common.notgarble.r.home.model_38;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.List;

public class MyAdapter extends BaseAdapter {

	private Context mContext;
	private List<BaseHomeBean> mList;

	public MyAdapter(Context context, List<BaseHomeBean> list) {
		this.mContext = context;
		this.mList = list;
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

	public int getResId(int idx) {
		// Icons are named by one-based position, so position 0 looks up m_icon1. getIdentifier
		// returns 0 when no drawable has that name.
		String name = "m_icon" + (idx + 1);
		return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
	}
	
	/**
	 * 模块背景图
	 * @param idx 模块编号
	 * */
	public int getResIdForLinearLayout(int idx) {
		// Example: index 2 looks up drawable m_bg3; 0 if absent.
		String name = "m_bg" + (idx + 1);
		return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {

		// A new cell is inflated on every call; the passed-in view is not reused.
		View v = View.inflate(mContext, R.layout.app_home_image_text_basic, null);
		// Each cell is half the container's width, for example 360 px in a 720 px wide grid.
		v.setLayoutParams(new AbsListView.LayoutParams(container.getWidth() / 2, mContext.getResources()
				.getDimensionPixelSize(R.dimen.app_home_image_text_w_h)));

		ImageView imageView = (ImageView) v.findViewById(R.id.item_img);
		TextView textView = (TextView) v.findViewById(R.id.item_txt);
		
		setData(position, imageView, textView);

		return v;
	}
	
	public void setData(int position, ImageView imageView, TextView textView){
		
		BaseHomeBean homeBean = mList.get(position);
		if (homeBean != null) {
			textView.setText(homeBean.title);
			textView.setTextColor(Color.parseColor(homeBean.fontcolor));
			imageView.setImageResource(getResId(position));

			// Only the exact string hide hides the text or icon; any other value, including null,
			// leaves it visible.
			if("hide".equals(homeBean.fontdisplay)){
				textView.setVisibility(View.GONE);
			}
			if("hide".equals(homeBean.micondisplay)){
				imageView.setVisibility(View.GONE);
				// With the icon gone, the text is centred in the cell.
				textView.setGravity(Gravity.CENTER);
			}
			// Replaces the text set above with the split form: up to four characters unchanged,
			// longer titles broken after the fourth character with at most four more kept.
			String title = homeBean.title;
			if (title.length() <= 4) {
				textView.setText(title);
			}else {
				if (title.length() >= 8) {
					String str1 = title.substring(0, 4) + "\n";
					String str2 = title.substring(4, 8);
					textView.setText(str1+str2);
				}else{
					String str1 = title.substring(0, 4) + "\n";
					String str2 = title.substring(4);
					textView.setText(str1+str2);
				}
			}
		}
	}
}
