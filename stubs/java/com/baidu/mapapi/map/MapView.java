/* Stand-in for the Baidu map SDK's MapView: a FrameLayout that owns one BaiduMap. It draws no tiles; the info window
   the map shows is added here as a child view, so its text is on screen, and a tap on the view is a map click. The
   map reports itself loaded on the main thread right after the view is made (the SDK does so once its first frame
   is ready). */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable loadedTask = new Runnable() {
		@Override
		public void run() {
			map.onLoaded();
		}
	};

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this);
		handler.post(loadedTask);
	}

	public BaiduMap getMap() {
		return map;
	}

	void showInfoView(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	void hideInfoView(View view) {
		if (view.getParent() == this) {
			removeView(view);
		}
	}

	/** A tap on the map (not on the info window, which takes its own clicks) is a map click at the map's target. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is consumed, but only the lift acts, so drags and pinches never pan or zoom
		// the map as they do in the SDK's MapView.
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		map.onTap();
		return true;
	}

	/** Nothing is drawn, so there is nothing to resume. */
	public void onResume() {
	}

	/** Nothing is drawn, so there is nothing to pause. */
	public void onPause() {
	}

	/** A map destroyed before it loaded never reports loaded; its markers and window are dropped. */
	public void onDestroy() {
		handler.removeCallbacks(loadedTask);
		map.clear();
	}
}
