/*
 * Inflates a three-entry dropdown and exposes each entry through a setter that sets its left icon
 * and click callback. Each entry's click dismisses the popup before calling the listener, so a
 * listener that shows a popup again runs after this one is closed. An entry whose setter is never
 * called keeps what the layout gives it and has no click handler here.
 */
package cn.ixvito.common.notgarble.r.widget.popupwindow;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 标题栏右侧“更多”下拉菜单：分享、收藏、举报三项，每项左侧一个图标；点一项先收起菜单再回调。
 */
public class MorePopupWindow extends PopupWindow {

	private final TextView mShareTV;
	private final TextView mFavorTV;
	private final TextView mReportTV;

	public MorePopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.pop_right_title_more_layout, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		View contentView = getContentView();
		mShareTV = (TextView) contentView.findViewById(R.id.tv_share);
		mFavorTV = (TextView) contentView.findViewById(R.id.tv_favor);
		mReportTV = (TextView) contentView.findViewById(R.id.tv_report);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		// Being focusable lets the popup take key events such as back, which closes it.
		setFocusable(true);
	}

	public void setShareButton(int drawableId, OnMyClickListener listener) {
		setButton(mShareTV, drawableId, listener);
	}

	public void setFavorButton(int drawableId, OnMyClickListener listener) {
		setButton(mFavorTV, drawableId, listener);
	}

	public void setReportButton(int drawableId, OnMyClickListener listener) {
		setButton(mReportTV, drawableId, listener);
	}

	/**
	 * 切换收藏项的图标（已收藏/未收藏）
	 */
	public void setFavorDrawableLeft(int drawableId) {
		// Changes only the icon; the click callback set earlier stays in place.
		mFavorTV.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
	}

	private void setButton(TextView tv, int drawableId, final OnMyClickListener listener) {
		tv.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onClick();
				}
			}
		});
	}

	public interface OnMyClickListener {
		void onClick();
	}
}
