/*
 * Feeds the product center tab strip with one RadioButton per top-level category, labelled with
 * its name. A button's click tells the hosting ProductCenterListActivity which index was chosen.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.ixvito.common.notgarble.r.widget.synsc.BaseHorizontalAdapter;
import cn.ixvito.common.notgarble.unr.bean.ProductCategoryList;

import java.util.List;

/**
 * 产品中心顶部分类标签，每个一级分类一个单选按钮；点击时显示该分类的二、三级菜单
 */
public class NScrollViewAdapter extends BaseHorizontalAdapter {
	/**
	 * Must be the ProductCenterListActivity that shows the tabs, because button clicks cast it to
	 * that type.
	 */
	Context context;
	private List<ProductCategoryList> categoryList;

	public NScrollViewAdapter(Context context, List<ProductCategoryList> categoryList) {
		this.context = context;
		this.categoryList = categoryList;
	}

	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public RadioButton getView(final int position, ViewGroup parent) {
		ProductCategoryList bean = categoryList.get(position);
		RadioButton rb = (RadioButton) View.inflate(context, R.layout.productcenter_title, null);
		rb.setText(bean.name);
		// Each listener captures its own position, so tapping the third tab calls showView(2).
		rb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ProductCenterListActivity) context).showView(position);
			}
		});
		return rb;
	}

}
