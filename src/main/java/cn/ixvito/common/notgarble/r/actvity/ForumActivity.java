/*
 * Shows forum posts as one ViewPager page per board, with a scrolling tab strip kept in step with
 * the pager in both directions. The first request, sent without a board, returns the board list,
 * which setData turns into the adapter and the tabs. The title-bar button opens
 * AskQuestionActivity with every board's name and uuid. On return, a result code of 200 reloads
 * the board that holds the new post. A result code of 100 passes an updated article to the current
 * page's fragment.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.ixvito.common.notgarble.r.adapter.ForumAdapter;
import cn.ixvito.common.notgarble.r.adapter.MyOrderTitleAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.fragment.ForumFragment;
import cn.ixvito.common.notgarble.r.widget.synsc.MyHorizontalScrollView;
import cn.ixvito.common.notgarble.unr.bean.BBSArticle;
import cn.ixvito.common.notgarble.unr.bean.BBSCategory;
import cn.ixvito.common.notgarble.unr.bean.BBSData;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.util.DensityUtil;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛：每个版块一个标签页（ForumAdapter的ForumFragment），标题栏右边发新帖
 */
public class ForumActivity extends BaseHttpTitleActivity {

	private HomeIcon homeIcon;
	private MyHorizontalScrollView titleScrollView;
	private ViewPager mViewPager;
	private ForumAdapter adapter;

	@Override
	protected int getContentView() {
		// Read in getContentView so it is set before getTitleString, which uses it without a null
		// check.
		homeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
		return R.layout.forum_layout;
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
		titleScrollView = (MyHorizontalScrollView) findViewById(R.id.titleScrollView);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		// The right-hand title view is inflated without a parent and then handed to setRightView.
		View rightView = inflater.inflate(R.layout.forum_title, null);
		rightView.findViewById(R.id.forum_new_thread).setOnClickListener(this);
		setRightView(rightView);
	}

	/**
	 * 不带版块的searchBbsArticle：版块列表和第一个版块的第一页帖子
	 */
	@Override
	protected void request() {
		JSONObject json = new JSONObject();
		try {
			json.put("start", 0);
			json.put("limit", limit);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(R.string.searchBbsArticle, json, true);
	}

	@Override
	protected void onSuccess(String result, int requestCode) {
		try {
			BBSData data = GsonUtils.getBean(result, BBSData.class);
			// setData runs only when the call succeeded and validate returns false for the board
			// list.
			if (data.isSuccess() && !validate(data.bbsCategory)) {
				setData(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setData(BBSData data) {
		ArrayList<String> titles = new ArrayList<String>();
		for (BBSCategory category : data.bbsCategory) {
			titles.add(category.name);
		}
		adapter = new ForumAdapter(getSupportFragmentManager(), data, this);
		// The offscreen limit equals the board count, so the pager keeps every board's fragment
		// alive; with 5 boards, up to 5 pages on each side are retained.
		mViewPager.setOffscreenPageLimit(titles.size());
		mViewPager.setAdapter(adapter);
		// Tab width is 76 dp converted to pixels for this screen's density.
		titleScrollView.setData(titles.size(), R.color.show_tab_checked, DensityUtil.dip2px(this, 76), 0);
		titleScrollView.setAdapter(new MyOrderTitleAdapter(this, titles));
		// Tapping a tab moves the pager, and swiping the pager selects the tab, so the two stay in
		// step.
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
	protected void reLoad() {
		request();
	}

	@Override
	public void onClick(View v) {
		// Before the first load succeeds the adapter is null and the button does nothing.
		if (v.getId() == R.id.forum_new_thread && adapter != null) {
			// 发帖页带上全部版块，默认选中当前这一个
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> uuids = new ArrayList<String>();
			for (BBSCategory category : adapter.getBBSCategory()) {
				names.add(category.name);
				uuids.add(category.uuid);
			}
			Intent intent = new Intent(this, AskQuestionActivity.class);
			intent.putExtra(AskQuestionActivity.TITLE, getString(R.string.forum_new_thread));
			intent.putStringArrayListExtra(AskQuestionActivity.BBSCATEGORY, names);
			intent.putStringArrayListExtra(AskQuestionActivity.BBSCATEGORYUUID, uuids);
			// The index of the board now on screen becomes the default board in the new-post
			// screen.
			intent.putExtra(AskQuestionActivity.ITEMPOSTION, mViewPager.getCurrentItem());
			startActivityForResult(intent, 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code alone picks the branch; the request code is not checked.
		if (adapter != null && data != null) {
			if (resultCode == 200) {
				// 新帖：重新加载它所在的版块，帖子带着服务器给的uuid排在最前
				BBSArticle article = (BBSArticle) data.getSerializableExtra("BBSArticle");
				// Starts at 0, so a post whose board is not found falls back to the first board.
				// When several boards match, the last match wins.
				int index = 0;
				for (int i = 0; i < adapter.getBBSCategory().size(); i++) {
					if (adapter.getBBSCategory().get(i).uuid.equals(article.categoryUUID)) {
						index = i;
					}
				}
				// Guards against the fragment list being shorter than the board list.
				if (index < adapter.getFragments().size()) {
					adapter.getFragments().get(index).questionSearch(null);
				}
				mViewPager.setCurrentItem(index);
			} else if (resultCode == 100) {
				// 帖子详情返回：回复数、收藏状态
				ForumFragment fragment = adapter.getFragments().get(mViewPager.getCurrentItem());
				fragment.UpdateData((BBSArticle) data.getSerializableExtra("article"));
			}
		}
		// super runs after this handling, so the fragments have been updated before any base-class
		// processing.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
