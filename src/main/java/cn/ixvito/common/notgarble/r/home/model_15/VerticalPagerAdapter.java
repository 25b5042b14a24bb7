/*
 * Supplies the pages of the vertical pager. With data, each CarHomePage becomes a full-size
 * network image, and tapping it sends its position to the shared handler. Without data, there is a
 * single centred placeholder image. Pages are added in instantiateItem and removed in destroyItem,
 * and each page view is its own key object.
 */
package cn.ixvito.common.notgarble.r.home.model_15;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.ixvito.common.notgarble.r.widget.verticalviewpager.PagerAdapter;
import cn.ixvito.common.notgarble.r.widget.verticalviewpager.VerticalViewPager;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * ViewPager适配器
 * */
public class VerticalPagerAdapter extends PagerAdapter {
	public List<CarHomePage> mListViews;
	private FinalBitmap finalBitmap;
	private Context mContext;
	Handler handler;
	private boolean hasData;

	public VerticalPagerAdapter(List<CarHomePage> mListViews, Context mContext,
			Boolean hasData, Handler handler) {
		this.mListViews = mListViews;
		this.mContext = mContext;
		this.hasData = hasData;
		this.handler = handler;

		// FinalBitmap loads each page's url into its ImageView.
		finalBitmap = FinalBitmap.create(this.mContext);
	}

	/**
	 * A destroyed page is removed from the container. Each call to instantiateItem adds a new view.
	 */
	@Override
	public void destroyItem(View view, int position, Object arg2) {
		((VerticalViewPager) view).removeView((View) arg2);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		// Without data the count is fixed at 1, so the list is never read then.
		return hasData ? mListViews.size() : 1;
	}

	@Override
	public Object instantiateItem(View view, final int position) {
		View v = null;
		if (hasData) {
			final String url = mListViews.get(position).url;
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
			finalBitmap.display(imageView, url);
			((VerticalViewPager) view).addView(imageView);
			v=imageView;
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sends the position as the message's what value; the activity's handler
					// decides what to open.
					handler.sendEmptyMessage(position);
				}
			});

		} else {

			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			imageView.setImageResource(R.drawable.model15_noinfo);
			imageView.setScaleType(ScaleType.CENTER_INSIDE);
			((VerticalViewPager) view).addView(imageView);
			v=imageView;

		}
		return v;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The identity check works because instantiateItem returns the page view itself.
		return arg0 == (arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores what it is given.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
}
