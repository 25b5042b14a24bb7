/*
 * Pages through the pictures of one CarPic, creating a LookByCarFragment for each picture with its
 * index, the CarPic uuid and the isFirst setting. The picture itself goes in as the "point"
 * argument.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import cn.ixvito.common.notgarble.r.fragment.LookByCarFragment;
import cn.ixvito.common.notgarble.unr.bean.CarPic;

import java.util.ArrayList;
import java.util.List;

public class SpecialLookCarAdapter extends FragmentStatePagerAdapter{

	private FragmentManager fragmentManager;
	private CarPic carPic;
	private Context context;
	/**
	 * Every fragment getItem returns is appended here, so a page that is created again adds
	 * another entry, and list indices need not match page positions.
	 */
	private List<LookByCarFragment> fragmentList = new ArrayList<LookByCarFragment>();
	private boolean isFirst;
	public SpecialLookCarAdapter(FragmentManager fm, CarPic carPic, Context context, boolean isFirst) {
		super(fm);
		this.carPic = carPic;
		Log.e("wuoosadpas", "haha");
		this.context = context;
		this.fragmentManager = fm;
		this.isFirst = isFirst;
	}

	@Override
	public int getCount() {
		// The page count follows carPic.pic, which must be non-null.
		return carPic.pic.size();
	}

	public List<LookByCarFragment> getFragmentList() {
		return fragmentList;
	}
	
	
	@Override
	public Fragment getItem(int position) {
		Log.e("arg0", "hehe" +position);
		LookByCarFragment lookByCarFragment = new LookByCarFragment(context, position, carPic.uuid, isFirst);
		Bundle bundle = new Bundle();
		Log.e("nniiii", "" + position);
		bundle.putSerializable("point", carPic.pic.get(position));
		lookByCarFragment.setArguments(bundle);
		fragmentList.add(lookByCarFragment);
		return lookByCarFragment;
	}

	
	

}
