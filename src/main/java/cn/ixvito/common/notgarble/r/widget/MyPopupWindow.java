/*
 * Wraps PopupWindow as a full-window overlay. The constructor fixes the size to match the parent
 * window and sets the background, and show() places the popup at the centre of the window that
 * owns the stored view.
 */
package cn.ixvito.common.notgarble.r.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 铺满屏幕的弹出层（如看车页的大图详情），显示在 parent 所在窗口的中央。
 */
public class MyPopupWindow extends PopupWindow {

	private final View mParent;

	/**
	 * @param contentView 弹出的内容
	 * @param context     上下文
	 * @param parent      用来取得窗口的任意一个已显示的View
	 * @param focusable   为true时弹出层获得焦点，返回键和外部点击会关闭它
	 */
	public MyPopupWindow(View contentView, Context context, View parent, boolean focusable) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, focusable);
		this.mParent = parent;
		// A background is needed for the back key and outside touches to dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
		// Outside touches are enabled exactly when the popup is focusable, so the two settings
		// always match.
		setOutsideTouchable(focusable);
	}

	public void show() {
		showAtLocation(mParent, Gravity.CENTER, 0, 0);
	}

	public boolean getIsShowing() {
		return isShowing();
	}
}
