/*
 * Binds a zigzag list where each row shows one round icon on alternating sides and, on the
 * opposite side, the title of the item before it. getCount adds one trailing row, so setData sees
 * positions 0 to mList.size(). Row 0 shows the first-row layout, even rows put the icon on the
 * right, odd rows on the left, and the trailing row shows only the last title. Tapping a row's
 * icon half sends its position through the handler, and titles are processed by the
 * HomeActivity_21 that must be the context.
 */
package cn.ixvito.common.notgarble.r.home.model_21;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.List;

public class HomeListAdapter21 extends MyBaseAdapter<BaseHomeBean> {

	/**
	 * Receives one Message per icon tap, with what set to the row position; only the
	 * three-argument constructor sets it.
	 */
	private Handler handler;

	public HomeListAdapter21(List<BaseHomeBean> list, Context context) {
		super(list, context);
	}
	public HomeListAdapter21(List<BaseHomeBean> list, Context context,Handler handler) {
		super(list, context);
		this.handler=handler;
	}

	/**
	 * Views are recycled, so every branch sets visibility for both sides and for the first-row
	 * layout. Click listeners are only added, so each branch makes the half without a round icon
	 * unclickable, and the trailing row both halves.
	 */
	private void setData(ViewHolder holder, final int position) {
		//基础数据
		if (position == 0) {
			// Row 0 puts its icon on the right and shows the first-row layout instead of a title,
			// since no earlier item has a title to show.
			setLeftVisivility(holder, View.INVISIBLE);
			setRightVisivility(holder, View.VISIBLE);
			/**0版本*/
			holder.leftTV.setVisibility(View.GONE);
			holder.rightTV.setVisibility(View.GONE);
			holder.firstLienLayout.setVisibility(View.VISIBLE);
			
			holder.rightLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sendToActivity(position);
				}
			});
			holder.leftLayout.setClickable(false);
		} else if (position % 2 == 0) {/**1/3/....版本*/
			// Even rows put the icon on the right and the previous item's title in the left text.
			setLeftVisivility(holder, View.INVISIBLE);
			setRightVisivility(holder, View.VISIBLE);
			
			holder.leftTV.setVisibility(View.VISIBLE);
			holder.rightTV.setVisibility(View.GONE);
			holder.firstLienLayout.setVisibility(View.GONE);
			
			holder.rightLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sendToActivity(position);
				}
			});
			holder.leftLayout.setClickable(false);
		} else if (position % 2 != 0) {/**2/4/....版本*/
			// Odd rows mirror the even ones, with the icon on the left and the title on the right.
			setLeftVisivility(holder, View.VISIBLE);
			setRightVisivility(holder, View.INVISIBLE);
			
			holder.leftTV.setVisibility(View.GONE);
			holder.rightTV.setVisibility(View.VISIBLE);
			holder.firstLienLayout.setVisibility(View.GONE);
			
			holder.leftLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sendToActivity(position);
				}
			});
			holder.rightLayout.setClickable(false);
		}
		// 最后一个版本
		if (position == mList.size()) {
			// Runs after the parity branch and overrides it for the extra row from getCount: no
			// icon, only the last item's raw title on the side the parity picks. With 3 items,
			// position 3 is odd, so rightTV shows item 2's title.
			if (position % 2 == 0) {//奇数--左圆形
				holder.leftTV.setVisibility(View.VISIBLE);
				holder.rightTV.setVisibility(View.GONE);
				holder.leftTV.setText(mList.get(position - 1).title);
			} else {//偶数：右圆形
				holder.rightTV.setVisibility(View.VISIBLE);
				holder.leftTV.setVisibility(View.GONE);
				holder.rightTV.setText(mList.get(position - 1).title);
			}
			setLeftVisivility(holder, View.INVISIBLE);
			setRightVisivility(holder, View.INVISIBLE);
			holder.leftLayout.setClickable(false);
			holder.rightLayout.setClickable(false);
			holder.firstLienLayout.setVisibility(View.GONE);
		}
		if (position != mList.size()) {// 防止数组溢出
			BaseHomeBean bean = mList.get(position);
			//图片
			holder.leftIconImage.setImageResource(getResourceId("m_icon" + (position + 1)));
			holder.rightIconImage.setImageResource(getResourceId("m_icon" + (position + 1)));
			
			//背景颜色
			GradientDrawable gradientDrawableLeft = (GradientDrawable) holder.leftRoundLL.getBackground().mutate();
			// mutate() gives this row its own drawable state, so the color does not spread to
			// other views inflated from the same background; bgcolor must be a format
			// Color.parseColor accepts or it throws.
			gradientDrawableLeft.setColor(Color.parseColor(bean.bgcolor));
			GradientDrawable gradientDrawableRight = (GradientDrawable) holder.rightRoundLL.getBackground().mutate();
			gradientDrawableRight.setColor(Color.parseColor(bean.bgcolor));
			//模块名称
			if (position > 0 && position < mList.size()) {/**第一个有显示过了*/
				// Each row's text names the item before it, passed through the activity's title
				// processing; the cast requires the context to be a HomeActivity_21.
				String processTitleText = ((HomeActivity_21) context).getProcessTitleText(mList.get(position - 1).title);
				holder.leftTV.setText(processTitleText);
				holder.rightTV.setText(processTitleText);
			}
		}

	}

	/**
	 * 设置左边的圆形背景和竖线的可见性
	 * @param visibility View的可见性
	 */
	private void setLeftVisivility(ViewHolder holder, int visibility) {
		holder.leftRoundLL.setVisibility(visibility);
		holder.leftLine.setVisibility(visibility);
	}
	/**
	 * 设置右边的圆形背景和竖线的可见性
	 * @param visibility View的可见性
	 */
	private void setRightVisivility(ViewHolder holder, int visibility) {
		holder.rightRoundLL.setVisibility(visibility);
		holder.rightLine.setVisibility(visibility);
	}
	
	@Override
	public int getCount() {
		// Adds one row past the data to hold the last title; an empty list stays at zero rows, so
		// no trailing row appears.
		return super.getCount()!=0?super.getCount()+1:super.getCount();
	}
	
	public int getResourceId(String defType) {
		// Looks up a drawable by name in the app's package; returns 0 when no drawable has that
		// name.
		return context.getResources().getIdentifier(defType, "drawable", context.getPackageName());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// New rows are inflated once and their child views cached in a ViewHolder on the tag;
			// recycled rows reuse it, and setData rewrites every part that varies.
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout21_item, null);
			
			holder.firstLienLayout=convertView.findViewById(R.id.firstLieLayout);
			holder.linearLayout=(LinearLayout) convertView.findViewById(R.id.layout21_ll);
			holder.leftLayout = convertView.findViewById(R.id.left_layout);
			holder.leftRoundLL = (LinearLayout) convertView.findViewById(R.id.left_round_ll);
			holder.leftIconImage = (ImageView) convertView.findViewById(R.id.left_icon_im);
			holder.leftLine = convertView.findViewById(R.id.left_line);
			holder.leftTV=(TextView) convertView.findViewById(R.id.left_buss_name_tv);
			
			holder.rightLayout = convertView.findViewById(R.id.right_layout);
			holder.rightRoundLL=(LinearLayout) convertView.findViewById(R.id.right_round_ll);
			holder.rightIconImage=(ImageView) convertView.findViewById(R.id.right_icon_im);
			holder.rightLine=convertView.findViewById(R.id.right_line);
			holder.rightTV=(TextView) convertView.findViewById(R.id.right_buss_name_tv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		setData(holder, position);
		
		return convertView;
	}
	protected void sendToActivity(int position) {
		Message msg = Message.obtain();
		// The row position travels as what, so the handler can tell which icon was tapped.
		msg.what = position;
		handler.sendMessage(msg);
	}
	/**
	 * Caches one row's views, split into left and right halves that each hold a round background,
	 * icon, line and title.
	 */
	static class ViewHolder {
		/**0版本*/
		View firstLienLayout;
		/**包含item*/
		LinearLayout linearLayout;
		/**左边整个布局*/
		View leftLayout;
		/**圆形背景*/
		LinearLayout leftRoundLL;
		ImageView leftIconImage;
		View leftLine;
		TextView leftTV;
		
		/**右边整个布局*/
		View rightLayout;
		/**圆形背景*/
		LinearLayout rightRoundLL;
		ImageView rightIconImage;
		View rightLine;
		TextView rightTV;
	}
}
