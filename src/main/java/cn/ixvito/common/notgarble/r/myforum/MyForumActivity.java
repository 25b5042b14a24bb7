/*
 * Hosts the user's forum pages, which are a ViewPager of fragments paired with a horizontal title
 * strip of three labels. initView binds the views and attaches the pager adapter, then builds the
 * strip, and that setup registers listeners keeping strip and pager in step in both directions.
 * getContentView also reads the CenterIcon extra that supplies the screen title. The request,
 * response and reload hooks do nothing.
 */
package cn.ixvito.common.notgarble.r.myforum;

import cn.norbelor.service.xhzm.R;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.adapter.MyForumReplyToMeAdapter;
import cn.ixvito.common.notgarble.r.adapter.MyOrderTitleAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.synsc.MyHorizontalScrollView;
import cn.ixvito.common.notgarble.unr.bean.BBSArticle;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的论坛主页面
 */
public class MyForumActivity extends BaseHttpTitleActivity {

	TextView not_data_message;
	ViewPager myforum_vp;
	MyHorizontalScrollView titleScrollView;

	private CenterIcon centerIcon;

	private boolean isShowLoad = true;
	// 我的回复界面
	private MyForumReplyToMeAdapter myForumReplyToMeAdapter;

	private void initTitle() {
		// Each title cell is 76 dp wide, converted to pixels for the strip.
		int length = DensityUtil.dip2px(this, 76);
		titleScrollView.setData(3, R.drawable.discont_bg, length, 0);
		ArrayList<String> mStrTitles = new ArrayList<String>();
		mStrTitles.add(getString(R.string.start_unfinished));
		mStrTitles.add(getString(R.string.love_unfinished));
		mStrTitles.add(getString(R.string.reply_unfinished));
		MyOrderTitleAdapter adapter = new MyOrderTitleAdapter(getApplicationContext(), mStrTitles);
		titleScrollView.setData(3, R.drawable.discont_bg, length, 0);
		titleScrollView.setAdapter(adapter);
		setData();
	}

	private void setData() {

		// With only three pages, a limit of 4 keeps every page alive once it is created, so
		// switching tabs does not rebuild them.
		myforum_vp.setOffscreenPageLimit(4);
		myforum_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Swiping moves the strip's highlight and swaps the empty-state text according to
				// the page index.
				titleScrollView.setSelected(arg0);
				if (arg0 == 0) {
					not_data_message.setText(getString(R.string.unstart_empty_message));
				} else if (arg0 == 1) {
					not_data_message.setText(R.string.unreply_empty_message);
				} else {
					not_data_message.setText(getString(R.string.unlove_empty_message));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		titleScrollView.setOnSelectedListener(new MyHorizontalScrollView.OnSelectedListener() {
			@Override
			public void onClick(int position) {
				// Tapping a title turns the pager to that page, and onPageSelected above then
				// fires.
				myforum_vp.setCurrentItem(position);
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initView(View contentView) {
		not_data_message = (TextView) findViewById(R.id.not_data_message);
		myforum_vp = (ViewPager) findViewById(R.id.myforum_vp);
		ForumPagerAdapter adapter = new ForumPagerAdapter(getSupportFragmentManager());
		myforum_vp.setAdapter(adapter);
		titleScrollView = (MyHorizontalScrollView) findViewById(R.id.titleScrollView);

		initTitle();
	}

	@Override
	protected void request() {
	}

	@Override
	protected void onSuccess(String result, int tag) {

	}

	@Override
	protected int getContentView() {
		// getTitleString dereferences centerIcon, so it relies on this method having run first and
		// on the extra being present.
		centerIcon = (CenterIcon) getIntent().getSerializableExtra("centerIcon");
		return R.layout.activity_myforum;
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	private void setBbsData(List<BBSArticle> bbsArticle) {
	}

	@Override
	protected String getTitleString() {
		return centerIcon.title;
	}

	@Override
	protected void reLoad() {
	}

}
