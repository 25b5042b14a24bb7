/*
 * Shows two pages of car photos from the user centre, the user's own posts and the ones they
 * collected, with a two-tab strip synced to a ViewPager. The page adapter exposes both fragments
 * as fields, and they stay null until created. The fragments or the detail screen call addSeeCount
 * to bump a photo's view count on both pages. A detail result with request code 300 and result
 * code 200 updates the collected page.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.ixvito.common.notgarble.r.adapter.MyCarShowPageAdapter;
import cn.ixvito.common.notgarble.r.adapter.MyOrderTitleAdapter;
import cn.ixvito.common.notgarble.r.base.BaseTitleActivity;
import cn.ixvito.common.notgarble.r.widget.synsc.MyHorizontalScrollView;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.MyCarShow;
import cn.ixvito.common.notgarble.unr.util.DensityUtil;

import java.util.ArrayList;

/**
 * 我的爱车秀（个人中心）：我发布的晒图、我收藏的晒图两页
 */
public class MyCarShowActivity extends BaseTitleActivity {

	private CenterIcon centerIcon;
	private MyHorizontalScrollView titleScrollView;
	private ViewPager mViewPager;
	private MyCarShowPageAdapter pageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the title source exists if the base onCreate asks for it.
		centerIcon = (CenterIcon) getIntent().getSerializableExtra("centerIcon");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycarshow_layout);
		titleScrollView = (MyHorizontalScrollView) findViewById(R.id.titleScrollView);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		pageAdapter = new MyCarShowPageAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(pageAdapter);
		ArrayList<String> titles = new ArrayList<String>();
		titles.add(getString(R.string.my_car_show_mine));
		titles.add(getString(R.string.my_car_show_collected));
		// The count of 2 must match the two titles added above and the adapter's page count.
		titleScrollView.setData(2, R.color.show_tab_checked, DensityUtil.dip2px(this, 76), 0);
		titleScrollView.setAdapter(new MyOrderTitleAdapter(this, titles));
		titleScrollView.setOnSelectedListener(new MyHorizontalScrollView.OnSelectedListener() {
			@Override
			public void onClick(int position) {
				mViewPager.setCurrentItem(position);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				titleScrollView.setSelected(position);
			}
		});
	}

	@Override
	protected String getTitleString() {
		return centerIcon.title;
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 详情页看过一次：两页里同一张晒图的浏览数都加一
	 */
	public void addSeeCount(MyCarShow myCarShow) {
		// A page that has not been created yet is skipped; it will show the server's count when it
		// loads.
		if (pageAdapter.commentsFragment != null) {
			pageAdapter.commentsFragment.addSeeCount(myCarShow);
		}
		if (pageAdapter.collectFragment != null) {
			pageAdapter.collectFragment.addSeeCount(myCarShow);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 详情页取消了收藏（结果码200带回该晒图）：从"我的收藏"里去掉
		if (requestCode == 300 && resultCode == 200 && data != null && pageAdapter.collectFragment != null) {
			pageAdapter.collectFragment.update((MyCarShow) data.getSerializableExtra("myCarShow"));
		}
	}

}
