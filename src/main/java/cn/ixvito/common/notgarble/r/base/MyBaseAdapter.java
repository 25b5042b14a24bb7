/*
 * Base for list adapters that keep their rows in mList and refresh the list view after each
 * change. The constructor builds the shared helpers from the given context. The add, replace and
 * remove methods edit mList and then call notifyDataSetChanged, so callers never have to notify on
 * their own.
 */
package cn.ixvito.common.notgarble.r.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.biz.ModelBiz;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

/**
 * 列表适配器的基类：持有数据列表和常用的工具对象，子类只需实现getView。
 * The adapter works on the list passed in (not a copy), so changes made through the adapter are
 * seen by the caller's list too.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected List<T> mList;
	protected Context context;
	protected LayoutInflater mInflater;
	protected Resources mResources;
	protected FinalBitmap mFinalBitmap;
	protected FinalHttp finalHttp;
	protected ModelBiz modelBiz;

	public MyBaseAdapter(List<T> list, Context context) {
		// A null list becomes an empty ArrayList, so getCount returns 0 instead of throwing.
		this.mList = list != null ? list : new ArrayList<T>();
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.mResources = context.getResources();
		this.mFinalBitmap = FinalBitmap.create(context);
		this.finalHttp = new FinalHttp();
		this.modelBiz = ServiceApplication.getInstance().modelBiz;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids shift whenever rows are inserted or removed at the
		// head.
		return position;
	}

	public List<T> getList() {
		return mList;
	}

	/**
	 * 换成新的列表并刷新
	 */
	public void replaceList(List<T> list) {
		// Unlike the add methods, this swaps the reference: the caller's old list is no longer
		// touched by the adapter.
		mList = list != null ? list : new ArrayList<T>();
		notifyDataSetChanged();
	}

	/**
	 * 追加到列表末尾（加载更多）
	 */
	public void addToListBack(List<T> list) {
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * 插到列表开头（刷新出的新数据）
	 */
	public void addToListHead(List<T> list) {
		if (list != null) {
			// addAll at index 0 keeps the incoming order: adding [a, b] to [c] gives [a, b, c].
			mList.addAll(0, list);
		}
		notifyDataSetChanged();
	}

	public void addToListHead(T item) {
		mList.add(0, item);
		notifyDataSetChanged();
	}

	public void remove(int position) {
		// Removes by index; a position outside 0..size-1 throws IndexOutOfBoundsException.
		mList.remove(position);
		notifyDataSetChanged();
	}
}
