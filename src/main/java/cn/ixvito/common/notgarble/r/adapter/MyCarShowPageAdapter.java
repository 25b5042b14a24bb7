/*
 * Supplies the two pages of a FragmentPagerAdapter, each a MyCarShowFragment whose "flag" argument
 * is "1" for position 0 and "2" for position 1. Each fragment it creates is also kept in a public
 * field.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.r.fragment.MyCarShowFragment;

public class MyCarShowPageAdapter extends FragmentPagerAdapter {
	/**
	 * Set only when getItem builds the matching page; FragmentPagerAdapter calls getItem only when
	 * the FragmentManager has no fragment for that page, so either field can stay null.
	 */
	public MyCarShowFragment  commentsFragment ,collectFragment;
	public MyCarShowPageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		// Fixed page count, so positions 0 and 1 are the only ones requested.
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			// A new fragment is built on each call, and the field is overwritten to point at it.
			commentsFragment = new MyCarShowFragment();
			Bundle bundle = new Bundle();
			bundle.putString("flag", "1");
			commentsFragment.setArguments(bundle);
			return commentsFragment;
		} else if (position == 1) {
			collectFragment = new MyCarShowFragment();
			Bundle bundle = new Bundle();
			bundle.putString("flag", "2");
			collectFragment.setArguments(bundle);
			return collectFragment;
		}
		return commentsFragment;
	}

}
