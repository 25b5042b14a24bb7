/*
 * Binds a list of home-screen entries to list rows. Each row shows one entry's icon and title on
 * one half and a user-defined tile on the other, with the sides alternating by position. getView
 * picks a branch by position parity and by whether the position is the slot mMaxCount - 1; with
 * hasMore set, that slot becomes a separate "more" row. Clicks on an entry half post the position
 * to the shared Handler, and clicks on the "more" row post 10. Clicks on the user-defined half go
 * through onclick, which builds a HomeIcon and starts the activity ModelBiz chooses for it.
 */
package cn.ixvito.common.notgarble.r.home.model_30;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.biz.ModelBiz;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.UserDefined;

import java.util.List;

import net.tsz.afinal.log.Logger;

public class MyAdapter extends BaseAdapter {
	/**
	 * Indexed by the same position as mlist: onclick reads entry i for the user-defined half of
	 * row i, and does nothing when the list has no entry at i.
	 */
	private List<UserDefined> userDefineds;
	private List<BaseHomeBean> mlist;
	private Context mContext;
	/**
	 * Position mMaxCount - 1 is the last slot. It never gets the normal two-half binding, and with
	 * hasMore it shows the "more" row.
	 */
	private int mMaxCount;
	private boolean hasMore;
	private ModelBiz modelBiz;
	/**
	 * Receives each click on an entry half as an empty message whose what is the row position, and
	 * 10 for the "more" row.
	 */
	Handler handler;

	public MyAdapter(Context mContext, List<BaseHomeBean> mlist,
			boolean hasMore, int mMaxCount, List<UserDefined> userDefineds,
			ModelBiz modelBiz, Handler handler) {
		this.hasMore = hasMore;
		this.mContext = mContext;
		this.mlist = mlist;
		this.mMaxCount = mMaxCount;
		this.userDefineds = userDefineds;
		this.modelBiz = modelBiz;
		this.handler = handler;
	}

	/**
	 * Acts only when userDefineds has an entry at i with both layout and code set. It copies
	 * title, layout, param and code into a new HomeIcon and opens it through
	 * startActivityByHomeIcon.
	 */
	final void onclick(int i) {
		@SuppressWarnings("rawtypes")
		HomeIcon home = new HomeIcon();
		if (userDefineds.size() > i) {
			if (userDefineds.get(i).layout != null
					&& userDefineds.get(i).code != null) {
				home.title = userDefineds.get(i).title;
				home.layout = userDefineds.get(i).layout;
				home.param = userDefineds.get(i).param;
				home.code = userDefineds.get(i).code;
				Logger.d("devuser", "----->homeicon title " + home.title);
				startActivityByHomeIcon(home);
			}
		}
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Resolves the drawable named m_icon plus the 1-based position, so position 0 maps to m_icon1.
	 * getIdentifier returns 0 when the package has no such drawable.
	 */
	public int getResId(int i) {
		String iconName = "m_icon" + (i + 1);
		return mContext.getResources().getIdentifier(iconName, "drawable",
				mContext.getPackageName());
	}

	/**
	 * Same lookup with the user_defined prefix, so position 3 resolves user_defined4; used as the
	 * background of the user-defined half.
	 */
	public int getResIdForUserDefined(int i) {
		String iconName = "user_defined" + (i + 1);
		return mContext.getResources().getIdentifier(iconName, "drawable",
				mContext.getPackageName());
	}

	/**
	 * Same lookup with the m_bg prefix; used for the entry container and for the "more"
	 * background.
	 */
	public int getResIdForbg(int i) {
		String iconName = "m_bg" + (i + 1);
		return mContext.getResources().getIdentifier(iconName, "drawable",
				mContext.getPackageName());
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup arg2) {
		Holder holder;
		// A recycled view without a Holder tag, such as a previously returned "more" row, is not
		// reused, and a fresh home_30 row is inflated instead.
		if (convertView == null || !(convertView.getTag() instanceof Holder)) {
			convertView = View.inflate(mContext, R.layout.home_30, null);
			holder = new Holder();
			holder.home_30_leftiv = (ImageView) convertView
					.findViewById(R.id.home_30_leftiv);
			holder.home_30_lefttv = (TextView) convertView
					.findViewById(R.id.home_30_lefttv);
			holder.home_30_leftll = (LinearLayout) convertView
					.findViewById(R.id.home_30_leftll);
			holder.home_30_leftllcontainer = (LinearLayout) convertView
					.findViewById(R.id.home_30_leftllcontainer);
			holder.home_30_rightiv = (ImageView) convertView
					.findViewById(R.id.home_30_rightiv);
			holder.home_30_righttv = (TextView) convertView
					.findViewById(R.id.home_30_righttv);
			holder.home_30_rightll = (LinearLayout) convertView
					.findViewById(R.id.home_30_rightll);
			holder.home_30_rightllcontainer = (LinearLayout) convertView
					.findViewById(R.id.home_30_rightllcontainer);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Every row, reused or new, is forced to the shared item height from HomeActivity_30.
		LayoutParams layoutParams222 = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, HomeActivity_30.ItemHeight);
		convertView.setLayoutParams(layoutParams222);

		// The "more" row is built on every call but returned only in the last-slot branch. Its
		// background comes from m_bg for this position.
		View viewmore = View.inflate(mContext, R.layout.home_home_30_more, null);
		LayoutParams layout30more = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, HomeActivity_30.ItemHeight);
		viewmore.setLayoutParams(layout30more);
		ImageView home_home_30_moreiv = (ImageView) viewmore
				.findViewById(R.id.home_home_30_moreiv);
		TextView home_home_30_moretv = (TextView) viewmore
				.findViewById(R.id.home_home_30_moretv);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = 5;
		params.gravity = Gravity.CENTER;
		home_home_30_moretv.setLayoutParams(params);
		LinearLayout home_home_30_morebg = (LinearLayout) viewmore
				.findViewById(R.id.home_home_30_morebg);
		home_home_30_morebg.setBackgroundResource(getResIdForbg(i));
		LinearLayout home_home_30_morell = (LinearLayout) viewmore
				.findViewById(R.id.home_home_30_morell);

		LinearLayout home_30_ll_holder = (LinearLayout) convertView
				.findViewById(R.id.home_30_ll_holder);
		LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvparams.topMargin = 12;
		tvparams.gravity = Gravity.CENTER;

		holder.home_30_leftiv.setLayoutParams(tvparams);
		holder.home_30_righttv.setLayoutParams(tvparams);
		// Visibilities are reset before binding because a recycled row may still carry GONE from
		// an entry whose icon or title was hidden.
		home_30_ll_holder.setVisibility(View.VISIBLE);
		holder.home_30_leftiv.setVisibility(View.VISIBLE);
		holder.home_30_lefttv.setVisibility(View.VISIBLE);
		holder.home_30_rightiv.setVisibility(View.VISIBLE);
		holder.home_30_righttv.setVisibility(View.VISIBLE);
		// Even positions put the entry on the left and the user-defined tile on the right; odd
		// positions swap the sides.
		if (i % 2 == 0 && mMaxCount - 1 != i) {
			// Color.parseColor throws IllegalArgumentException for text it cannot parse, so each
			// bean's bgcolor and fontcolor must be color strings such as #RRGGBB.
			holder.home_30_leftll.setBackgroundColor(Color.parseColor(mlist
					.get(i).bgcolor));
			holder.home_30_leftllcontainer.setBackgroundResource(getResIdForbg(i));
			holder.home_30_rightll.setBackgroundResource(getResIdForUserDefined(i));
			// left
			holder.home_30_leftllcontainer
					.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// The handler gets the row position as the message what, so row 4
							// sends what = 4.
							handler.sendEmptyMessage(i);
						}
					});
			// right
			holder.home_30_rightll.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onclick(i);
				}
			});
			// If micondisplay is neither show nor hide, no branch runs. The half then keeps its
			// reset visibility and gets no new icon or text.
			if (mlist.get(i).micondisplay.equals("show")
					&& mlist.get(i).fontdisplay.equals("show")) {
				holder.home_30_leftiv.setImageResource(getResId(i));
				String str = mlist.get(i).title;
				// Titles of eight or more characters break after the eighth: ABCDEFGHIJ becomes
				// ABCDEFGH, a newline, then IJ. A title of exactly eight characters gets an empty
				// second line.
				if ((str.length() >= 8)) {
					String str1 = str.substring(0, 8);
					String str2 = str.substring(8);
					holder.home_30_lefttv.setText(str1 + "\n" + str2);
				} else {
					holder.home_30_lefttv.setText(str);
				}

				holder.home_30_lefttv.setTextColor(Color.parseColor(mlist.get(
						i).fontcolor));
			} else if (mlist.get(i).micondisplay.equals("show")
					&& mlist.get(i).fontdisplay.equals("hide")) {
				holder.home_30_lefttv.setVisibility(View.GONE);
				holder.home_30_leftiv.setImageResource(getResId(i));
			} else if (mlist.get(i).micondisplay.equals("hide")
					&& mlist.get(i).fontdisplay.equals("show")) {
				holder.home_30_leftiv.setVisibility(View.GONE);
				String str = mlist.get(i).title;
				if ((str.length() >= 8)) {
					String str1 = str.substring(0, 8);
					String str2 = str.substring(8);
					holder.home_30_lefttv.setText(str1 + "\n" + str2);
				} else {
					holder.home_30_lefttv.setText(str);
				}
				holder.home_30_lefttv.setTextColor(Color.parseColor(mlist.get(
						i).fontcolor));
			} else if (mlist.get(i).micondisplay.equals("hide")
					&& mlist.get(i).micondisplay.equals("hide")) {
				holder.home_30_leftiv.setVisibility(View.GONE);
				holder.home_30_lefttv.setVisibility(View.GONE);
			}
		} else if (i % 2 != 0 && mMaxCount - 1 != i) {
			// Mirror of the even branch: the entry goes on the right, and the user-defined tile
			// goes on the left with its click routed to onclick.
			holder.home_30_rightll.setBackgroundColor(Color.parseColor(mlist.get(
					i).bgcolor));
			holder.home_30_rightll.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					handler.sendEmptyMessage(i);
				}
			});

			// leftll
			holder.home_30_leftll.setBackgroundResource(getResIdForUserDefined(i));
			holder.home_30_leftll.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onclick(i);
				}
			});
			holder.home_30_rightllcontainer.setBackgroundResource(getResIdForbg(i));

			if (mlist.get(i).micondisplay.equals("show")
					&& mlist.get(i).fontdisplay.equals("show")) {
				holder.home_30_rightiv.setImageResource(getResId(i));
				String str = mlist.get(i).title;
				if ((str.length() >= 8)) {
					String str1 = str.substring(0, 8);
					String str2 = str.substring(8);
					holder.home_30_righttv.setText(str1 + "\n" + str2);
				} else {
					holder.home_30_righttv.setText(str);
				}
				holder.home_30_righttv.setTextColor(Color.parseColor(mlist.get(
						i).fontcolor));
			} else if (mlist.get(i).micondisplay.equals("show")
					&& mlist.get(i).fontdisplay.equals("hide")) {
				holder.home_30_rightiv.setImageResource(getResId(i));
				holder.home_30_righttv.setVisibility(View.GONE);
			} else if (mlist.get(i).micondisplay.equals("hide")
					&& mlist.get(i).fontdisplay.equals("show")) {
				holder.home_30_rightiv.setVisibility(View.GONE);

				String str = mlist.get(i).title;
				if ((str.length() >= 8)) {
					String str1 = str.substring(0, 8);
					String str2 = str.substring(8);
					holder.home_30_righttv.setText(str1 + "\n" + str2);
				} else {
					holder.home_30_righttv.setText(str);
				}
				holder.home_30_righttv.setTextColor(Color.parseColor(mlist.get(
						i).fontcolor));
			} else if (mlist.get(i).micondisplay.equals("hide")
					&& mlist.get(i).micondisplay.equals("hide")) {
				holder.home_30_righttv.setVisibility(View.GONE);
				holder.home_30_rightiv.setVisibility(View.GONE);
			}
		} else if (hasMore && mMaxCount - 1 == i) {
			home_30_ll_holder.setVisibility(View.GONE);
			home_home_30_morell.setBackgroundColor(Color.parseColor(mlist.get(i).bgcolor));
			home_home_30_morell.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The "more" row sends the fixed message code 10 rather than its own position.
					handler.sendEmptyMessage(10);
				}
			});
			if (mlist.get(i).micondisplay.equals("show")
					&& mlist.get(i).fontdisplay.equals("show")) {
				home_home_30_moreiv.setBackgroundResource(getResId(i));
				// Unlike item rows, the "more" title is shown without the eight-character line
				// break.
				home_home_30_moretv.setText(mlist.get(i).title);
				home_home_30_moretv.setTextColor(Color.parseColor(mlist.get(i).fontcolor));
			} else if (mlist.get(i).micondisplay.equals("show")
					&& mlist.get(i).fontdisplay.equals("hide")) {
				home_home_30_moreiv.setBackgroundResource(getResId(i));
				home_home_30_moretv.setVisibility(View.GONE);
			} else if (mlist.get(i).micondisplay.equals("hide")
					&& mlist.get(i).fontdisplay.equals("show")) {
				home_home_30_moretv.setText(mlist.get(i).title);
				home_home_30_moretv.setTextColor(Color.parseColor(mlist.get(i).fontcolor));
				home_home_30_moreiv.setVisibility(View.GONE);
			} else if (mlist.get(i).micondisplay.equals("hide")
					&& mlist.get(i).micondisplay.equals("hide")) {
				home_home_30_moreiv.setVisibility(View.GONE);
				home_home_30_moretv.setVisibility(View.GONE);
			}
			convertView = viewmore;
		} else {
			convertView = null;
		}
		return convertView;
	}

	/**
	 * ModelBiz chooses the target activity class from the HomeIcon, which reaches that activity as
	 * the homeIcon extra.
	 */
	protected void startActivityByHomeIcon(@SuppressWarnings("rawtypes") HomeIcon home) {
		Intent intent = new Intent(mContext, modelBiz.getHomePageClass(home));
		intent.putExtra("homeIcon", home);
		mContext.startActivity(intent);
	}

	/**
	 * Caches the eight view lookups of a home_30 row so recycled rows skip findViewById. It is
	 * stored as the row's tag.
	 */
	class Holder {
		ImageView home_30_leftiv;
		TextView home_30_lefttv;
		LinearLayout home_30_leftll;
		LinearLayout home_30_rightll;
		ImageView home_30_rightiv;
		TextView home_30_righttv;
		LinearLayout home_30_rightllcontainer;
		LinearLayout home_30_leftllcontainer;
	}
}
