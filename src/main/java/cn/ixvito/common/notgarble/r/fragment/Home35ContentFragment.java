/*
 * Loads the top-level product categories and shows them in a grid; a tap opens either the
 * secondary menu or the category product list. request posts the paging values with an empty
 * category id. onSuccess stores the returned list in mCategoryList and builds a new adapter on
 * that same list. onItemClick then reads the list by position, so grid cells and list entries
 * always line up.
 */
package cn.ixvito.common.notgarble.r.fragment;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.home.model_35.ContentGridAdapter;
import cn.ixvito.common.notgarble.r.productcenter2.ProductCenterCategoryListActivity;
import cn.ixvito.common.notgarble.r.productcenter2.ProductCenterListActivity2;
import cn.ixvito.common.notgarble.r.productcenter2.ProductCenterSecondaryMenuActivity;
import cn.ixvito.common.notgarble.unr.bean.ProductCategoryList;
import cn.ixvito.common.notgarble.unr.bean.ProductCenter;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页35内容区Fragment：产品一级分类宫格
 */
public class Home35ContentFragment extends BaseHttpFragment implements OnItemClickListener {

	private GridView mGridView;
	private List<ProductCategoryList> mCategoryList;

	@Override
	protected int getCreateView() {
		return R.layout.fragment_home35_main_layout;
	}

	@Override
	protected void initView(View view) {
		mGridView = (GridView) view.findViewById(R.id.gridview);
	}

	@Override
	protected void setListener() {
		mGridView.setOnItemClickListener(this);
	}

	@Override
	protected void request() {
		try {
			JSONObject object = new JSONObject();
			// start and limit come from the base fragment and are sent unchanged; nothing here
			// advances start.
			object.put("start", start);
			object.put("limit", limit);
			// 分类UUID为空时取一级分类
			object.put("categoryUUID", "");
			post(R.string.url_productcenter, object, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSuccess(String result, int requestCode) {
		try {
			ProductCenter productCenter = GsonUtils.getBean(result, ProductCenter.class);
			// Kept in a field because onItemClick indexes it, and clicks can only reach
			// onItemClick once this adapter is in place.
			mCategoryList = productCenter.productCategoryList;
			// Each success builds a new adapter, so a reload replaces the grid contents instead of
			// appending to them.
			mGridView.setAdapter(new ContentGridAdapter(mCategoryList, getActivity()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void reLoad() {
		request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position equals the list index because the adapter was built on this very list.
		ProductCategoryList category = mCategoryList.get(position);
		// 有二级分类进二级菜单，否则直接进产品列表
		if (category.children != null && category.children.size() != 0) {
			Intent intent = new Intent(getActivity(), ProductCenterSecondaryMenuActivity.class);
			intent.putExtra(ProductCenterSecondaryMenuActivity.PRODUCTCENTERCATEGORYTITLE, category.name);
			intent.putExtra(ProductCenterListActivity2.PRODUCTCENTEREXTRAUUID, category.uuid);
			// children is cast to Serializable to pick the putExtra overload; if the runtime list
			// type is not serializable, the cast throws.
			intent.putExtra(ProductCenterListActivity2.PRODUCTCENTEREXTRABEANBUNDLE, (Serializable) category.children);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), ProductCenterCategoryListActivity.class);
			Bundle bundle = new Bundle();
			// For a category with no children, the whole bean goes into a Bundle, so
			// ProductCategoryList must be Serializable.
			bundle.putSerializable(ProductCenterSecondaryMenuActivity.PRODUCTCENTERCATEGORYDETAIL, category);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

}
