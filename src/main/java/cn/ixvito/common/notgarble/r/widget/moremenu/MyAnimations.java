/*
 * Static helpers for the pop-up menu: animation builders, a dp-to-px conversion, and
 * startAnimations. startAnimations flips a MenuItemView's open flag and animates each child
 * between its laid-out slot and the menu's origin corner. Children keep their layout positions and
 * only their visibility and translation change, so the menu must already be laid out when it is
 * animated.
 */
package cn.ixvito.common.notgarble.r.widget.moremenu;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 弹出菜单用到的动画：加号按钮的旋转、菜单条目的飞出/收回、选中按钮的放大消失与其余按钮的缩小消失。
 */
public class MyAnimations {

	private MyAnimations() {
	}

	/**
	 * 绕自身中心旋转，结束后停在终点角度
	 */
	public static Animation getRotateAnimation(float fromDegrees, float toDegrees, int durationMillis) {
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(durationMillis);
		// Fill-after keeps the final angle drawn once the animation ends, instead of snapping
		// back.
		rotate.setFillAfter(true);
		return rotate;
	}

	/**
	 * 放大到3倍并淡出（被选中的按钮）
	 */
	public static Animation getMaxAnimation(int durationMillis) {
		return getScaleFadeAnimation(3.0f, durationMillis);
	}

	/**
	 * 缩小到消失并淡出（未选中的按钮）
	 */
	public static Animation getMiniAnimation(int durationMillis) {
		return getScaleFadeAnimation(0.0f, durationMillis);
	}

	private static Animation getScaleFadeAnimation(float toScale, int durationMillis) {
		// Setting the duration on the set gives the scale and the fade the same length.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(1.0f, toScale, 1.0f, toScale, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
		set.setDuration(durationMillis);
		return set;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 33 dp at density 1.5 is 49.5,
		// which becomes 50.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 展开或收起菜单：收起时条目从原点飞出到各自位置，展开时飞回原点后隐藏。
	 */
	public static void startAnimations(Context context, MenuItemView menu, int durationMillis) {
		final boolean open = !menu.isOpened();
		menu.setOpened(open);
		for (int i = 0; i < menu.getChildCount(); i++) {
			final View child = menu.getChildAt(i);
			// dx and dy are the offset from the child's laid-out spot back to the origin corner.
			// Translating from (dx, dy) to 0 moves the child out of the corner, and translating
			// from 0 to (dx, dy) moves it back.
			float dx = menu.getOriginX(child) - child.getLeft();
			float dy = menu.getOriginY(child) - child.getTop();
			TranslateAnimation move;
			if (open) {
				move = new TranslateAnimation(dx, 0, dy, 0);
				move.setInterpolator(new OvershootInterpolator(2.0f));
				child.setVisibility(View.VISIBLE);
			} else {
				move = new TranslateAnimation(0, dx, 0, dy);
				child.setVisibility(View.INVISIBLE);
			}
			move.setDuration(durationMillis);
			// Later items start a little later, so they fan out one after another.
			move.setStartOffset(i * durationMillis / 10);
			child.startAnimation(move);
		}
	}
}
