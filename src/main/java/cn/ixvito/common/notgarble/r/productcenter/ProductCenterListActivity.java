/*
 * Shows a product catalogue as a pager with one page per top-level category, plus pop-up layers
 * for picking a sub-category. request posts a list query, and onSuccess parses the reply into a
 * ProductCenter. setData then builds the tab strip and one ProductDisplayFragment02 per category,
 * and opens a sub-category layer when the intent named a category. showView picks either a
 * two-level list (mLevelLayout1) or a three-level left/right list (mLevelLayout2). Each pick ends
 * in updateData, which tells the fragment at the shared field position to reload for the chosen
 * uuid, so showView must set position first.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.productcenter.adapter.ProCenLevel2Adapter;
import cn.ixvito.common.notgarble.r.productcenter.adapter.ProCenLevel3LeftAdapter;
import cn.ixvito.common.notgarble.r.productcenter.adapter.ProCenLevel3RightAdapter;
import cn.ixvito.common.notgarble.r.widget.synsc.MyHorizontalScrollView;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel2;
import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel3;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ProductCategoryList;
import cn.ixvito.common.notgarble.unr.bean.ProductCenter;
import cn.ixvito.common.notgarble.unr.bean.ProductList;
import cn.ixvito.common.notgarble.unr.util.DensityUtil;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCenterListActivity extends BaseHttpTitleActivity {
	/** 标题下拉Scrollview*/
	MyHorizontalScrollView mNScrollView;
	/** viewpager*/
	ViewPager mViewPager;
	/**
	 * Recreated in setData over the fragments list on each successful response.
	 */
	private ViewPagerAdapter02 mPagerAdapter;
	private RelativeLayout mRelativeLayout;
	private ImageView mSearchImage;
	private EditText mSearchET;
	/**点击的标识*/
	int position;
	//判断是否点击了标题
	boolean isScroll = false;
	/**
	 * Read from the intent in getContentView; supplies the title and is handed to every fragment
	 * and to the pager adapter.
	 */
	private HomeIcon mOutHomeIcon;
	LinearLayout mLevelLayout1,mLevelLayout2;
	/**二级列表*/
	ProCenLevel2Adapter mLevel2Adapter;
	private ListView mLevel2ListView;
	/** 三级列表 时使用左边 */
	private ListView mLevel3LeftListView;
	/**三级列表 右边的listview */
	ListView    mLevel3RightListView;
	ProCenLevel3LeftAdapter   mLevel3leftAdapter;
	ProCenLevel3RightAdapter  mLevel3RightAdapter;
	/**商品种类*/
	List<ProductCategoryList> mProCategoryList;
	/**二级*/
	List<ChildrenLevel2>      mLevel2List;
	/**三级*/
	private List<ChildrenLevel3>      mLevel3List;
	/**商品参数*/
	private ProductCenter     mProCenBean;
	/**3级和2级的内容显示viewpager*/
	private List<Fragment>fragments;
	/**
	 * Taken from centerBean.productList in setData and given only to the first category's
	 * fragment.
	 */
	private List<ProductList> productList;
	/** 从主页面 intent 拿过来的车的id 和 categoryId(点击进来时是空的) */ 
	private CarHomePage carHomePage;

	@Override
	protected String getTitleString() {
		// mOutHomeIcon is only assigned in getContentView, so this must not run before it.
		return mOutHomeIcon.title;
	}

	@Override
	protected int getContentView() {
		// A missing carhomepage extra leaves carHomePage null, so setData throws when it reads
		// categoryUUID; onSuccess catches and prints that exception.
		mOutHomeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
		carHomePage = (CarHomePage) getIntent().getSerializableExtra("carhomepage");
		return R.layout.activity_productcenterinfo;
	}
	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	protected void initView(View view) {
		initLevleView();
		mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_product_search);

		//标题栏
		ImageView backImage = (ImageView) findViewById(R.id.iv_go_back_pcenter);
		backImage.setOnClickListener(this);

		// The search icon lives in a separate layout that is placed on the right of the title bar,
		// with its row height forced to the px62 dimension.
		View searchView = View.inflate(this, R.layout.item_pro_center_msg_menu, null);
		mSearchImage = (ImageView) searchView.findViewById(R.id.product_search_IV);
		mSearchImage.setOnClickListener(this);
		LinearLayout searchLL = (LinearLayout) searchView.findViewById(R.id.search_ll);
		int height = getResources().getDimensionPixelSize(R.dimen.px62); 
		searchLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
		setRightView(searchView);

		//查询
		ImageView mClearBt = (ImageView) findViewById(R.id.product_search_other);
		mClearBt.setOnClickListener(this);
		mSearchET  = (EditText) findViewById(R.id.product_search_keys);
		mNScrollView = (MyHorizontalScrollView) findViewById(R.id.hsv_scrollView);
		mViewPager   = (ViewPager) findViewById(R.id.vp_product_center);

		//清除键盘
		clearMethod(backImage,mSearchET);
	}

	/**
	 * 初始化二三列表的数据
	 */
	private void initLevleView() {
		mLevelLayout1 = (LinearLayout) findViewById(R.id.ll_level1);
		mLevelLayout2 = (LinearLayout) findViewById(R.id.ll_level2);

		mLevel2ListView      = (ListView) findViewById(R.id.ec_level2_listview);
		mLevel3LeftListView  = (ListView) findViewById(R.id.ec_level3_leftListview);
		mLevel3RightListView = (ListView) findViewById(R.id.ec_level3_rightListview);

		// Headers are added before any adapter is set, so position 0 in each list is a header row,
		// which the click handlers treat as the parent category itself.
		mLevel2ListView.addHeaderView(inflater.inflate(R.layout.item_listview_top, null));
		mLevel3LeftListView.addHeaderView(inflater.inflate(R.layout.item_listview_top, null));
		mLevel3RightListView.addHeaderView(inflater.inflate(R.layout.item_productcenter_level3_right_topview, null));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回键
		case R.id.iv_go_back_pcenter:
			// The back image only clears the search text here.
			mSearchET.setText("");
			break;

		case R.id.product_search_IV://查询
			// Toggles the search bar and clears the query either way.
			if (mRelativeLayout.getVisibility() == View.VISIBLE) {
				mRelativeLayout.setVisibility(View.GONE);
			}else {
				mRelativeLayout.setVisibility(View.VISIBLE);
			}
			mSearchET.setText("");
			break;

		case R.id.product_search_other://查询
			// Only a non-empty trimmed query opens the result screen; otherwise a hint toast is
			// shown and nothing else happens.
			String str = mSearchET.getText().toString().trim();
			if (str.equals("") || str == null) {
				showToast(R.string.product_center_search_tip);
				return;
			}
			setSearchData();
			break;

		default:
			break;
		}
	}

	/**
	 * Passes the trimmed query as search_key to ProductCenterSearchResultActivity.
	 */
	private void setSearchData() {
		Intent intent = new Intent();
		intent.setClass(this, ProductCenterSearchResultActivity.class);
		intent.putExtra("search_key", mSearchET.getText().toString().trim());
		startActivity(intent);
	}

	@Override
	protected void request() {
		try {
			JSONObject object = new JSONObject();
			object.put("start",start);
			object.put("limit",limit);
			// The category filter is sent empty; start and limit are inherited paging fields.
			object.put("categoryUUID", "");
			post(R.string.pri_com_pro_center_list, object,true);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void reLoad() {
		request();
	}

	@Override
	protected void onSuccess(String t, int code) {
		try {
			// Any parse or build failure is only printed, leaving the screen as it was.
			ProductCenter centerBean = GsonUtils.getBean(t, ProductCenter.class);
			setData(centerBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 解析 设置数据
	 * @param centerBean
	 */
	private void setData(ProductCenter centerBean) {

		this.mProCenBean = centerBean;
		//商品列表种类
		mProCategoryList = centerBean.productCategoryList;
		// The tab titles come from mProCategoryList, which must be assigned just above.
		initTitle(centerBean);
		
		//商品列表
		
		
		fragments = new ArrayList<Fragment>();
		// One fragment is built per category, in category order, so fragment index, pager page and
		// tab index line up. Only page 0 gets the preloaded productList as extra_data; the others
		// get only their category.
		for (int i = 0; i < centerBean.productCategoryList.size(); i++) {
			Bundle bundle = new Bundle();
			productList = centerBean.productList;
			ProductCategoryList categoryList = centerBean.productCategoryList.get(i);
			
			Fragment fragment =  new ProductDisplayFragment02(mOutHomeIcon);
			bundle.putSerializable("extra_category", categoryList);
			if (i == 0) {
				bundle.putSerializable("extra_data",(Serializable) productList);
			}
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		
		mPagerAdapter = new ViewPagerAdapter02(getSupportFragmentManager(), fragments,mOutHomeIcon);
		mViewPager.setAdapter(mPagerAdapter);
		// With the limit equal to the category count, no category page is ever outside the
		// offscreen range.
		mViewPager.setOffscreenPageLimit(mProCenBean.productCategoryList.size());
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				isScroll = true;
				// Swiping the pager moves the tab strip's selection to match.
				mNScrollView.setSelected(arg0);

			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		
		//是否有跳转的categoryUUID
		if (carHomePage.categoryUUID.length() != 0) {
			// A category whose uuid equals the intent's categoryUUID opens its sub-category layer
			// and is selected in the tab strip; the pager's current page is not changed here.
			for (int i = 0; i < mProCategoryList.size(); i++) {
				ProductCategoryList productCategoryList = mProCategoryList.get(i);
				if (carHomePage.categoryUUID.equals(productCategoryList.uuid)) {
					showView(i);
					mNScrollView.setSelected(i);
				}
			}
		}
	}

	/**
	 * 初始化 标题
	 */
	private void initTitle(ProductCenter centerBean) {
		// Sets how many tabs show at once: 3 for three or more categories and 2 for exactly two.
		// With zero or one category the strip is hidden and the count is 1.
		int visibleCount = 3;
		if (mProCategoryList.size() >= 2) {
			if (mProCategoryList.size() != 2) {
				visibleCount = 3;
			}else {
				visibleCount = 2;
			}
		}else{
			visibleCount = 1;
			mNScrollView.setVisibility(View.GONE);
		}
		// Each tab is 76 dp wide, converted to pixels for this device.
		int width = DensityUtil.dip2px(this, 76);
		mNScrollView.setData(visibleCount, R.drawable.product_center_topshap, width, 0);
		NScrollViewAdapter adapter = new NScrollViewAdapter(this, mProCategoryList);
		mNScrollView.setAdapter(adapter);
		// Tapping a tab switches the pager, whose page listener then syncs the strip selection.
		mNScrollView.setOnSelectedListener(new MyHorizontalScrollView.OnSelectedListener() {
			@Override
			public void onClick(int index) {
				//当前条目
				mViewPager.setCurrentItem(index);
			}
		});
	}

	/**
	 *  3级
	 */
	private void showLevel3View(final int position) {
		// Both layers are hidden first, so only the three-level layer ends up visible.
		if (mLevelLayout1.isShown() || mLevelLayout2.isShown()) {
			mLevelLayout1.setVisibility(View.GONE);
			mLevelLayout2.setVisibility(View.GONE);
		}
		mLevelLayout2.setVisibility(View.VISIBLE);
		mLevel3leftAdapter = new ProCenLevel3LeftAdapter(mLevel2List,this);

		// Opens with the first sub-category chosen on the left and its children on the right;
		// mLevel2List must be non-empty, which showView checks.
		selectDefault();

		int maxSize = 0;
		for (int i = 0; i < mLevel2List.size(); i++) {
			int leghth = mLevel2List.get(i).children.size();
			if (maxSize < leghth) {
				maxSize = leghth;
			}
		}
		// num is the longer of the two columns. For example, 4 sub-categories whose largest child
		// list has 7 entries gives num 7.
		int num = maxSize > mLevel2List.size()? maxSize : mLevel2List.size();

		int itemHeight = getResources().getDimensionPixelSize(R.dimen.px84);
		// The extra row is the header added in initLevleView, and the height is capped at 6.5
		// rows. With num 3 the list is 4 rows tall; with num 7 it would be 8 rows, so it is cut to
		// 6.5 and scrolls.
		int totalHeight = (num+1) * itemHeight;
		LinearLayout.LayoutParams params;
		if (totalHeight < (itemHeight * 6.5)) {
			//总高度小于6.5行 设置高度
			int h = totalHeight;
			params = new LinearLayout.LayoutParams(windowWidth / 2,h);
		}else {
			//总高度大于6.5 默认设置为6.5行
			int h = (int) (itemHeight * 6.5);
			params = new LinearLayout.LayoutParams(windowWidth / 2,h);
		}
		// Only the right-hand list gets this size, at half the window width.
		mLevel3RightListView.setLayoutParams(params);

		mLevel3LeftListView.setAdapter(mLevel3leftAdapter);
		// ListView positions include the header: index 0 (or -1) means the whole category, chosen
		// by this method's position argument, and index n maps to mLevel2List entry n-1.
		mLevel3LeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int index, long id) {

				mLevel3RightAdapter.cleanState();
				if (index == 0 || index == -1) {//父uuid 
					updateData(mProCategoryList.get(position).uuid);
					mLevelLayout2.setVisibility(View.GONE);
				}else {
					mLevel3leftAdapter.update(index-1);
					final List<ChildrenLevel3> children = mLevel2List.get(index - 1).children;
					// A new right-hand adapter and click handler are built for the chosen
					// sub-category's children, with children and index captured for later clicks.
					mLevel3RightAdapter = new ProCenLevel3RightAdapter(children, ProductCenterListActivity.this);
					mLevel3RightListView.setAdapter(mLevel3RightAdapter);
					mLevel3RightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int childIndex, long id) {
							// The header row picks the sub-category itself, and any other row
							// picks child childIndex-1; either way the layer closes.
							if (childIndex == 0 || childIndex == -1) {
								updateData(mLevel2List.get(index - 1).uuid);
							}else {
								updateData(children.get(childIndex-1).uuid);
								mLevel3RightAdapter.update(childIndex-1);
							}
							mLevelLayout2.setVisibility(View.GONE);
						}
					});
				}
			}
		});
	}

	/**
	 * Wires the right-hand list the same way a left click does, fixed to the first sub-category.
	 */
	private void selectDefault() {
		//默认选择第一项
		mLevel3leftAdapter.update(0);
		mLevel3RightAdapter = new ProCenLevel3RightAdapter(mLevel2List.get(0).children,ProductCenterListActivity.this);
		mLevel3RightListView.setAdapter(mLevel3RightAdapter);
		mLevel3RightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int childIndex, long id) {
				if (childIndex == 0 || childIndex == -1) {
					updateData(mLevel2List.get(0).uuid);
				}else {
					updateData(mLevel2List.get(0).children.get(childIndex-1).uuid);
					mLevel3RightAdapter.update(childIndex-1);
				}
				mLevelLayout2.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 显示第二层界面
	 */
	private void showLeve2View(final int position) {
		// Both layers are hidden first, so only the two-level layer ends up visible.
		if (mLevelLayout1.isShown() || mLevelLayout2.isShown()) {
			mLevelLayout1.setVisibility(View.GONE);
			mLevelLayout2.setVisibility(View.GONE);
		}
		mLevelLayout1.setVisibility(View.VISIBLE);
		setLevel2Data(mProCategoryList, position);
	}


	/**
	 * 设置 第二级返回布局数据(level1)
	 * @param twoList
	 * @param position 
	 */
	protected void setLevel2Data(final List<ProductCategoryList> twoList, final int position) {
		// The height uses the adapter's row count plus the header, capped at 6.5 rows as in the
		// three-level list, at full width. mLevel2Adapter must already exist, which showView
		// ensures.
		int itemHeight = getResources().getDimensionPixelSize(R.dimen.px84);
		int totalHeight = (mLevel2Adapter.getCount()+1) * itemHeight;
		LinearLayout.LayoutParams params2;
		if (totalHeight < (itemHeight * 6.5)) {
			//总高度小于6.5行 设置高度
			int h = totalHeight;
			params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
		}else {
			//总高度大于6.5 默认设置为6.5行
			int h = (int) (itemHeight * 6.5);
			params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,h);
		}
		mLevel2ListView.setLayoutParams(params2);

		mLevel2ListView.setAdapter(mLevel2Adapter);
		mLevel2ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				// A header tap passes -1 to the adapter's update. A header pick uses the
				// category's own uuid from twoList, and any other row uses the sub-category at
				// index-1.
				mLevel2Adapter.update(index-1);
				if (index == 0 || index == -1) {//父uuid 
					updateData(twoList.get(position).uuid);
				}else {
					updateData(mLevel2List.get(index-1).uuid);
				}
				mLevelLayout1.setVisibility(View.GONE);
			}
		});
	}

	/**<br>
	 * 显示左边列表
	 * @param position 
	 */
	public void showView(int position) {
		// position is stored before any layer opens, because updateData uses it to find the
		// fragment.
		this.position = position;
		if (mProCenBean.productCategoryList != null) {
			mLevel2List = mProCenBean.productCategoryList.get(position).children;
		}
		if (mLevel2List != null && mLevel2List.size() > 0) {
			mLevel2Adapter  = new ProCenLevel2Adapter(mLevel2List,this);
			// Stops at the first sub-category that has children. If none has any, mLevel3List ends
			// as the last entry's empty list and the two-level layer is used.
			for (int i = 0; i < mLevel2List.size(); i++) {
				mLevel3List = mLevel2List.get(i).children;
				if (mLevel3List.size() > 0) {
					break;
				}}
			//如果 三级的集合为空 则显示2级列表
			if (mLevel3List.size() == 0) {
				showLeve2View(position);
			}else {
				showLevel3View(position);
			}
		}else {
			// A category with no sub-categories shows neither layer.
			mLevelLayout1.setVisibility(View.GONE);
			mLevelLayout2.setVisibility(View.GONE);
		}
	}
	/** 蒙版点击事件 */
	public void alphaLevel2(View view) {
		// Handler for the mask behind the two-level layer: closes that layer.
		mLevelLayout1.setVisibility(View.GONE);
	}

	/** 蒙版点击事件 */
	public void alphaLevel3(View view) {
		// Handler for the mask behind the three-level layer: closes that layer.
		mLevelLayout2.setVisibility(View.GONE);
	}
	/**
	 * 刷新数据
	 * @param uuid
	 */
	public void updateData(String uuid){
		((ProductDisplayFragment02)fragments.get(position)).updateData(uuid);
	}
}
