/*
 * Applies the same construction-time styling as CommonButton with its own drawable, and uses
 * CommonButton's namespace constant for the attribute lookup.
 */
package cn.ixvito.common.notgarble.r.widget.modebutton;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 醒目的特殊按钮（如订单页的操作按钮）：布局未指定背景时用橙色圆角背景，按下变深，白字。
 */
public class SpecialButton extends Button {

	public SpecialButton(Context context) {
		super(context);
		init(null);
	}

	public SpecialButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public SpecialButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		// The drawable and white text are applied only when no background attribute is present,
		// including the code-only constructor with null attrs; an XML background leaves both
		// untouched.
		if (attrs == null || attrs.getAttributeValue(CommonButton.ANDROID_NS, "background") == null) {
			setBackgroundResource(R.drawable.widget_special_button_bg);
			setTextColor(Color.WHITE);
		}
	}
}
