/*
 * Shows the second-level categories of a ProductCategoryList, received as an intent extra, as
 * groups of an ExpandableListView filled by ProCenExpandListAdapter. The extra is read in
 * getContentView, and getTitleString falls back to a fixed title while it is null. Tapping a group
 * opens the product list for that category rather than expanding it, so groups open only through
 * the adapter's arrow, and the expand listener keeps at most one open at a time.
 * startProductListActivity is also the target of the adapter's title clicks.
 */
package cn.ixvito.common.notgarble.r.productcenter3;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.productcenter2.ProductCenterLevel2ListActivity;
import cn.ixvito.common.notgarble.r.productcenter2.ProductCenterSecondaryMenuActivity;
import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel2;
import cn.ixvito.common.notgarble.unr.bean.ProductCategoryList;

import java.util.List;

public class ProCenListActivity_3 extends BaseHttpTitleActivity{
	
	ExpandableListView mExpandableListView;
	ProductCategoryList mExtraProCen;
	//无数据界面
	private View mNotDataLayout;
	//Adapter
	ExpandableListAdapter mAdapter;
	/**
	 * Intent key under which callers put the ProductCategoryList.
	 */
	public static final String PRO_CAGETORY_DATA = "pro_cagetory_data";

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	protected String getTitleString() {
		return mExtraProCen != null ? mExtraProCen.name : getString(R.string.title_product_center);
	}
	
	@Override
	protected int getContentView() {
		mExtraProCen = (ProductCategoryList) getIntent().getSerializableExtra(PRO_CAGETORY_DATA);
		return R.layout.product_center_list_ac_3;
	}

	@Override
	protected void initView(View view) {
		mExpandableListView = (ExpandableListView) view.findViewById(R.id.expandable_list_view);
		mNotDataLayout = view.findViewById(R.id.ll_cen_no_data);
		setExpandAdapter();
	}
	
	@Override
	protected void setListener(View view) {
		mExpandableListView.setOnGroupExpandListener(new OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				// mAdapter stays null when there was no data, and then there are no groups to
				// collapse.
				if(mAdapter != null) {
					for(int i=0; i<mAdapter.getGroupCount(); i++) {
						if(groupPosition != i) {
							mExpandableListView.collapseGroup(i);
						}
					}
				}
			}
		});
		mExpandableListView.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// The group index maps straight into mExtraProCen.children because the adapter was
				// built from that same list; returning true consumes the tap, so the list does not
				// expand the group itself.
				ChildrenLevel2 childLevel2 = mExtraProCen.children.get(groupPosition);
				startProductListActivity(childLevel2.uuid, childLevel2.name);
				return true;
			}
		});
	}

	@Override
	protected void request() {

	}
	
	private void setExpandAdapter(){
		// With no extra at all, neither the list adapter nor the no-data layout is set up; a null
		// or empty children list shows the no-data layout instead.
		if(mExtraProCen != null){
			List<ChildrenLevel2> list = mExtraProCen.children;
			if(list != null && list.size() > 0){
				mAdapter = new ProCenExpandListAdapter(this, list, mExpandableListView);
				mExpandableListView.setAdapter(mAdapter);
			}else{
				showNotData();
			}
		}
	}
	
	private void showNotData() {
		mExpandableListView.setVisibility(View.GONE);
		mNotDataLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onSuccess(String result, int tag) {

	}

	@Override
	protected void reLoad() {

	}

	@Override
	public void onClick(View v) {

	}
	
	/**
	 * <P>描述:跳转到产品列表</p> 
	 * @param categoryUuid 种类uuid
	 * @param categoryTitle 标题
	 */
	public void startProductListActivity(String categoryUuid, String categoryTitle) {
		// Passes the uuid and title under the keys defined by ProductCenterSecondaryMenuActivity,
		// for both group taps and the adapter's left and right title taps.
		Intent intent = new Intent(this , ProductCenterLevel2ListActivity.class);
		intent.putExtra(ProductCenterSecondaryMenuActivity.PRODUCTCENTERCATEGORYUUID, categoryUuid);
		intent.putExtra(ProductCenterSecondaryMenuActivity.PRODUCTCENTERCATEGORYTITLE, categoryTitle);
		startActivity(intent);
	}
}
