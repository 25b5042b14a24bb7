/*
 * Supplies a ViewPager with one MyShowDetailFragment per MyCarShow in the list. Each show is
 * passed as a serializable argument under the key "myCarShow". Each fragment created is kept by
 * its page position so callers can reach it later through getFragment.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.r.fragment.MyShowDetailFragment;
import cn.ixvito.common.notgarble.unr.bean.MyCarShow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowDetailPageAdapter extends FragmentPagerAdapter {

	private List<MyCarShow> myCarShows;

	/**
	 * Filled only by getItem, so getFragment returns null for a position whose page has not been
	 * created yet.
	 */
	private Map<Integer, MyShowDetailFragment> fragments = new HashMap<Integer, MyShowDetailFragment>();

	public ShowDetailPageAdapter(FragmentManager fm, List<MyCarShow> myCarShows) {
		super(fm);
		this.myCarShows = myCarShows;
	}

	@Override
	public int getCount() {
		return myCarShows.size();
	}

	public MyShowDetailFragment getFragment(int position) {
		return fragments.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		MyShowDetailFragment myShowDetailFragment = new MyShowDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("myCarShow", myCarShows.get(position));
		myShowDetailFragment.setArguments(bundle);
		fragments.put(position, myShowDetailFragment);
		return myShowDetailFragment;
	}

}
