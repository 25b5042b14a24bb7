/*
 * Intercepts exactly as a ViewPager does, except for one caught exception. When it is caught, that
 * event goes to the page instead of the pager, and the next events of the gesture are tested
 * again.
 */
package cn.ixvito.common.notgarble.r.widget.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的ViewPager。页面里的PhotoView在缩放时会抢走多点触控，ViewPager此时可能因
 * pointerIndex越界抛IllegalArgumentException；这里吞掉它，只当没有拦截。
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
