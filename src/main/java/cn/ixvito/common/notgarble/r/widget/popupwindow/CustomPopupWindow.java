/*
 * Wraps a given content view in a PopupWindow of fixed size whose one addition is closing on an
 * outside touch; callers still choose where to show it.
 */
package cn.ixvito.common.notgarble.r.widget.popupwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 长按弹出的小菜单（如举报）：点到弹出层以外的地方即关闭。
 */
public class CustomPopupWindow extends PopupWindow {

	public CustomPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		// Outside touches only dismiss a popup that has a background.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}
}
