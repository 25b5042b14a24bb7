package cn.ixvito.common.notgarble.r.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;
import cn.ixvito.common.notgarble.unr.bean.MessagePush;
import cn.ixvito.common.notgarble.unr.util.LinesUtil;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import net.tsz.afinal.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message list with unread dots and per-row expand or collapse.
 */
@SuppressLint("UseSparseArrays")
public class MessageCenterAdapter extends MyBaseAdapter<MessagePush> {
	public static final String UUID = "uuid";
	protected static final String TAG = MessageCenterAdapter.class
			.getSimpleName();
	/**
	 * Keyed by list position, so the expanded rows no longer match their messages once items are
	 * inserted or removed.
	 */
	private Map<Integer, Boolean> isRead = new HashMap<Integer, Boolean>();

	public Map<Integer, Boolean> getIsRead() {
		return isRead;
	}

	public void setIsRead(Map<Integer, Boolean> isRead) {
		this.isRead = isRead;
	}

	public MessageCenterAdapter(List<MessagePush> list, Context context) {
		super(list, context);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		final MessagePush push = mList.get(position);
		// A stored value for the message uuid marks the message as read.
		String value = SharedPreferencesHelper.getStringValue(context,
				push.uuid);
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context,
					R.layout.activity_message_child, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.message_child_image);
			holder.more = (ImageView) convertView
					.findViewById(R.id.message_child_more);
			holder.text = (TextView) convertView
					.findViewById(R.id.message_child_txt);
			holder.year = (TextView) convertView
					.findViewById(R.id.message_child_year);
			holder.relative = convertView.findViewById(R.id.message_child_rel);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.text.setText(push.content);
		// Adds a new listener on each bind that is never removed, so a recycled TextView
		// accumulates listeners; the firstDraw flag limits each one to a single line count.
		holder.text.getViewTreeObserver().addOnPreDrawListener(
				new OnPreDrawListener() {
					boolean firstDraw = true;

					@Override
					public boolean onPreDraw() {
						if (firstDraw) {
							int getline = LinesUtil.getline(holder.text,
									push.content);
							// The more arrow is shown only when the content spans more than one
							// line.
							if (getline <= 1) {
								holder.more.setVisibility(View.GONE);
							} else {
								holder.more.setVisibility(View.VISIBLE);
							}
							Logger.d("MessageCenterAdapter", "getline="
									+ getline);
							firstDraw = false;
						}
						return true;
					}
				});
		holder.text.setSingleLine();
		holder.text.setEllipsize(TruncateAt.valueOf("END"));
		holder.text.setMaxLines(1);
		// Drops the part from the last colon, so "2014-05-06 10:20:30" shows "2014.05.06 10:20"; a
		// date with no colon makes lastIndexOf return -1 and subSequence throw.
		holder.year.setText(push.createDate.replace("-", ".").subSequence(0,
				push.createDate.lastIndexOf(":")));
		
		if (StringUtils.isNotEmpty(value)) {
			holder.image.setVisibility(View.INVISIBLE);// 隐藏 红点

			XmlResourceParser parser = context.getResources().getXml(
					R.color.listtext_myself_color);
			ColorStateList colorStateList;
			// On a parse failure the text keeps whatever color the recycled row already had.
			try {
				colorStateList = ColorStateList.createFromXml(
						context.getResources(), parser);
				holder.text.setTextColor(colorStateList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			holder.image.setVisibility(View.VISIBLE);// 显示 红点

			XmlResourceParser parser = context.getResources().getXml(
					R.color.listtext_notread_color);
			ColorStateList colorStateList;
			try {
				colorStateList = ColorStateList.createFromXml(
						context.getResources(), parser);
				holder.text.setTextColor(colorStateList);
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.image.setImageResource(R.drawable.new_message);

		}
		// 依据isRead设置 更多是否显示内容
		Boolean isR = isRead.get(position);

		// Reset to the collapsed state first so a recycled row never keeps the previous row's
		// expansion.
		holder.text.setSingleLine(true);
		holder.text.setEllipsize(TruncateAt.valueOf("END"));
		holder.text.setMaxLines(1);
		holder.more.setImageResource(R.drawable.message_more);

		if (isR != null && isR) {// 展开

			holder.text.setSingleLine(false);
			holder.text.setEllipsize(null);
			// A very large line limit acts as unlimited lines when expanded.
			holder.text.setMaxLines(100000);
			holder.more.setImageResource(R.drawable.message_close);
		} else { // 折叠
			holder.text.setSingleLine(true);
			holder.text.setEllipsize(TruncateAt.valueOf("END"));
			holder.text.setMaxLines(1);
			holder.more.setImageResource(R.drawable.message_more);
		}
		return convertView;
	}

	public class Holder {
		ImageView image, more;
		TextView text, year;
		View relative;
	}
}
