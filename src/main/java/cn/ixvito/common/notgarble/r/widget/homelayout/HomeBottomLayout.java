/*
 * A bottom bar view that inflates a fixed layout holding three image buttons, a hidden preset
 * button and three divider lines, then routes each tap to a callback stored per button. Callers
 * set each button's icon and callback through a setter. The shared onClick picks the stored
 * callback by view id. The preset container stays hidden until the button count is set to four.
 */
package cn.ixvito.common.notgarble.r.widget.homelayout;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class HomeBottomLayout extends LinearLayout implements View.OnClickListener {
	private ImageButton mHomeBottomIB_1;
	private ImageButton mHomeBottomIB_2;
	private ImageButton mHomeBottomIB_3;
	private ImageButton mPresetIB;
	private View mPresetLayout;
	private View mLine_1;
	private View mLine_2;
	private View mLine_3;
	/**
	 * Holds one callback per button, all starting null, so taps before a setter runs do nothing.
	 */
	private final ButtonParams buttonParams = new ButtonParams();

	public HomeBottomLayout(Context context) {
		super(context);
		init(context);
	}

	public HomeBottomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both constructors run this, so the view fields are set before any setter or click needs
	 * them.
	 */
	private void init(Context context) {
		inflate(context, R.layout.home_bottom_view, this);
		mHomeBottomIB_1 = (ImageButton) findViewById(R.id.ib_home_bottom_1);
		mHomeBottomIB_2 = (ImageButton) findViewById(R.id.ib_home_bottom_2);
		mHomeBottomIB_3 = (ImageButton) findViewById(R.id.ib_home_bottom_3);
		mPresetIB = (ImageButton) findViewById(R.id.ib_home_bottom_preset);
		mPresetLayout = findViewById(R.id.layout_preset);
		// Starts in three-button mode; only setButtonNumber(FOUR) reveals the preset container.
		mPresetLayout.setVisibility(View.GONE);

		mLine_1 = findViewById(R.id.home_line_1);
		mLine_2 = findViewById(R.id.home_line_2);
		mLine_3 = findViewById(R.id.home_line_3);

		setListener();
	}

	private void setListener() {
		mHomeBottomIB_1.setOnClickListener(this);
		mHomeBottomIB_2.setOnClickListener(this);
		mHomeBottomIB_3.setOnClickListener(this);
		mPresetIB.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This one listener serves all four buttons; a null stored callback turns the tap into a
		// no-op.
		switch (v.getId()) {
		case R.id.ib_home_bottom_1:
			if (buttonParams.oneListener != null) {
				buttonParams.oneListener.onMyClick(v);
			}
			break;
		case R.id.ib_home_bottom_2:
			if (buttonParams.twoListener != null) {
				buttonParams.twoListener.onMyClick(v);
			}
			break;
		case R.id.ib_home_bottom_3:
			if (buttonParams.threeListener != null) {
				buttonParams.threeListener.onMyClick(v);
			}
			break;
		case R.id.ib_home_bottom_preset:// 预设按钮
			if (buttonParams.presetListener != null) {
				buttonParams.presetListener.onMyClick(v);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces both the icon and the callback; passing null clears the callback, so later taps on
	 * this button are ignored.
	 */
	public void setBottomIB_1(int resId, OnMyClickListener myClickListener) {
		mHomeBottomIB_1.setImageResource(resId);
		buttonParams.oneListener = myClickListener;
	}

	public void setBottomIB_2(int resId, OnMyClickListener myClickListener) {
		mHomeBottomIB_2.setImageResource(resId);
		buttonParams.twoListener = myClickListener;
	}

	public void setBottomIB_3(int resId, OnMyClickListener myClickListener) {
		mHomeBottomIB_3.setImageResource(resId);
		buttonParams.threeListener = myClickListener;
	}

	public void setBottomPreset(int resId, OnMyClickListener myClickListener) {
		mPresetIB.setImageResource(resId);
		buttonParams.presetListener = myClickListener;
	}

	/**
	 * 设置显示几个按钮
	 * 
	 * @param number
	 *            按钮的数量 3|4
	 */
	public void setButtonNumber(ButtonNumber number) {
		// A null argument matches neither branch and leaves the current visibility unchanged.
		if (ButtonNumber.THREE.equals(number)) {
			mPresetLayout.setVisibility(View.GONE);
		} else if (ButtonNumber.FOUR.equals(number)) {
			mPresetLayout.setVisibility(View.VISIBLE);
		}
	}

	public void setLineBackgroundColor(int color) {
		mLine_1.setBackgroundColor(color);
		mLine_2.setBackgroundColor(color);
		mLine_3.setBackgroundColor(color);
	}

	/**
	 * Takes a View visibility constant such as View.GONE and applies it to all three lines
	 * together.
	 */
	public void setLineVisibility(int visibility) {
		mLine_1.setVisibility(visibility);
		mLine_2.setVisibility(visibility);
		mLine_3.setVisibility(visibility);
	}

	/**
	 * 描述: 显示3个按钮|4个按钮
	 * 
	 */
	public enum ButtonNumber {
		/**
		 * 显示3个按钮
		 */
		THREE,
		/**
		 * 显示4个按钮
		 */
		FOUR
	}

	/**
	 * The listeners of one bar.
	 */
	static class ButtonParams {
		OnMyClickListener oneListener;
		OnMyClickListener twoListener;
		OnMyClickListener threeListener;
		OnMyClickListener presetListener;

		/**
		 * The enclosing class can still call this private constructor, as it does for its single
		 * final instance.
		 */
		private ButtonParams() {
		}
	}

	/**
	 * 描述: 自定义的按钮监听
	 */
	public interface OnMyClickListener {
		void onMyClick(View view);
	}

}
