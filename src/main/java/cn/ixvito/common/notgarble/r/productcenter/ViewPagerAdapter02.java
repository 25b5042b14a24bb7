/*
 * Supplies a ViewPager with pages taken from a list of fragments, position by position. getItem
 * and getCount read that list directly, and only the three-argument constructor sets it. An
 * adapter built with either of the other constructors therefore has no list to serve.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ProductCenter;

import java.util.List;

public class ViewPagerAdapter02 extends FragmentPagerAdapter{

	private FragmentManager fm;
	private List<Fragment> fragments;
	private HomeIcon outHomeIcon;
	private ProductCenter bean;

	public ViewPagerAdapter02(FragmentManager fm) {
		super(fm);
	}
	
	public ViewPagerAdapter02(FragmentManager fm,ProductCenter bean, HomeIcon outHomeIcon){
		super(fm);
		this.bean=bean;
		this.outHomeIcon=outHomeIcon;
	}

	/**
	 * The list is kept by reference, so later changes to it show through getCount and getItem.
	 */
	public ViewPagerAdapter02(FragmentManager fm, List<Fragment> fragments, HomeIcon outHomeIcon) {
		super(fm);
		this.fm = fm;
		this.fragments = fragments;
		this.outHomeIcon=outHomeIcon;
	}
	@Override
	public Fragment getItem(int position) {
		// position must lie in 0..size-1, or List.get throws.
		return fragments.get(position);
	}
	@Override
	public int getCount() {
		return fragments.size();
	}

}
