package cn.ixvito.common.notgarble.r.list.mode5;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import cn.ixvito.common.notgarble.unr.bean.ModuleData;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates one List_5_Fragment per ModuleData and keeps every fragment that a page shows, made here or
 * restored by the fragment manager after the screen was recreated, so the activity can reach them.
 */
public class List_5_Adapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private SparseArray<Fragment> pages = new SparseArray<Fragment>();
    private List<ModuleData> moduleData;
	public List_5_Adapter(FragmentManager fm, List<ModuleData> moduleData) {
		super(fm);
		this.moduleData = moduleData;
	}
	
	@Override
	public int getCount() {
		return moduleData.size();
	}
	
	public Fragment getFragment(int index) {
		return pages.get(index);
	}
	
	public List<Fragment> getFragments(){
	    return fragments;
	}
	
	@Override
	public Fragment getItem(int index) {
		Fragment fragment = new List_5_Fragment ();
		Bundle bundle = new Bundle();
		bundle.putSerializable(List_5_Activity.FRAGMENT_KEY, moduleData.get(index));
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A restored page comes back from the fragment manager without a call to getItem
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		if (!fragments.contains(fragment)) {
			fragments.add(fragment);
		}
		pages.put(position, fragment);
		return fragment;
	}
}
