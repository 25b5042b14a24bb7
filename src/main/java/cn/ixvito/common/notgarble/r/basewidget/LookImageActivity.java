/*
 * Full-screen image viewer. onCreate reads a serialized LookImage extra holding the image URLs, a
 * share message and a start index. initView then sets up a ViewPager whose adapter builds one
 * zoomable PhotoView per URL and loads the original-size image through FinalBitmap. Tapping a
 * photo slides the title bar and bottom tab out or back in, and the shared animating flag blocks a
 * new toggle while a slide is running. The index field follows the selected page and is what
 * download uses, while share reads the pager's current item.
 */
package cn.ixvito.common.notgarble.r.basewidget;

import cn.norbelor.service.xhzm.R;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.base.BaseActivity;
import cn.ixvito.common.notgarble.r.util.FileUtil;
import cn.ixvito.common.notgarble.r.util.ImageUtil;
import cn.ixvito.common.notgarble.r.util.ImageUtil.ImageModel;
import cn.ixvito.common.notgarble.r.util.MyShareDialog;
import cn.ixvito.common.notgarble.r.widget.photoview.HackyViewPager;
import cn.ixvito.common.notgarble.r.widget.photoview.PhotoView;
import cn.ixvito.common.notgarble.r.widget.photoview.PhotoViewAttacher.OnPhotoTapListener;
import cn.ixvito.common.notgarble.unr.bean.LookImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class LookImageActivity extends BaseActivity implements OnClickListener {
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	public static final String LOOK_IMAGE = "lookImage";
	List<String> images;
	/**
	 * Zero-based position of the page on screen: taken from the extra, then updated by
	 * onPageSelected.
	 */
	int index = 0;
	View lookimage_title, lookimage_tab;
	private ViewPager mViewPager;
	private ShareData message;
	/**
	 * Starts false while the bars are visible; showOrHideTitle flips it after starting a slide, so
	 * true means the bars are hidden or sliding out.
	 */
	private boolean isShow = false;
	private TranslateAnimation bInAnimation, bOutAnimation;// 底部进入动画、底部外出动画
	private TranslateAnimation tInAnimation, tOutAnimation;// 顶部进入动画、顶部外出动画
	/**
	 * Only the bottom animations have listeners, so this flag follows the tab; the title slides
	 * use the same 500 ms and finish together with it.
	 */
	boolean animating = false;// 标题是否处于动画执行过程中

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookimage);
		LookImage li = (LookImage) getIntent().getSerializableExtra(LOOK_IMAGE);
		// With no extra there is nothing to show, and the return keeps initView from running on
		// null fields.
		if (li == null) {
			finish();
			return;
		}
		images = li.images;
		message = li.message;
		index = li.index;
		finalBitmap = FinalBitmap.create(this);
		initView();
	}

	private void initBottomAni() {
		// Built on the first tap, not in onCreate, because getHeight is 0 before layout; with a
		// 120 px tab the bar slides from 120 px below into place, and back out the same distance.
		if (bInAnimation == null || bOutAnimation == null) {
			bInAnimation = new TranslateAnimation(0, 0, lookimage_tab.getHeight(), 0);
			bInAnimation.setDuration(500);
			bInAnimation.setAnimationListener(new MyInAnimationListener());
			// Fill-after keeps the bar at its end offset; the out listener clears this before
			// hiding the bars.
			bInAnimation.setFillAfter(true);
			// 底部外出动画
			bOutAnimation = new TranslateAnimation(0, 0, 0, lookimage_tab.getHeight());
			bOutAnimation.setDuration(500);
			bOutAnimation.setAnimationListener(new MyOutAnimationListener());
			bOutAnimation.setFillAfter(true);
		}
	}

	/**
	 * 
	 * 功能描述:初始化头部动画
	 */
	private void initTopAni() {
		if (tInAnimation == null || tOutAnimation == null) {
			// 顶部进入动画
			tInAnimation = new TranslateAnimation(0, 0, -lookimage_title.getHeight(), 0);
			tInAnimation.setDuration(500);
			tInAnimation.setFillAfter(true);
			// 顶部外出动画
			tOutAnimation = new TranslateAnimation(0, 0, 0, -lookimage_title.getHeight());
			tOutAnimation.setDuration(500);
			tOutAnimation.setFillAfter(true);
		}
	}

	FinalBitmap finalBitmap;

	private void initView() {
		findViewById(R.id.lookimage_back).setOnClickListener(this);
		findViewById(R.id.lookimage_download).setOnClickListener(this);
		findViewById(R.id.lookimage_setting).setOnClickListener(this);
		findViewById(R.id.lookimage_share).setOnClickListener(this);
		lookimage_tab = findViewById(R.id.lookimage_tab);
		lookimage_title = findViewById(R.id.lookimage_title);
		mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
		SamplePagerAdapter samplePagerAdapter = new SamplePagerAdapter();
		mViewPager.setAdapter(samplePagerAdapter);
		final TextView view = (TextView) findViewById(R.id.lookimage_title_txt);
		// A null list is replaced by an empty one before its size is read below, so the counter
		// would show "1/0".
		if (images == null) {
			images = new ArrayList<String>();
		}
		view.setText((index + 1) + "/" + images.size());
		mViewPager.setCurrentItem(index);
		// A limit equal to the image count keeps every page attached; with 5 images all 5
		// PhotoViews stay alive while swiping.
		mViewPager.setOffscreenPageLimit(images.size());
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Must stay in step with the pager, because downLoad reads this field to pick the
				// image.
				index = position;
				Log.i("123", position + "");
				view.setText((position + 1) + "/" + images.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			// Pages open at 1x and can be zoomed up to 8x.
			photoView.setMinScale(1.0f);
			photoView.setZoomable(true);
			photoView.setMaxScale(8.0f);
			if (images != null) {
				// The ORIGINAL form of the URL is used as the load key, and downLoad builds the
				// same key so its cache lookup finds this bitmap.
				String url = ImageUtil.processUrl(images.get(position), ImageModel.ORIGINAL);
				finalBitmap.display(photoView, url);
			}
			// 单击显示或隐藏标题
			photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					showOrHideTitle();
				}
			});
			// Now just add PhotoView to ViewPager and return it
			container.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The key object is the PhotoView itself, which is also why isViewFromObject can
			// compare them with ==.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected void showOrHideTitle() {
		// Taps that arrive while a slide runs are ignored, so a half-done animation is never
		// restarted in the other direction.
		if (!animating) {
			initBottomAni();
			initTopAni();
			if (isShow) {
				// 执行进入动画，显示标题栏和底部栏
				lookimage_title.startAnimation(tInAnimation);
				lookimage_tab.startAnimation(bInAnimation);
			} else {
				// 执行外出动画，隐藏标题栏和底部栏
				lookimage_title.startAnimation(tOutAnimation);
				lookimage_tab.startAnimation(bOutAnimation);
			}
			isShow = !isShow;
		}
	}

	class MyInAnimationListener implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			// The bars are made visible at the start so they can be seen sliding in after being
			// GONE.
			lookimage_title.setVisibility(View.VISIBLE);
			lookimage_tab.setVisibility(View.VISIBLE);
			animating = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			animating = false;
		}
	}

	class MyOutAnimationListener implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			animating = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// clearAnimation drops the fill-after offset before hiding, so the next in-slide
			// starts from the bar's layout position.
			lookimage_title.clearAnimation();
			lookimage_title.setVisibility(View.GONE);
			lookimage_tab.clearAnimation();
			lookimage_tab.setVisibility(View.GONE);
			animating = false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lookimage_back:
			finish();
			break;
		case R.id.lookimage_download:
			downLoad();
			break;
		case R.id.lookimage_share:
			share();
			break;
		case R.id.lookimage_setting:
			break;

		}
	}

	private void downLoad() {
		// Uses the last selected page and saves whatever bitmap FinalBitmap has cached under that
		// original-size URL.
		String url = images.get(index);
		String processUrl = ImageUtil.processUrl(url, ImageModel.ORIGINAL);
		Bitmap bitmap = finalBitmap.getBitmapFromCache(processUrl);
		FileUtil.saveImage(bitmap);
	}

	private void share() {
		int positon = mViewPager.getCurrentItem();
		// The raw URL from the list, not the processed one, becomes the image path of the shared
		// message.
		message.setImagePath(images.get(positon));
		MyShareDialog shareDialog = new MyShareDialog(this, message);
		shareDialog.show();
	}
}
