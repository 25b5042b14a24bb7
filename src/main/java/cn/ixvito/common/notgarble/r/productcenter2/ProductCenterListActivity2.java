/*
 * Shows the top-level product categories in a grid, with a keyword search row that can be shown or
 * hidden. request posts an empty categoryUUID, and onSuccess hands the parsed ProductCenter to
 * setData, which fills the grid and routes each tap. A category with children opens
 * ProductCenterSecondaryMenuActivity with its name, UUID and children. One without children opens
 * ProductCenterCategoryListActivity with the category object itself. The search row is toggled by
 * a button placed in the title bar, and a non-blank keyword opens the search result screen.
 */
package cn.ixvito.common.notgarble.r.productcenter2;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.productcenter.ProductCenterSearchResultActivity;
import cn.ixvito.common.notgarble.r.productcenter2.adapter.ProductCenterCategoryAdapter;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ProductCenter;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品中心 list 页
 * 
 */
public class ProductCenterListActivity2 extends BaseHttpTitleActivity{
	private GridView gv_productcenter_model2_list01;
	private EditText mSearchET;
	private ImageView mSearchImage;
	private RelativeLayout mRelativeLayout;
    /**
     * 外部传入的Bean，提供标题
     */
    private HomeIcon mOutHomeIcon;
    /**
     * 一级分类传到二级分类的Exstra key
     */
    public static String PRODUCTCENTEREXTRABEANBUNDLE = "productcenterextrabeanbundle";
    public static String PRODUCTCENTEREXTRABEAN = "productcenterextrabean";
    /**
     * 一级分类传到二级分类的Exstra key 为一级分类的UUID
     */
    public static String PRODUCTCENTEREXTRAUUID = "productcenterextrauuid";

    @Override
    protected int getContentView() {
    	// Read before the title is built; getTitleString reads its title, so the launcher must
    	// supply a HomeIcon under this key.
    	mOutHomeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
        return R.layout.productcenter_main2;
    }
	@Override
	protected String getTitleString() {
		return mOutHomeIcon.title;
	}
	@Override
	protected void initView(View view) {
		gv_productcenter_model2_list01 = (GridView) findViewById(R.id.gv_productcenter_model2_list01);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.search_frame);
		ImageView clear = (ImageView) findViewById(R.id.search_clear);
		clear.setOnClickListener(this);
		// The search toggle sits in its own small layout, which is given the title-button height
		// and placed on the right of the title bar.
		View view2 = View.inflate(this, R.layout.productcenter_main2_button, null);
		mSearchImage = (ImageView) view2.findViewById(R.id.productcenter_right_btn);
		mSearchImage.setOnClickListener(this);
		LinearLayout linearLayout = (LinearLayout) view2.findViewById(R.id.main_button_ll);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.title_button_hight)));
		setRightView(view2);
		ImageView btn = (ImageView) findViewById(R.id.search_button);
		btn.setOnClickListener(this);
		
		mSearchET = (EditText)findViewById(R.id.search_keyword);
		clearMethod(clear, mSearchET);
	}
	@Override
	protected boolean isReturn() {
		return false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.productcenter_right_btn:
			// Each toggle also empties the keyword, so a reopened search row starts blank.
			if(mRelativeLayout.getVisibility() == View.VISIBLE){
				mRelativeLayout.setVisibility(View.GONE);
			}else{
				mRelativeLayout.setVisibility(View.VISIBLE);
			}
			mSearchET.setText("");
			break;
		case R.id.search_button:
			// The keyword is trimmed first, so input of only spaces counts as empty and shows the
			// toast instead of searching.
			String searchString = mSearchET.getText().toString().trim();
			if(!searchString.equals("")&&searchString!=null){
				setSearchData();
			}else{
				showToast(R.string.Search_null);
			}
			break;
		case R.id.search_clear:
			mSearchET.setText("");
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onSuccess(String tString, int code) {
		try {
			setData(GsonUtils.getBean(tString, ProductCenter.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示一级分类并设置点击跳转
	 * @param mPc 产品中心数据
	 */
	private void setData(final ProductCenter mPc) {
		// The click handler reads mPc.productCategoryList at the tapped position, so it relies on
		// the adapter showing that list in the same order.
		gv_productcenter_model2_list01.setAdapter(new ProductCenterCategoryAdapter(ProductCenterListActivity2.this,mPc));
		gv_productcenter_model2_list01.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				//二级分类
				if(mPc.productCategoryList.get(position).children.size()!=0){
					Intent intent = new Intent(ProductCenterListActivity2.this,ProductCenterSecondaryMenuActivity.class);
					intent.putExtra(ProductCenterSecondaryMenuActivity.PRODUCTCENTERCATEGORYTITLE, mPc.productCategoryList.get(position).name);
					intent.putExtra(PRODUCTCENTEREXTRAUUID, mPc.productCategoryList.get(position).uuid);
					intent.putExtra(PRODUCTCENTEREXTRABEANBUNDLE, (Serializable)mPc.productCategoryList.get(position).children);
					startActivity(intent);
				}else{//没有二级分类
					// The category object goes under PRODUCTCENTERCATEGORYDETAIL.
					// ProductCenterCategoryListActivity recognises it there as a
					// ProductCategoryList and loads it as a first-level category.
					Intent intent = new Intent();
					intent.setClass(ProductCenterListActivity2.this,
							ProductCenterCategoryListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable(ProductCenterSecondaryMenuActivity.PRODUCTCENTERCATEGORYDETAIL, mPc.productCategoryList.get(position));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		
		
	}

	/**
	 * 跳转到搜索结果页面
	 */
	private void setSearchData() {
		Intent i = new Intent();
		i.setClass(ProductCenterListActivity2.this, ProductCenterSearchResultActivity.class);
		// The same trimmed text checked in onClick is sent as the search key.
		i.putExtra("search_key", mSearchET.getText().toString().trim());
		startActivity(i);
	}
	@Override
	protected void reLoad() {
		// Repeats the whole category request.
		request();
	}

	@Override
	protected void request() {
		try {
			JSONObject object = new JSONObject();
			// start and limit are not declared in this class and come from the superclass;
			// categoryUUID is sent as an empty string for this top-level list.
			object.put("start", start);
			object.put("limit", limit);
			object.put("categoryUUID", "");
			post(R.string.url_productcenter, object, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
