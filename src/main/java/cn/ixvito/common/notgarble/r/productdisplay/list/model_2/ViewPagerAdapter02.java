/*
 * Supplies one ProductDisplayFragment02 per category in the result, in the result's order. Each
 * fragment receives its category and the home icon as arguments. Only the first page also gets
 * result.richDatas, so it shows them at once, while the other pages request their own data. The
 * home icon is passed both to the constructor and in the arguments, so a fragment re-created
 * through its no-argument constructor still finds it.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ProductDisplayResult;
import cn.ixvito.common.notgarble.unr.bean.RichCategory;
import cn.ixvito.common.notgarble.unr.bean.RichData;

import java.io.Serializable;
import java.util.List;

public class ViewPagerAdapter02 extends FragmentPagerAdapter {
	private ProductDisplayResult result;
	private HomeIcon outHomeIcon;

	public ViewPagerAdapter02(FragmentManager fm) {
		super(fm);
	}

	public ViewPagerAdapter02(FragmentManager fm, ProductDisplayResult mOutPrizePictoriaList, HomeIcon outHomeIcon) {
		super(fm);
		result = mOutPrizePictoriaList;
		this.outHomeIcon = outHomeIcon;
	}

	@Override
	public int getCount() {
		return result.richCategorys.size();
	}

	@Override
	public Fragment getItem(int position) {
		RichCategory category = result.richCategorys.get(position);
		List<RichData> datas = result.richDatas;
		Fragment fragment = new ProductDisplayFragment02(outHomeIcon);
		Bundle data = new Bundle();
		data.putSerializable(ProductDisplayFragment02.EXTRA_CATEGORY, category);
		data.putSerializable(ProductDisplayFragment02.EXTRA_HOME_ICON, outHomeIcon);
		// The preloaded richDatas go to the first tab only; the other tabs load their lists over
		// the network.
		if (position == 0) {
			data.putSerializable(ProductDisplayFragment02.EXTRA_DATA, (Serializable) datas);
		}
		fragment.setArguments(data);
		return fragment;
	}
}
