/*
 * Pager adapter that creates one ProductDisplayFragment02 for each entry in bean.categorys. Each
 * fragment gets its category and the home icon in its arguments. Only page 0 also gets bean.pics,
 * so the first tab shows already-fetched pictures and the other tabs load their own.
 */
package cn.ixvito.common.notgarble.r.picdisplay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.PicCategories;
import cn.ixvito.common.notgarble.unr.bean.PicDisplayBean;

import java.io.Serializable;
import java.util.List;

public class ViewPagerAdapter02 extends FragmentPagerAdapter {

	private PicDisplayBean bean;
	private HomeIcon outHomeIcon;
	private List<String> list;

	public ViewPagerAdapter02(FragmentManager fm) {
		super(fm);
	}
	
	public ViewPagerAdapter02(FragmentManager fm, PicDisplayBean bean,HomeIcon homeIcon) {
		super(fm);
		this.bean = bean;
		this.outHomeIcon = homeIcon;
	}

	@Override
	public int getCount() {
		// There is one page per category, read from the bean given to the three-argument
		// constructor.
		return bean.categorys.size();
	}

	@Override
	public Fragment getItem(int position) {
		PicCategories eachCategory = bean.categorys.get(position);
		List<String> pic = bean.pics;
		Bundle args = new Bundle();
		//页面跳转的时候，为了防止重新从网络加载，这里根据所在的页获得所绑定的值。
		if (position == 0) {
			// The pictures in the bean belong to the first category, so only page 0 gets them.
			args.putSerializable(ProductDisplayFragment02.EXTRA_DATA,
					(Serializable) pic);
		}
		args.putSerializable(ProductDisplayFragment02.EXTRA_CATEGORY,
				eachCategory);
		args.putSerializable(ProductDisplayFragment02.EXTRA_HOME_ICON, outHomeIcon);
		// The home icon goes both to the constructor and into the arguments, so a fragment
		// re-created with the no-argument constructor still finds it.
		Fragment fragment = new ProductDisplayFragment02(outHomeIcon);
		fragment.setArguments(args);
		return fragment;
	}

}
