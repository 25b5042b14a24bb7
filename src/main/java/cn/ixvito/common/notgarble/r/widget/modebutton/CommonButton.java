/*
 * Gives a Button a default look at construction, with every constructor routing into init.
 */
package cn.ixvito.common.notgarble.r.widget.modebutton;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 应用统一样式的主按钮（提交、下一步、注册）：布局未指定背景时用主题色的圆角背景，按下变深，白字。
 */
public class CommonButton extends Button {

	public CommonButton(Context context) {
		super(context);
		init(null);
	}

	public CommonButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CommonButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		// A null attrs (a button built in code) or no background attribute in the Android
		// namespace means the layout chose no look, so background and text color are both set; an
		// XML background also keeps the XML text color.
		if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
			setBackgroundResource(R.drawable.widget_common_button_bg);
			setTextColor(Color.WHITE);
		}
	}

	/**
	 * Namespace in which init looks up the background attribute; SpecialButton reads it too.
	 */
	static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
}
