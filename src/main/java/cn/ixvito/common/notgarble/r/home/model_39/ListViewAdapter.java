/*
 * Lays out a flat list of home entries as rows of three tiles, using one row layout on even rows
 * and another on odd rows. Row r shows entries r*3, r*3+1 and r*3+2. getView inflates the row's
 * layout and binds its views into shared fields, then setItemData fills in colors, m_bg and m_icon
 * drawables and titles, and hides unused cells on a short last row. Each filled tile gets a
 * listener that sends its entry index to the supplied Handler as Message.what. Because the view
 * fields are shared, binding and filling must happen within the same getView call.
 */
package cn.ixvito.common.notgarble.r.home.model_39;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<BaseHomeBean> mList;
	/**
	 * Two row types: even rows use listview_item_39 with tiles 1 to 3, and odd rows use
	 * listview_item_39_type_2 with tiles 4 to 6.
	 */
	private final int TYPE_COUNT = 2;
	private final int FIRST_TYPE = 0;
	private final int SECOND_TYPE = 1;
	/**
	 * Receives one message per tile tap, carrying the tapped entry's index in what.
	 */
	Handler mHandler;

	public ListViewAdapter(Context mContext, List<BaseHomeBean> mList,
			Handler mHandler) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		// Rows needed for three tiles per row, rounded up. For example, 7 entries gives 7/3 = 2
		// with remainder 1, so 3 rows; 6 entries gives exactly 2 rows; 0 entries gives 0.
		return mList.size() % 3 == 0 ? mList.size() / 3 : (mList.size() / 3 + 1);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Alternates the two layouts: rows 0, 2, 4 get FIRST_TYPE and rows 1, 3, 5 get
		// SECOND_TYPE.
		return position % 2 == 0 ? FIRST_TYPE : SECOND_TYPE;
	}

	/**
	 * Looks up the drawable named m_icon plus the 0-based entry index plus one, so entry 0 uses
	 * m_icon1. getIdentifier returns 0 when no such drawable exists.
	 */
	public int getResId(int position) {
		String name = "m_icon" + (position + 1);
		return mContext.getResources().getIdentifier(name, "drawable",
				mContext.getPackageName());
	}

	/**
	 * Same lookup with the m_bg prefix; entry 5 resolves m_bg6. The result is used as the
	 * container background.
	 */
	public int getResIdForLinearLayout(int position) {
		String name = "m_bg" + (position + 1);
		return mContext.getResources().getIdentifier(name, "drawable",
				mContext.getPackageName());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row view is inflated on every call and convertView is not reused. So visibility
		// and gravity changes made by setItemData never carry over from an earlier row.
		switch (getItemViewType(position)) {
		case FIRST_TYPE:
			convertView = View.inflate(mContext, R.layout.listview_item_39,
					null);
			// Points the shared even-row fields at this fresh row's views. setItemData must follow
			// before another getView call overwrites the fields.
			initItemOne(convertView);
			break;

		case SECOND_TYPE:
			convertView = View.inflate(mContext,
					R.layout.listview_item_39_type_2, null);
			initItemTwo(convertView);
			break;
		default:
			break;
		}
		// Fills whichever field set was just bound, chosen by the same even/odd test as
		// getItemViewType.
		setItemData(position);
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	/**
	 * Views of the even-row layout. They always refer to the views of the even row inflated most
	 * recently.
	 */
	private ImageView home_39_icon_1;// listview_item_39中控件
	private ImageView home_39_icon_2;
	private ImageView home_39_icon_3;
	private LinearLayout home_39_containter_1;
	private LinearLayout home_39_containter_2;
	private LinearLayout home_39_containter_3;
	private LinearLayout home_39_bg_1;
	private LinearLayout home_39_bg_2;
	private LinearLayout home_39_bg_3;
	private TextView home_39_title_1;
	private TextView home_39_title_2;
	private TextView home_39_title_3;
	/**
	 * Views of the odd-row layout, refreshed the same way by initItemTwo.
	 */
	private ImageView home_39_icon_4;// listview_item_39_type_2中控件
	private ImageView home_39_icon_5;
	private ImageView home_39_icon_6;
	private LinearLayout home_39_containter_4;
	private LinearLayout home_39_containter_5;
	private LinearLayout home_39_containter_6;
	private LinearLayout home_39_bg_4;
	private LinearLayout home_39_bg_5;
	private LinearLayout home_39_bg_6;
	private TextView home_39_title_4;
	private TextView home_39_title_5;
	private TextView home_39_title_6;

	/**
	 * 获得第一个item控件
	 * 
	 * @param convertView
	 */
	public void initItemOne(View convertView) {
		// Each cell has three parts: bg is the tap target and carries bgcolor, the container
		// carries the m_bg drawable, and the icon and title show the m_icon drawable and the text.
		home_39_bg_1 = (LinearLayout) convertView
				.findViewById(R.id.home_39_bg_1);
		home_39_bg_2 = (LinearLayout) convertView
				.findViewById(R.id.home_39_bg_2);
		home_39_bg_3 = (LinearLayout) convertView
				.findViewById(R.id.home_39_bg_3);
		home_39_containter_1 = (LinearLayout) convertView
				.findViewById(R.id.home_39_containter_1);
		home_39_containter_2 = (LinearLayout) convertView
				.findViewById(R.id.home_39_containter_2);
		home_39_containter_3 = (LinearLayout) convertView
				.findViewById(R.id.home_39_containter_3);
		// 当前item中控件
		home_39_icon_1 = (ImageView) convertView
				.findViewById(R.id.home_39_icon_1);
		home_39_icon_2 = (ImageView) convertView
				.findViewById(R.id.home_39_icon_2);
		home_39_icon_3 = (ImageView) convertView
				.findViewById(R.id.home_39_icon_3);

		// 文本
		home_39_title_1 = (TextView) convertView
				.findViewById(R.id.home_39_title_1);
		home_39_title_2 = (TextView) convertView
				.findViewById(R.id.home_39_title_2);
		home_39_title_3 = (TextView) convertView
				.findViewById(R.id.home_39_title_3);

	}

	public void initItemTwo(View convertView) {
		// Same binding as initItemOne, for the odd-row cells 4 to 6.
		home_39_bg_4 = (LinearLayout) convertView
				.findViewById(R.id.home_39_bg_4);
		home_39_bg_5 = (LinearLayout) convertView
				.findViewById(R.id.home_39_bg_5);
		home_39_bg_6 = (LinearLayout) convertView
				.findViewById(R.id.home_39_bg_6);
		home_39_containter_4 = (LinearLayout) convertView
				.findViewById(R.id.home_39_containter_4);
		home_39_containter_5 = (LinearLayout) convertView
				.findViewById(R.id.home_39_containter_5);
		home_39_containter_6 = (LinearLayout) convertView
				.findViewById(R.id.home_39_containter_6);
		// 当前item中控件
		home_39_icon_4 = (ImageView) convertView
				.findViewById(R.id.home_39_icon_4);
		home_39_icon_5 = (ImageView) convertView
				.findViewById(R.id.home_39_icon_5);
		home_39_icon_6 = (ImageView) convertView
				.findViewById(R.id.home_39_icon_6);

		// 文本
		home_39_title_4 = (TextView) convertView
				.findViewById(R.id.home_39_title_4);
		home_39_title_5 = (TextView) convertView
				.findViewById(R.id.home_39_title_5);
		home_39_title_6 = (TextView) convertView
				.findViewById(R.id.home_39_title_6);

	}

	/**
	 * 第一个item的第一个界面点击事件
	 * 
	 * @param position
	 */
	public void item1_one_click(final int position) {
		// The listener captures the row position, so the first tile of row r posts r*3; for
		// example, row 2 posts 6.
		home_39_bg_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Message msg = Message.obtain();
				msg.what = position * 3;
				mHandler.sendMessage(msg);
			}
		});

	}

	public void item1_three_click(final int position) {
		home_39_bg_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Message msg = Message.obtain();
				// The third tile posts r*3+2; row 1 posts 5.
				msg.what = position * 3 + 2;
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 第一个item的第二个界面点击事件
	 * 
	 * @param position
	 */
	public void item1_two_click(final int position) {
		home_39_bg_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Message msg = Message.obtain();
				// The second tile posts r*3+1; row 0 posts 1.
				msg.what = position * 3 + 1;
				mHandler.sendMessage(msg);
			}
		});
	}

	public void item2_one_click(final int position) {
		// Odd-row listeners compute the same indices as the even-row ones, so row 1's first tile
		// posts 3, right after row 0's last tile at 2.
		home_39_bg_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Message msg = Message.obtain();

				msg.what = position * 3;
				mHandler.sendMessage(msg);
			}
		});
	}

	public void item2_two_click(final int position) {
		home_39_bg_5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Message msg = Message.obtain();

				msg.what = position * 3 + 1;
				mHandler.sendMessage(msg);
			}
		});
	}

	public void item2_three_click(final int position) {
		home_39_bg_6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Message msg = Message.obtain();

				msg.what = position * 3 + 2;
				mHandler.sendMessage(msg);
			}
		});
	}

	public void setItemData(int position) {
		// Even rows fill the item_39 fields and odd rows the type_2 fields. In each branch, the
		// remainder of the entry count decides whether the last row is partial.
		if (position % 2 == 0) {
			if (mList.size() % 3 == 1) {
				// position equals size/3 only on the last row when the remainder is non-zero. For
				// example, with 7 entries the rows are 0 to 2 and row 2 is the last.
				if (position == mList.size() / 3) {
					// One entry is left over, so only the first cell is filled, from entry
					// position*3; with 7 entries that is entry 6. The title text is set as given,
					// without the five-character wrap or the hide checks.
					home_39_bg_1.setBackgroundColor(Color.parseColor(mList
							.get(position * 3).bgcolor));
					home_39_containter_1
							.setBackgroundResource(getResIdForLinearLayout(position * 3));// 设置图片
					home_39_title_1.setText(mList.get(position * 3).title);
					home_39_title_1.setTextColor(Color.parseColor(mList.get(
							position * 3).fontcolor));
					home_39_icon_1.setImageResource(getResId(position * 3));
					item1_one_click(position);

					// The two unused cells are hidden, and no listeners are attached to them.
					home_39_containter_2.setVisibility(View.GONE);
					home_39_containter_3.setVisibility(View.GONE);

				} else {
					// Every row before the last one is full, so indices r*3 to r*3+2 all exist.
					setItemOneData(position);
					item1_one_click(position);
					item1_two_click(position);
					item1_three_click(position);
				}
			} else if (mList.size() % 3 == 2) {
				// Two entries are left over; for example, with 8 entries row 2 shows entries 6 and
				// 7 and hides the third cell.
				if (position == mList.size() / 3) {
					home_39_bg_1.setBackgroundColor(Color.parseColor(mList
							.get(position * 3).bgcolor));
					home_39_bg_2.setBackgroundColor(Color.parseColor(mList.get(
							position * 3 + 1).bgcolor));
					home_39_containter_1
							.setBackgroundResource(getResIdForLinearLayout(position * 3));// 设置图片
					home_39_containter_2
							.setBackgroundResource(getResIdForLinearLayout(position * 3 + 1));// 设置图片
					home_39_title_1.setText(mList.get(position * 3).title);
					home_39_title_2
							.setText(mList.get(position * 3 + 1).title);
					home_39_title_1.setTextColor(Color.parseColor(mList.get(
							position * 3).fontcolor));
					home_39_title_2.setTextColor(Color.parseColor(mList.get(
							position * 3 + 1).fontcolor));
					home_39_icon_1.setImageResource(getResId(position * 3));
					home_39_icon_2.setImageResource(getResId(position * 3 + 1));
					item1_one_click(position);
					item1_two_click(position);

					home_39_containter_3.setVisibility(View.GONE);

				} else {
					setItemOneData(position);
					item1_one_click(position);
					item1_two_click(position);
					item1_three_click(position);
				}
			} else {
				// The entry count is a multiple of 3, so every row has three tiles.
				setItemOneData(position);
				item1_one_click(position);
				item1_two_click(position);
				item1_three_click(position);
			}
		} else {
			// Odd-row branch with the same remainder rules, applied to cells 4 to 6.
			if (mList.size() % 3 == 1) {
				if (position == mList.size() / 3) {
					// A single leftover entry on an odd last row; for example, with 4 entries row
					// 1 shows only entry 3.
					home_39_bg_4.setBackgroundColor(Color.parseColor(mList
							.get(position * 3).bgcolor));

					home_39_containter_4
							.setBackgroundResource(getResIdForLinearLayout(position * 3));// 设置图片
					home_39_title_4.setText(mList.get(position * 3).title);
					home_39_title_4.setTextColor(Color.parseColor(mList.get(
							position * 3).fontcolor));
					home_39_icon_4.setImageResource(getResId(position * 3));
					item2_one_click(position);

					home_39_containter_5.setVisibility(View.GONE);
					home_39_containter_6.setVisibility(View.GONE);
				} else {
					setItemTwoData(position);
					item2_one_click(position);
					item2_two_click(position);
					item2_three_click(position);
				}
			} else if (mList.size() % 3 == 2) {
				// Two leftover entries on an odd last row; for example, with 5 entries row 1 shows
				// entries 3 and 4.
				if (position == mList.size() / 3) {
					home_39_bg_4.setBackgroundColor(Color.parseColor(mList
							.get(position * 3).bgcolor));
					home_39_bg_5.setBackgroundColor(Color.parseColor(mList.get(
							position * 3 + 1).bgcolor));
					home_39_containter_4
							.setBackgroundResource(getResIdForLinearLayout(position * 3));// 设置图片
					home_39_containter_5
							.setBackgroundResource(getResIdForLinearLayout(position * 3 + 1));// 设置图片

					home_39_title_4.setText(mList.get(position * 3).title);
					home_39_title_5
							.setText(mList.get(position * 3 + 1).title);
					home_39_title_4.setTextColor(Color.parseColor(mList.get(
							position * 3).fontcolor));
					home_39_title_5.setTextColor(Color.parseColor(mList.get(
							position * 3 + 1).fontcolor));
					home_39_icon_4.setImageResource(getResId(position * 3));
					home_39_icon_5.setImageResource(getResId(position * 3 + 1));
					item2_one_click(position);
					item2_two_click(position);

					home_39_containter_6.setVisibility(View.GONE);

				} else {
					setItemTwoData(position);
					item2_one_click(position);
					item2_two_click(position);
					item2_three_click(position);
				}
			} else {
				// Full odd row with all three entries.
				setItemTwoData(position);
				item2_one_click(position);
				item2_two_click(position);
				item2_three_click(position);
			}
		}
	}

	/**
	 * 设置第一个Item数据
	 */
	public void setItemOneData(int position) {
		// Color.parseColor throws IllegalArgumentException for strings it cannot parse. So bgcolor
		// and fontcolor must be values it accepts, such as #RRGGBB or a known color name.
		home_39_bg_1.setBackgroundColor(Color.parseColor(mList
				.get(position * 3).bgcolor));
		home_39_bg_2.setBackgroundColor(Color.parseColor(mList
				.get(position * 3 + 1).bgcolor));
		home_39_bg_3.setBackgroundColor(Color.parseColor(mList
				.get(position * 3 + 2).bgcolor));

		home_39_containter_1
				.setBackgroundResource(getResIdForLinearLayout(position * 3));// 设置图片
		home_39_containter_2
				.setBackgroundResource(getResIdForLinearLayout(position * 3 + 1));// 设置图片
		home_39_containter_3
				.setBackgroundResource(getResIdForLinearLayout(position * 3 + 2));// 设置图片

		home_39_title_1.setTextColor(Color.parseColor(mList.get(position * 3).fontcolor));
		home_39_title_2.setTextColor(Color.parseColor(mList.get(position * 3 + 1).fontcolor));
		home_39_title_3.setTextColor(Color.parseColor(mList.get(position * 3 + 2).fontcolor));

		home_39_icon_1.setImageResource(getResId(position * 3));
		home_39_icon_2.setImageResource(getResId(position * 3 + 1));
		home_39_icon_3.setImageResource(getResId(position * 3 + 2));

		// 文本显示隐藏
		if ("hide".equals(mList.get(position * 3).fontdisplay)) {
			home_39_title_1.setVisibility(View.GONE);
		}
		if ("hide".equals(mList.get(position * 3 + 1).fontdisplay)) {
			home_39_title_2.setVisibility(View.GONE);
		}
		if ("hide".equals(mList.get(position * 3 + 2).fontdisplay)) {
			home_39_title_3.setVisibility(View.GONE);
		}
		// 图片
		if ("hide".equals(mList.get(position * 3).micondisplay)) {
			home_39_icon_1.setVisibility(View.GONE);
			home_39_title_1.setGravity(Gravity.CENTER);
		}
		if ("hide".equals(mList.get(position * 3 + 1).micondisplay)) {
			home_39_icon_2.setVisibility(View.GONE);
			home_39_title_2.setGravity(Gravity.CENTER);
		}
		if ("hide".equals(mList.get(position * 3 + 2).micondisplay)) {
			home_39_icon_3.setVisibility(View.GONE);
			home_39_title_3.setGravity(Gravity.CENTER);
		}

		// 文本内容

		String title_1 = mList.get(position * 3).title;
		String title_2 = mList.get(position * 3 + 1).title;
		String title_3 = mList.get(position * 3 + 2).title;

		// Titles are split into lines of five characters. Up to 5 characters are shown as they
		// are.
		if (title_1.length() <= 5) {
			home_39_title_1.setText(title_1);
		} else if (title_1.length() >= 10) {
			String s_1 = title_1.substring(0, 5);
			s_1 += "\n";
			String s_2 = title_1.substring(5, 10);
			s_2 = s_1 + s_2;
			home_39_title_1.setText(s_2);

		} else {
			String s_1 = title_1.substring(0, 5);
			s_1 += "\n";
			String s_2 = title_1.substring(5);
			s_2 = s_1 + s_2;
			home_39_title_1.setText(s_2);
		}
		if (title_2.length() <= 5) {
			home_39_title_2.setText(title_2);
		} else if (title_2.length() >= 10) {
			String s_1 = title_2.substring(0, 5);
			s_1 += "\n";
			String s_2 = title_2.substring(5, 10);
			s_2 = s_1 + s_2;
			home_39_title_2.setText(s_2);
		} else {
			String s_1 = title_2.substring(0, 5);
			s_1 += "\n";
			String s_2 = title_2.substring(5);
			s_2 = s_1 + s_2;
			home_39_title_2.setText(s_2);
		}
		if (title_3.length() <= 5) {
			home_39_title_3.setText(title_3);
		} else if (title_3.length() >= 10) {
			String s_1 = title_3.substring(0, 5);
			s_1 += "\n";
			String s_2 = title_3.substring(5, 10);
			s_2 = s_1 + s_2;
			home_39_title_3.setText(s_2);
		} else {
			String s_1 = title_3.substring(0, 5);
			s_1 += "\n";
			String s_2 = title_3.substring(5);
			s_2 = s_1 + s_2;
			home_39_title_3.setText(s_2);
		}

	}

	/**
	 * 设置第二个Item数据
	 */
	public void setItemTwoData(int position) {
		// Counterpart of setItemOneData for the odd-row cells 4 to 6, with the same index
		// arithmetic, hide rules and title wrapping.
		home_39_bg_4.setBackgroundColor(Color.parseColor(mList
				.get(position * 3).bgcolor));
		home_39_bg_5.setBackgroundColor(Color.parseColor(mList
				.get(position * 3 + 1).bgcolor));
		home_39_bg_6.setBackgroundColor(Color.parseColor(mList
				.get(position * 3 + 2).bgcolor));

		home_39_containter_4
				.setBackgroundResource(getResIdForLinearLayout(position * 3));// 设置图片
		home_39_containter_5
				.setBackgroundResource(getResIdForLinearLayout(position * 3 + 1));// 设置图片
		home_39_containter_6
				.setBackgroundResource(getResIdForLinearLayout(position * 3 + 2));// 设置图片

		// 文字颜色
		home_39_title_4.setTextColor(Color.parseColor(mList.get(position * 3).fontcolor));
		home_39_title_5.setTextColor(Color.parseColor(mList.get(position * 3 + 1).fontcolor));
		home_39_title_6.setTextColor(Color.parseColor(mList.get(position * 3 + 2).fontcolor));

		home_39_icon_4.setImageResource(getResId(position * 3));
		home_39_icon_5.setImageResource(getResId(position * 3 + 1));
		home_39_icon_6.setImageResource(getResId(position * 3 + 2));

		// 文本显示隐藏
		if ("hide".equals(mList.get(position * 3).fontdisplay)) {
			home_39_title_4.setVisibility(View.GONE);
		}
		if ("hide".equals(mList.get(position * 3 + 1).fontdisplay)) {
			home_39_title_5.setVisibility(View.GONE);
		}
		if ("hide".equals(mList.get(position * 3 + 2).fontdisplay)) {
			home_39_title_6.setVisibility(View.GONE);
		}
		// 图片
		if ("hide".equals(mList.get(position * 3).micondisplay)) {
			home_39_icon_4.setVisibility(View.GONE);
			home_39_title_4.setGravity(Gravity.CENTER);
		}
		if ("hide".equals(mList.get(position * 3 + 1).micondisplay)) {
			home_39_icon_5.setVisibility(View.GONE);
			home_39_title_5.setGravity(Gravity.CENTER);
		}
		if ("hide".equals(mList.get(position * 3 + 2).micondisplay)) {
			home_39_icon_6.setVisibility(View.GONE);
			home_39_title_6.setGravity(Gravity.CENTER);
		}

		// 文本内容
		String title_4 = mList.get(position * 3).title;
		String title_5 = mList.get(position * 3 + 1).title;
		String title_6 = mList.get(position * 3 + 2).title;

		// Same wrap rule as above: five characters per line, two lines at most, and anything past
		// the tenth character is dropped.
		if (title_4.length() <= 5) {
			home_39_title_4.setText(title_4);
		} else if (title_4.length() >= 10) {

			String s_1 = title_4.substring(0, 5);
			s_1 += "\n";
			String s_2 = title_4.substring(5, 10);
			s_2 = s_1 + s_2;
			home_39_title_4.setText(s_2);

		} else {

			String s_1 = title_4.substring(0, 5);
			s_1 += "\n";
			String s_2 = title_4.substring(5);
			s_2 = s_1 + s_2;
			home_39_title_4.setText(s_2);
		}
		if (title_5.length() <= 5) {
			home_39_title_5.setText(title_5);
		} else if (title_5.length() >= 10) {

			String s_1 = title_5.substring(0, 5);
			s_1 += "\n";
			String s_2 = title_5.substring(5, 10);
			s_2 = s_1 + s_2;
			home_39_title_5.setText(s_2);
		} else {

			String s_1 = title_5.substring(0, 5);
			s_1 += "\n";
			String s_2 = title_5.substring(5);
			s_2 = s_1 + s_2;
			home_39_title_5.setText(s_2);
		}
		if (title_6.length() <= 5) {
			home_39_title_6.setText(title_6);
		} else if (title_6.length() >= 10) {

			String s_1 = title_6.substring(0, 5);
			s_1 += "\n";
			String s_2 = title_6.substring(5, 10);
			s_2 = s_1 + s_2;
			home_39_title_6.setText(s_2);
		} else {
			String s_1 = title_6.substring(0, 5);
			s_1 += "\n";
			String s_2 = title_6.substring(5);
			s_2 = s_1 + s_2;
			home_39_title_6.setText(s_2);
		}

	}

}
