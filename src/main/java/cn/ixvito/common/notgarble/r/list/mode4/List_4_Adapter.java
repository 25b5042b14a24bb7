/*
 * Supplies one List_4_Fragement per item to the ViewPager, passing the item as a serializable
 * argument under List_4_Activity.FRAGMENT_KEY. Each fragment that getItem creates is also kept in
 * fragements so the activity can reach all of them.
 */
package cn.ixvito.common.notgarble.r.list.mode4;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.unr.bean.ModuleData;

import java.util.ArrayList;
import java.util.List;

public class List_4_Adapter extends FragmentPagerAdapter{
	private List<ModuleData> moduleData;
    private List<List_4_Fragement> fragements = new ArrayList<List_4_Fragement>();	

	public List_4_Adapter(FragmentManager fm,List<ModuleData> moduleData) {
		super(fm);
		this.moduleData=moduleData;
	}

	@Override
	public Fragment getItem(int position) {
		List_4_Fragement fregment=new List_4_Fragement();
		Bundle bundle=new Bundle();
		bundle.putSerializable(List_4_Activity.FRAGMENT_KEY,moduleData.get(position));
		fregment.setArguments(bundle);
		// Fragments are stored in the order getItem creates them, and getFregment indexes this
		// list in that order.
		fragements.add(fregment);
		return fregment;
	}


	@Override
	public int getCount() {
		// One page per item. The list must not be null once the adapter is attached.
		return moduleData.size();
	}
	
	/**
	 * 获取所有fregment
	 * @return
	 */
	public List<List_4_Fragement> getAllFregment(){
	  return fragements;
		
	}
	
	/**
	 * 获取指定位置的fregment
	 * @param position
	 * @return
	 */
	public List_4_Fragement getFregment(int position){
		return fragements.get(position);
		
	}

}
