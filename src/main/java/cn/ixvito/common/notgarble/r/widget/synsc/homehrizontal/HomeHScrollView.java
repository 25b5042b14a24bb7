/*
 * Horizontal scrolling strip that inflates a layout holding a LinearLayout and fills it with one
 * fixed-width view per adapter item, passing taps on to a listener. The child width comes from the
 * screen width in setNumber, so setNumber must run before setAdapter; otherwise children are built
 * with width 0. The context given to either constructor must be an Activity, because the screen
 * width is read through its window manager during construction.
 */
package cn.ixvito.common.notgarble.r.widget.synsc.homehrizontal;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.tsz.afinal.log.Logger;

public class HomeHScrollView extends HorizontalScrollView implements View.OnClickListener {

	private Context mContext;
	private LinearLayout mLinearLayout;
	private int mWindowWidth;
	private int mNumber;
	private int mChildWidth;
	private BaseHomeHorizontalAdapter mAdapter;
	private OnSelectedListener mListeren;
	
	private static final String TAG = HomeHScrollView.class.getSimpleName();

	public HomeHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public HomeHScrollView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	private void getWindowWith() {
		Activity activity = (Activity) mContext;
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		mWindowWidth = metrics.widthPixels;
	}

	private void init() {
		inflate(mContext, R.layout.view_home_horizontal, this);
		mLinearLayout = (LinearLayout) findViewById(R.id.ll_container);
		getWindowWith();
	}

	private void setScrolData() {
		mLinearLayout.removeAllViews();
		int count = mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = mAdapter.getView(i, mLinearLayout);
			// Each child's id is its position, so a listener can read the tapped position from
			// view.getId().
			v.setId(i);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mChildWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			mLinearLayout.addView(v, lp);
			v.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		Logger.d(TAG, "click id="+v.getId());
		if (mListeren!=null) {
			mListeren.onSelected(v);
		}
	}

	public void setAdapter(BaseHomeHorizontalAdapter adapter) {
		this.mAdapter = adapter;
		if (mAdapter!=null) {
			setScrolData();
		}
	}

	/**
	 * Up to four items share the screen evenly, e.g. 1080 px and 3 items give 360 px, with integer
	 * division before rounding; more than four gives 1080/4.5 = 240 px, so four and a half items
	 * fit per screen.
	 */
	public void setNumber(int number) {
		this.mNumber = number;
		if (mNumber > 4) {
			mChildWidth = (int) Math.round((double)mWindowWidth/4.5);
		} else {
			mChildWidth = Math.round(mWindowWidth/mNumber);
		}
		Logger.d(TAG, "mWindowWidth="+mWindowWidth+",mChildWidth="+mChildWidth);
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		this.mListeren = listener;
	}

	public interface OnSelectedListener {
		public void onSelected(View view);
	}
}
