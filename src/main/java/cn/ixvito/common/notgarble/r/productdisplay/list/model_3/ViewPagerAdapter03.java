/*
 * Supplies one ProductDisplayFragment03 page per category in the loaded result. Each page gets the
 * home icon and its own category as arguments. Only the first page also gets the whole result, so
 * its fragment shows the preloaded rows at once and the other pages fetch theirs from the server.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_3;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ProductDisplayResult;
import cn.ixvito.common.notgarble.unr.bean.RichCategory;

import net.tsz.afinal.log.Logger;

/*
 * 店展分类页面适配器，每个分类对应一个列表页
 */
public class ViewPagerAdapter03 extends FragmentPagerAdapter {

	private HomeIcon mOutHomeIcon;
	private ProductDisplayResult mResult;

	public ViewPagerAdapter03(FragmentManager fm, ProductDisplayResult result, HomeIcon outHomeIcon) {
		super(fm);
		this.mResult = result;
		this.mOutHomeIcon = outHomeIcon;
	}

	@Override
	public int getCount() {
		// The page count follows the category list, which must not be null.
		return mResult.richCategorys.size();
	}

	@Override
	public Fragment getItem(int position) {
		Logger.d("TAG", "getItem:position=" + position);
		RichCategory richCategory = mResult.richCategorys.get(position);
		// FragmentPagerAdapter calls getItem only when no fragment exists yet for that position,
		// so state must travel through arguments.
		Fragment f = new ProductDisplayFragment03();
		Bundle bd = new Bundle();
		bd.putSerializable(ProductDisplayFragment03.EXTRA_HOME_ICON, mOutHomeIcon);
		bd.putSerializable(ProductDisplayFragment03.EXTRA_CATEGORY, richCategory);
		// 第一页直接使用已加载的数据
		if (position == 0) {
			bd.putSerializable(ProductDisplayFragment03.EXTRA_DATA, mResult);
		}
		f.setArguments(bd);
		return f;
	}

}
