package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;
import cn.ixvito.common.notgarble.unr.bean.MessagePush;
import cn.ixvito.common.notgarble.unr.util.LinesUtil;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息归类
 * 
 */
public class AdMessageCenterAdapter extends MyBaseAdapter<MessagePush> {

	public static final String UUID = "uuid";
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Boolean> isRead = new HashMap<Integer, Boolean>(); // 记录每一项是否展开, true表示展开

	public AdMessageCenterAdapter(List<MessagePush> list, Context context) {
		super(list, context);
	}

	public Map<Integer, Boolean> getIsRead() {
		return isRead;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		final MessagePush push = mList.get(position);
		// A non-empty stored value for this item's uuid marks it as read; the stored content
		// itself is never inspected.
		String isReadString = SharedPreferencesHelper.getStringValue(context, push.uuid);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_message_lv, null);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.news_readed);
			holder.more = (ImageView) convertView.findViewById(R.id.more);
			holder.textContant = (TextView) convertView.findViewById(R.id.text_contant);
			holder.year = (TextView) convertView.findViewById(R.id.year_month);
			holder.rl = convertView.findViewById(R.id.root_relative);
			holder.textTitle = (TextView) convertView.findViewById(R.id.text_title);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.textTitle.setText(push.title);
		holder.textContant.setText(push.content);

		// A new listener is added on every bind, including for recycled rows, and each one keeps
		// the push it was created with. Its firstDraw flag only limits how often a single listener
		// runs.
		holder.textTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			private boolean firstDraw = true;

			@Override
			public boolean onPreDraw() {
				if (firstDraw) {
					// The arrow is shown when the title needs more than one line or when there is
					// body text; it is hidden only for a one-line title with no content.
					if (LinesUtil.getline(holder.textTitle, push.title) <= 1) {
						if (StringUtils.isEmpty(push.content)) {
							holder.more.setVisibility(View.GONE);
						} else {
							holder.more.setVisibility(View.VISIBLE);
						}
					} else {
						holder.more.setVisibility(View.VISIBLE);
					}
					firstDraw = false;
				}

				// Returning true lets the draw go ahead; false would cancel this frame.
				return true;
			}
		});
		holder.textTitle.setSingleLine(true);
		holder.textTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		holder.textTitle.setMaxLines(1);
		// For example, "2015-03-04 12:30:45" becomes "2015.03.04 12:30". This relies on replace
		// keeping the length the same, so the index of the last ':' still lines up. A date with no
		// ':' gives an end index of -1 and throws.
		holder.year.setText(push.createDate.replace("-", ".").subSequence(0,
				push.createDate.lastIndexOf(":")));
		if (StringUtils.isNotEmpty(isReadString)) {
			holder.image.setVisibility(View.INVISIBLE);
			XmlResourceParser parser = context.getResources().getXml(R.drawable.color_grey_shape);
			try {
				ColorStateList csl = ColorStateList.createFromXml(
						context.getResources(), parser);
				holder.textTitle.setTextColor(csl);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {
			holder.image.setVisibility(View.VISIBLE);
			XmlResourceParser parser = context.getResources().getXml(R.drawable.color_black_shape);
			try {
				ColorStateList csl = ColorStateList.createFromXml(
						context.getResources(), parser);
				holder.textTitle.setTextColor(csl);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.image.setImageResource(R.drawable.yuanxin);
		}
		Boolean temp = isRead.get(position);
		holder.more.setImageResource(R.drawable.fadeaway);
		// Expanded rows lift the one-line limit on the title and show the body text. When content
		// is empty, the visibility of the body view is left as it was on the recycled row.
		if (temp != null && temp == true) {
			holder.textTitle.setSingleLine(false);
			holder.textTitle.setEllipsize(null);
			holder.textTitle.setMaxLines(100000);
			if (StringUtils.isNotEmpty(push.content)) {
				holder.textContant.setVisibility(View.VISIBLE);
			}
			holder.more.setImageResource(R.drawable.expend);
		} else {
			holder.textTitle.setSingleLine(true);
			holder.textTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			holder.textTitle.setMaxLines(1);
			if (StringUtils.isNotEmpty(push.content)) {
				holder.textContant.setVisibility(View.GONE);
			}
			holder.more.setImageResource(R.drawable.fadeaway);
		}

		return convertView;
	}

	/**
	 * This replaces the whole map. A map returned earlier by getIsRead no longer affects rows
	 * after that.
	 */
	public void setIsRead(Map<Integer, Boolean> isRead) {
		this.isRead = isRead;
	}

	public class Holder {
		ImageView more;
		ImageView image;
		TextView textTitle;
		TextView textContant;
		TextView year;
		View rl;

		public Holder() {
		}
	}

}
