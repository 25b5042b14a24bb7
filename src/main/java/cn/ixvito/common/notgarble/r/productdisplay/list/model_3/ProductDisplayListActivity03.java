/*
 * Third display mode: the same tab screen, request body and reply handling as
 * ProductDisplayListActivity01, with only the list endpoint and the per-category page adapter
 * swapped through the two overrides.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_3;

import cn.norbelor.service.xhzm.R;
import android.support.v4.view.PagerAdapter;

import cn.ixvito.common.notgarble.r.productdisplay.list.model_1.ProductDisplayListActivity01;
import cn.ixvito.common.notgarble.unr.bean.ProductDisplayResult;

/**
 * 店展列表模式三：分类标签，每个分类一页（ProductDisplayFragment03）。
 */
public class ProductDisplayListActivity03 extends ProductDisplayListActivity01 {

	@Override
	protected int getListUrl() {
		return R.string.augurit_services_url_ym_zkd_list;
	}

	@Override
	protected PagerAdapter newPagerAdapter(ProductDisplayResult bean) {
		return new ViewPagerAdapter03(getSupportFragmentManager(), bean, mOutHomeIcon);
	}
}
