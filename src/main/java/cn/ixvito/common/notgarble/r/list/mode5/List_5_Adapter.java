package cn.ixvito.common.notgarble.r.list.mode5;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.unr.bean.ModuleData;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates one List_5_Fragment per ModuleData and keeps every fragment it creates so the activity
 * can reach them.
 */
public class List_5_Adapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<Fragment>();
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
		// Index into creation order, not pager position; this holds only while pages are created
		// in order and never recreated.
		return fragments.get(index);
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
		// Appended on each call, so a page the FragmentPagerAdapter creates again adds another
		// entry.
		fragments.add(fragment);
		return fragment;
	}
}
