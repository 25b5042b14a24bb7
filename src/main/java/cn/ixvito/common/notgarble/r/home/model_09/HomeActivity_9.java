/*
 * Shows a home screen of five circular icon slots and animates them in when the screen first
 * appears. Slots one to four take their title, colours and display flags from the first four
 * homepage entries, and slot five takes them from modelBiz.version.more. onCreate finds the views,
 * applies that data and hides every slot. The first onResume then fades the circles in one after
 * another and slides in the titles that are marked to be shown. Clicks on the slots and on three
 * header views all come to onClick, which sends each to an action by its view id.
 */
package cn.ixvito.common.notgarble.r.home.model_09;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModelMore;

public class HomeActivity_9 extends BaseHomeActivity implements View.OnClickListener {

	/**
	 * Step between staggered starts: icons use multiples 1–5 and titles use multiples 6–10, so
	 * slot 3's circle starts at 900 ms and its title at 2400 ms.
	 */
	private static final long ANIMATION_START_OFFSET = 300;
	/**
	 * Each animation lasts this long, so the last title (offset 3000 ms) settles 4000 ms after
	 * startInAnimation runs.
	 */
	private static final long ANIMATION_DURATION = 1000;

	TextView mTitleTV_1, mTitleTV_2, mTitleTV_3, mTitleTV_4, mTitleTV_5;
	private ImageView mIconImage_1, mIconImage_2, mIconImage_3, mIconImage_4,
			mIconImage_5;
	View mIconLayout_1, mIconLayout_2, mIconLayout_3, mIconLayout_4,
			mIconLayout_5;
	/**
	 * Set in onCreate and cleared by the first onResume, so each activity instance plays the
	 * entrance sequence once.
	 */
	private boolean isPlayAnimation;

	/**
	 * Slides a title in from one parent width to the right to its laid-out x, with y unchanged;
	 * the overshoot interpolator carries it slightly past that point before it settles, and
	 * fill-after keeps it at rest. The listener makes the title VISIBLE only when the delayed
	 * start arrives, because hideTextView left it GONE; an index outside 1–5 changes no
	 * visibility.
	 */
	private Animation getTitleTVAnimation(long startOffset, final int index) {

		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setDuration(ANIMATION_DURATION);
		translateAnimation.setStartOffset(startOffset);
		translateAnimation.setFillAfter(true);
		translateAnimation.setInterpolator(new OvershootInterpolator());

		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				switch (index) {
				case 1:
					mTitleTV_1.setVisibility(View.VISIBLE);
					break;
				case 2:
					mTitleTV_2.setVisibility(View.VISIBLE);
					break;
				case 3:
					mTitleTV_3.setVisibility(View.VISIBLE);
					break;
				case 4:
					mTitleTV_4.setVisibility(View.VISIBLE);
					break;
				case 5:
					mTitleTV_5.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		return translateAnimation;
	}

	/**
	 * INVISIBLE keeps each circle's space, so the layout does not shift while the circles wait to
	 * fade in.
	 */
	private void hideIconLayout() {

		mIconLayout_1.setVisibility(View.INVISIBLE);
		mIconLayout_2.setVisibility(View.INVISIBLE);
		mIconLayout_3.setVisibility(View.INVISIBLE);
		mIconLayout_4.setVisibility(View.INVISIBLE);
		mIconLayout_5.setVisibility(View.INVISIBLE);
	}
	private void hideLayout() {
		
		hideIconLayout();
		hideTextView();
	}
	/**
	 * GONE rather than INVISIBLE, so titles take no space until they animate. This also overrides
	 * what setModuleData set: a title whose fontdisplay is not exactly "show" is never animated
	 * and so stays GONE.
	 */
	private void hideTextView() {
		mTitleTV_1.setVisibility(View.GONE);
		mTitleTV_2.setVisibility(View.GONE);
		mTitleTV_3.setVisibility(View.GONE);
		mTitleTV_4.setVisibility(View.GONE);
		mTitleTV_5.setVisibility(View.GONE);
	}

	/**
	 * Views must be found before setModuleData writes to them. hideLayout runs last so that every
	 * slot starts hidden, ready for startInAnimation in onResume.
	 */
	private void initView() {
		initTitle();
		mTitleTV_1 = (TextView) findViewById(R.id.icon_tv_1);
		mTitleTV_2 = (TextView) findViewById(R.id.icon_tv_2);
		mTitleTV_3 = (TextView) findViewById(R.id.icon_tv_3);
		mTitleTV_4 = (TextView) findViewById(R.id.icon_tv_4);
		mTitleTV_5 = (TextView) findViewById(R.id.icon_tv_5);

		mIconImage_1 = (ImageView) findViewById(R.id.icon_image_1);
		mIconImage_2 = (ImageView) findViewById(R.id.icon_image_2);
		mIconImage_3 = (ImageView) findViewById(R.id.icon_image_3);
		mIconImage_4 = (ImageView) findViewById(R.id.icon_image_4);
		mIconImage_5 = (ImageView) findViewById(R.id.icon_image_5);

		mIconLayout_1 = findViewById(R.id.icon_layout_1_9);
		mIconLayout_2 = findViewById(R.id.icon_layout_2_9);
		mIconLayout_3 = findViewById(R.id.icon_layout_3_9);
		mIconLayout_4 = findViewById(R.id.icon_layout_4_9);
		mIconLayout_5 = findViewById(R.id.icon_layout_5_9);
		setModuleData();
		hideLayout();
	}

	private void request() {

	}

	/**
	 * Gives each slot a white-ringed oval filled with its configured bgcolor. homepage needs at
	 * least four entries, or get throws IndexOutOfBoundsException, and Color.parseColor throws
	 * IllegalArgumentException for any colour string it cannot parse.
	 */
	private void setBackgroundDrawable() {
		// Read once in pixels and shared by all five rings.
		int strokeWidth = getResources().getDimensionPixelSize(
				R.dimen.home_icon_circle_layout_stroke_width);

		GradientDrawable gradientDrawableIcon1 = new GradientDrawable();
		gradientDrawableIcon1.setShape(GradientDrawable.OVAL);
		gradientDrawableIcon1.setStroke(strokeWidth, Color.WHITE);
		gradientDrawableIcon1.setColor(Color.parseColor(homepage.get(0).bgcolor));
		mIconLayout_1.setBackgroundDrawable(gradientDrawableIcon1);

		GradientDrawable gradientDrawableIcon2 = new GradientDrawable();
		gradientDrawableIcon2.setShape(GradientDrawable.OVAL);
		gradientDrawableIcon2.setStroke(strokeWidth, Color.WHITE);
		gradientDrawableIcon2.setColor(Color.parseColor(homepage.get(1).bgcolor));
		mIconLayout_2.setBackgroundDrawable(gradientDrawableIcon2);

		GradientDrawable gradientDrawableIcon3 = new GradientDrawable();
		gradientDrawableIcon3.setShape(GradientDrawable.OVAL);
		gradientDrawableIcon3.setStroke(strokeWidth, Color.WHITE);
		gradientDrawableIcon3.setColor(Color.parseColor(homepage.get(2).bgcolor));
		mIconLayout_3.setBackgroundDrawable(gradientDrawableIcon3);

		GradientDrawable gradientDrawableIcon4 = new GradientDrawable();
		gradientDrawableIcon4.setShape(GradientDrawable.OVAL);
		gradientDrawableIcon4.setStroke(strokeWidth, Color.WHITE);
		gradientDrawableIcon4.setColor(Color.parseColor(homepage.get(3).bgcolor));
		mIconLayout_4.setBackgroundDrawable(gradientDrawableIcon4);

		GradientDrawable gradientDrawableIcon5 = new GradientDrawable();
		gradientDrawableIcon5.setShape(GradientDrawable.OVAL);
		gradientDrawableIcon5.setStroke(strokeWidth, Color.WHITE);
		gradientDrawableIcon5.setColor(Color.parseColor(modelBiz.version.more.bgcolor));
		mIconLayout_5.setBackgroundDrawable(gradientDrawableIcon5);
	}

	/**
	 * The activity is the single listener for all eight views; onClick tells them apart by id.
	 */
	private void setListener() {

		findViewById(R.id.home_mail_layout).setOnClickListener(this);
		findViewById(R.id.home_bmap_layout).setOnClickListener(this);
		findViewById(R.id.home_msg_layout).setOnClickListener(this);
		findViewById(R.id.icon_item_1_9).setOnClickListener(this);
		findViewById(R.id.icon_item_2_9).setOnClickListener(this);
		findViewById(R.id.icon_item_3_9).setOnClickListener(this);
		findViewById(R.id.icon_item_4_9).setOnClickListener(this);
		findViewById(R.id.icon_item_5_9).setOnClickListener(this);
	}

	/**
	 * Applies titles, text colours and hide flags to the five slots, in the same order as
	 * setBackgroundDrawable.
	 */
	private void setModuleData() {
		setBackgroundDrawable();

		if (null == homepage) {
			return;
		}
		HomeIcon icon_1 = homepage.get(0);
		HomeIcon icon_2 = homepage.get(1);
		HomeIcon icon_3 = homepage.get(2);
		HomeIcon icon_4 = homepage.get(3);
		ModelMore more = modelBiz.version.more;
		
		// Every title, including the more entry's name, goes through getProcessTitleText before it
		// is shown.
		String title_1 = getProcessTitleText(icon_1.title);
		String title_2 = getProcessTitleText(icon_2.title);
		String title_3 = getProcessTitleText(icon_3.title);
		String title_4 = getProcessTitleText(icon_4.title);
		String title_5 = getProcessTitleText(more.name);

		mTitleTV_1.setText(title_1);
		mTitleTV_2.setText(title_2);
		mTitleTV_3.setText(title_3);
		mTitleTV_4.setText(title_4);
		mTitleTV_5.setText(title_5);

		mTitleTV_1.setTextColor(Color.parseColor(icon_1.fontcolor));
		mTitleTV_2.setTextColor(Color.parseColor(icon_2.fontcolor));
		mTitleTV_3.setTextColor(Color.parseColor(icon_3.fontcolor));
		mTitleTV_4.setTextColor(Color.parseColor(icon_4.fontcolor));
		mTitleTV_5.setTextColor(Color.parseColor(more.fontcolor));

		// "hide".equals(...) accepts a null flag and treats it as not hidden. These GONE settings
		// are overwritten by hideTextView in initView anyway, so whether a title appears is really
		// decided by the "show" checks in startInAnimation.
		if ("hide".equals(icon_1.fontdisplay)) {
			mTitleTV_1.setVisibility(View.GONE);
		}
		if ("hide".equals(icon_2.fontdisplay)) {
			mTitleTV_2.setVisibility(View.GONE);
		}
		if ("hide".equals(icon_3.fontdisplay)) {
			mTitleTV_3.setVisibility(View.GONE);
		}
		if ("hide".equals(icon_4.fontdisplay)) {
			mTitleTV_4.setVisibility(View.GONE);
		}
		if ("hide".equals(more.fontdisplay)) {
			mTitleTV_5.setVisibility(View.GONE);
		}
		
		// Nothing in this class makes an icon image visible again, so "hide" removes that slot's
		// image for the life of the activity.
		if ("hide".equals(icon_1.micondisplay)) {
			mIconImage_1.setVisibility(View.GONE);
		}
		if ("hide".equals(icon_2.micondisplay)) {
			mIconImage_2.setVisibility(View.GONE);
		}
		if ("hide".equals(icon_3.micondisplay)) {
			mIconImage_3.setVisibility(View.GONE);
		}
		if ("hide".equals(icon_4.micondisplay)) {
			mIconImage_4.setVisibility(View.GONE);
		}
		if ("hide".equals(more.micondisplay)) {
			mIconImage_5.setVisibility(View.GONE);
		}
	}

	/**
	 * Circles fade in at 300–1500 ms, then titles slide in at 1800–3000 ms. A title is skipped
	 * unless its fontdisplay equals "show", and the others keep their times: if slot 2's title is
	 * hidden, its 2100 ms turn stays empty.
	 */
	private void startInAnimation() {

		mIconLayout_1.startAnimation(getIconAnimation(ANIMATION_START_OFFSET,1));
		mIconLayout_2.startAnimation(getIconAnimation(ANIMATION_START_OFFSET * 2,2));
		mIconLayout_3.startAnimation(getIconAnimation(ANIMATION_START_OFFSET * 3,3));
		mIconLayout_4.startAnimation(getIconAnimation(ANIMATION_START_OFFSET * 4,4));
		mIconLayout_5.startAnimation(getIconAnimation(ANIMATION_START_OFFSET * 5,5));

		if ("show".equals(homepage.get(0).fontdisplay)) {
			mTitleTV_1.startAnimation(getTitleTVAnimation(
				ANIMATION_START_OFFSET * 6,1));
		}
		
		if ("show".equals(homepage.get(1).fontdisplay)) {
			mTitleTV_2.startAnimation(getTitleTVAnimation(ANIMATION_START_OFFSET * 7,2));
		}
		
		if ("show".equals(homepage.get(2).fontdisplay)) {
			mTitleTV_3.startAnimation(getTitleTVAnimation(ANIMATION_START_OFFSET * 8,3));
		}
		
		if ("show".equals(homepage.get(3).fontdisplay)) {
			mTitleTV_4.startAnimation(getTitleTVAnimation(ANIMATION_START_OFFSET * 9,4));
		}
		if ("show".equals(modelBiz.version.more.fontdisplay)) {
			mTitleTV_5.startAnimation(getTitleTVAnimation(ANIMATION_START_OFFSET * 10,5));
		}
	}
	/**
	 * Fades a circle from fully transparent to opaque. It is made VISIBLE at the delayed start
	 * because hideIconLayout left it INVISIBLE, and fill-after keeps it fully opaque once the fade
	 * ends.
	 */
	public Animation getIconAnimation(long startOffset, final int index) {

		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(ANIMATION_DURATION);
		alphaAnimation.setStartOffset(startOffset);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {

				switch (index) {
				case 1:
					mIconLayout_1.setVisibility(View.VISIBLE);
					break;
				case 2:
					mIconLayout_2.setVisibility(View.VISIBLE);
					break;
				case 3:
					mIconLayout_3.setVisibility(View.VISIBLE);
					break;
				case 4:
					mIconLayout_4.setVisibility(View.VISIBLE);
					break;
				case 5:
					mIconLayout_5.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			
			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		
		return alphaAnimation;
	}


	/**
	 * Slot n passes n-1 to satrtAct, the same zero-based order as the homepage entries, with 4 for
	 * the more slot.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.home_mail_layout:
			callTelPhone();
			break;
		case R.id.home_bmap_layout:
			startBaiduMapActivity();
			break;
		case R.id.home_msg_layout:
			startMessageActvity();
			break;
		case R.id.icon_item_1_9: {
			satrtAct(0);
		}
			break;
		case R.id.icon_item_2_9: {
			satrtAct(1);
		}
			break;
		case R.id.icon_item_3_9: {
			satrtAct(2);
		}
			break;
		case R.id.icon_item_4_9: {
			satrtAct(3);
		}
			break;
		case R.id.icon_item_5_9: {
			satrtAct(4);
		}
			break;
		default:
			break;
		}
	}

	

	/**
	 * setContentView must come before initView, since initView looks up views in that layout.
	 * isPlayAnimation is set here so that the first onResume plays the entrance.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_9);
		isPlayAnimation = true;
		initView();
		setListener();
		request();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the entrance animation is played only on the first resume
		if (isPlayAnimation) {
			startInAnimation();
			// Clearing the flag means a later onResume, such as a return from a screen opened by
			// onClick, leaves the views in their end state. A recreated activity sets the flag
			// again in onCreate and replays the sequence.
			isPlayAnimation =false;
		}
	}

}
