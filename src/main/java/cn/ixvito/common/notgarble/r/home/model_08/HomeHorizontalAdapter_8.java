/*
 * Builds one view per strip entry, each with a title and an icon looked up by position. If any
 * title in the list is longer than five characters, every row switches to a two-line layout with a
 * resized icon. Title text is formatted through the hosting activity, so the context must be a
 * HomeActivity_8.
 */
package cn.ixvito.common.notgarble.r.home.model_08;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.widget.synsc.homehrizontal.BaseHomeHorizontalAdapter;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.List;

import net.tsz.afinal.log.Logger;

public class HomeHorizontalAdapter_8 extends BaseHomeHorizontalAdapter {
	private static final String TAG = HomeHorizontalAdapter_8.class.getSimpleName();
	private Context context;
	private List<BaseHomeBean> list;
	/**
	 * Once checkTitleLenght sets this flag, nothing resets it, so every later row keeps the
	 * two-line layout.
	 */
	private boolean flag;
	private int mMaxLenght=5;
	private int mMaxCount=10;

	public HomeHorizontalAdapter_8(Context context,
			List<BaseHomeBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, ViewGroup parent) {
		// A new row is inflated on every call.
		View view = View.inflate(context, R.layout.listitem_home_horizontal, null);
		TextView titleView = (TextView) view.findViewById(R.id.tv_horizontal_title);
		ImageView iconView = (ImageView) view.findViewById(R.id.iv_horizontal_icon);
		setData(position, titleView,iconView);
		return view;
	}
	
	/**
	 * 检查标题字数是否超出最大字数
	 */
	private void checkTitleLenght(){
		for(int i=0;i<list.size();i++){
			if (list.get(i).title.length()>mMaxLenght) {
				flag=true;
				break;
			}
		}
	}
	
	/**
	 * 通过名称查找图标资源id
	 */
	private int getResId(int position){
		// Position 0 looks up the drawable "m_icon1". getIdentifier returns 0 when no drawable has
		// that name.
		String sourceName="m_icon";
		String name=sourceName+(position+1);
		Logger.d(TAG, "name="+name);
		int identifier = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return identifier;
	}
	
	private void setData(int position, TextView titleView,ImageView iconView){
		checkTitleLenght();
		BaseHomeBean bean = list.get(position);
		if (bean != null) {
			String text = ((HomeActivity_8)context).getProcessTitleText(bean.title,mMaxLenght,mMaxCount);
			// Titles of five characters or fewer get a trailing newline, so every row occupies two
			// lines and the titles line up.
			if (flag) {
				if (text.length()<=mMaxLenght) {
					text = text+"\n";
				}
				int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.item_horizontal_2line_icon_size);
				int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.item_horizontal_2line_icon_margin_top);
				LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
				param.topMargin=dimensionPixelSize2;
				iconView.setLayoutParams(param);
			}
			titleView.setText(text);
			// fontcolor must be a string that Color.parseColor accepts, or the call throws.
			titleView.setTextColor(Color.parseColor(bean.fontcolor));
			if ("hide".equals(bean.fontdisplay)) {
				titleView.setVisibility(View.GONE);
			}
			if ("hide".equals(bean.micondisplay)) {
				iconView.setVisibility(View.GONE);
			}
		}
		// The icon is set even when the bean is null, because the lookup uses only the position.
		iconView.setImageResource(getResId(position));
	}
}
