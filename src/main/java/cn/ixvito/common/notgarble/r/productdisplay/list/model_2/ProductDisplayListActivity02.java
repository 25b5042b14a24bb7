/*
 * Second display mode: the same tab screen, request body and reply handling as
 * ProductDisplayListActivity01, with only the list endpoint and the per-category page adapter
 * swapped through the two overrides.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_2;

import cn.norbelor.service.xhzm.R;
import android.support.v4.view.PagerAdapter;

import cn.ixvito.common.notgarble.r.productdisplay.list.model_1.ProductDisplayListActivity01;
import cn.ixvito.common.notgarble.unr.bean.ProductDisplayResult;

/**
 * 店展列表模式二：分类标签，每个分类一页（ProductDisplayFragment02），每行两个。
 */
public class ProductDisplayListActivity02 extends ProductDisplayListActivity01 {

	@Override
	protected int getListUrl() {
		return R.string.url_get_display_by_category;
	}

	@Override
	protected PagerAdapter newPagerAdapter(ProductDisplayResult bean) {
		return new ViewPagerAdapter02(getSupportFragmentManager(), bean, mOutHomeIcon);
	}
}
