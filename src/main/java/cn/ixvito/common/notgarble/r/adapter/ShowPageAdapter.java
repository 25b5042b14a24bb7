/*
 * Builds the three pages of a ViewPager: a ShowFragment flagged "new", a ShowFragment flagged
 * "hot" and a FriendCarShowFragment flagged "friend". Each is kept in a public field so the host
 * can reach it.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.r.fragment.FriendCarShowFragment;
import cn.ixvito.common.notgarble.r.fragment.ShowFragment;

public class ShowPageAdapter extends FragmentPagerAdapter {

	/**
	 * Set only when getItem creates that page, so these fields stay null until the pager asks for
	 * the position.
	 */
	public ShowFragment newFragment;

	public ShowFragment hotFragment;

	public FriendCarShowFragment showFragment;

	public ShowPageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position outside 0 to 2 returns null; getCount keeps the pager to those three.
		Fragment f = null;
		if (position == 0) {
			f = new ShowFragment();
			newFragment = (ShowFragment) f;
			Bundle bundle = new Bundle();
			bundle.putSerializable("flag", "new");
			f.setArguments(bundle);
		} else if (position == 1) {
			f = new ShowFragment();
			hotFragment = (ShowFragment) f;
			Bundle bundle = new Bundle();
			bundle.putSerializable("flag", "hot");
			f.setArguments(bundle);
		} else if (position == 2) {
			f = new FriendCarShowFragment();
			showFragment = (FriendCarShowFragment) f;
			Bundle bundle = new Bundle();
			bundle.putSerializable("flag", "friend");
			f.setArguments(bundle);
		}
		return f;
	}

}
