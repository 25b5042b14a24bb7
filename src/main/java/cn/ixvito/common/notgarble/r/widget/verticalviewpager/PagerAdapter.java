/*
 * Defines the contract between VerticalViewPager and the code that supplies its pages: how many
 * pages there are, how each is created and destroyed, and how a child view is matched to the
 * object that stands for its page. Change notification goes through a DataSetObservable that only
 * classes in this package can register with. Optional hooks bracket each batch of page changes and
 * allow state saving.
 */
package cn.ixvito.common.notgarble.r.widget.verticalviewpager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;

/**
 * VerticalViewPager的适配器：instantiateItem把第position页的View加进容器并返回代表它的对象，
 * isViewFromObject用来认出哪个View属于哪一页。数据变化后调用notifyDataSetChanged()，所有页重新生成。
 */
public abstract class PagerAdapter {

	/**
	 * Holds the registered observers; notifyDataSetChanged tells each one, and VerticalViewPager
	 * rebuilds all pages in response.
	 */
	private final DataSetObservable mObservable = new DataSetObservable();

	public abstract int getCount();

	public abstract Object instantiateItem(View container, int position);

	public abstract void destroyItem(View container, int position, Object object);

	public abstract boolean isViewFromObject(View view, Object object);

	/** 一次生成/销毁页面之前调用 */
	public void startUpdate(View container) {
	}

	/** 一次生成/销毁页面之后调用 */
	public void finishUpdate(View container) {
	}

	/**
	 * Returns null by default, meaning the adapter keeps no state to save.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public void notifyDataSetChanged() {
		mObservable.notifyChanged();
	}

	/**
	 * Package-private, so only classes in this package, such as VerticalViewPager, can listen for
	 * changes.
	 */
	void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}
}
