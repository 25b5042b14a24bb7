/*
 * Shows a module's messages as category tabs over a pager. request asks requestData for the first
 * page with an empty category. A successful reply replaces the tabs and installs a
 * Message_2_Pager_Adapter built from the reply's categories and the whole reply. Tab clicks move
 * the pager, and page changes move the tab mark.
 */
package cn.ixvito.common.notgarble.r.showmessage.mode2;

import cn.norbelor.service.xhzm.R;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseMessageActivity;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.MessageCategory;
import cn.ixvito.common.notgarble.unr.bean.MessageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

/**
 * 讯息列表模式二：上面是分类标签，下面每个分类一页（Message_2_Fragment）。
 * 第一次请求不带分类，取得分类和第一页数据后建立标签页。
 */
public class Message_2_Activity extends BaseMessageActivity {

	/**
	 * Comes from the "homeIcon" extra; the title, param and layout all come from it, so the extra
	 * must be present.
	 */
	private HomeIcon homeIcon;
	private LinearLayout tabLayout;
	private ViewPager viewPager;

	@Override
	protected int getContentView() {
		homeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
		return R.layout.activity_category_pager;
	}

	@Override
	protected String getTitleString() {
		return homeIcon.title;
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected void initView(View view) {
		tabLayout = (LinearLayout) findViewById(R.id.category_tabs);
		viewPager = (ViewPager) findViewById(R.id.category_pager);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void request() {
		// The arguments are the module param, the layout, an empty category, offset 0, the page
		// limit and a flag set to true.
		requestData(homeIcon.param, homeIcon.layout, "", 0, limit, true);
	}

	@Override
	protected void reLoad() {
		request();
	}

	@Override
	protected void onSuccess(String result, int requestCode) {
		try {
			MessageResult bean = GsonUtils.getBean(result, MessageResult.class);
			// Only isSuccess is checked. A reply without a category list throws in setTabs, and
			// the exception is caught and printed.
			if (bean.isSuccess()) {
				setTabs(bean.moduleDataCategory);
				// The tabs are built first, so tab 0 is already marked for page 0.
				viewPager.setAdapter(new Message_2_Pager_Adapter(getSupportFragmentManager(),
						bean.moduleDataCategory, bean, homeIcon));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 每个分类一个标签，点击切换到对应的页
	 */
	private void setTabs(List<MessageCategory> categorys) {
		tabLayout.removeAllViews();
		for (int i = 0; i < categorys.size(); i++) {
			TextView tab = (TextView) inflater.inflate(R.layout.item_category_tab, tabLayout, false);
			tab.setText(categorys.get(i).name);
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			tabLayout.addView(tab);
		}
		selectTab(0);
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == index);
		}
	}
}
