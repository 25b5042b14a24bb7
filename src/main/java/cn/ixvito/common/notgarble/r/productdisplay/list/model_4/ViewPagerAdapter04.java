/*
 * Builds one ProductDisplayFragment04 page for each category in the result and passes it the home
 * icon and its category as arguments.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_4;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ProductDisplayResult;
import cn.ixvito.common.notgarble.unr.bean.RichCategory;

import net.tsz.afinal.log.Logger;

public class ViewPagerAdapter04 extends FragmentPagerAdapter {

	private HomeIcon mOutHomeIcon;
	private ProductDisplayResult mResult;

	public ViewPagerAdapter04(FragmentManager fm,
			ProductDisplayResult result, HomeIcon homeIcon) {
		super(fm);

		mResult = result;
		mOutHomeIcon = homeIcon;
	}

	@Override
	public int getCount() {

		// The page count follows the category list, so three categories give three pages.
		return mResult.richCategorys.size();
	}

	@Override
	public Fragment getItem(int position) {

		Logger.d("TAG", "getItem:position=" + position);

		RichCategory richCategory = mResult.richCategorys.get(position);

		Fragment fragment = new ProductDisplayFragment04();

		Bundle bundle = new Bundle();
		bundle.putSerializable(ProductDisplayFragment04.EXTRA_HOME_ICON,
				mOutHomeIcon);
		bundle.putSerializable(ProductDisplayFragment04.EXTRA_CATEGORY,
				richCategory);
		// Only the first page gets the whole result as EXTRA_DATA. That page shows the
		// already-fetched items at once, while every other page requests its own.
		if (position == 0) {
			bundle.putSerializable(ProductDisplayFragment04.EXTRA_DATA,
					mResult);
		}

		fragment.setArguments(bundle);

		return fragment;
	}

}
