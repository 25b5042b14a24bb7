/*
 * Hosts a three-tab show screen: a three-column NScrollView tab strip and a ViewPager are kept in
 * step, each selecting the other's position. The title bar's right side holds an upload button and
 * the user's avatar. The third tab needs a login, so selecting it while logged out jumps back to
 * tab 1 and opens LoginActivity. Activity results for requests 200 (login), 100 and 101 (upload)
 * refresh the matching fragment held by ShowPageAdapter, and onResume redraws the avatar and
 * reloads the third tab when a login happened since the screen was created.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixvito.common.notgarble.r.adapter.ShowAdapter;
import cn.ixvito.common.notgarble.r.adapter.ShowPageAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.util.ImageUtil;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.r.widget.synsc.NScrollView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.MyCarShow;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyShowActivity extends BaseHttpTitleActivity {
	private ImageView yuan;
	private HomeIcon homeIcon;
	private boolean isLogin;
	
	public static final String SHOW_NEW = "new";
	public static final String SHOW_FRIEND = "friend";
	public static final String SHOW_HOT = "hot";

	private BImageView touxiang;
	private ImageView dian;

	@Override
	protected int getContentView() {
		// Login state as of creation; onResume compares it with the current state to spot a login
		// that happened meanwhile.
		isLogin = ServiceApplication.getInstance().isLogin();
		homeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
		return R.layout.my_show;
	}

	@Override
	protected String getTitleString() {
		// Titles longer than 7 characters are cut to their first 7: a 10-character title keeps
		// characters 0 to 6.
		return homeIcon.title.length() > 7 ? homeIcon.title.substring(0, 7)
				: homeIcon.title;
	}

	/**
	 * Tab labels in page order; index i in the strip must match page i of ShowPageAdapter.
	 */
	public List<String> getList() {
		List<String> lists = new ArrayList<String>();
		lists.add(getString(R.string.new_show));
		lists.add(getString(R.string.wo_gz));
		lists.add(getString(R.string.friend_show));
		return lists;
	}

	@Override
	protected void request() {
	}

	ViewPager mViewPager;
	ShowPageAdapter pageAdapter;
	NScrollView scrollView;

	@Override
	protected void initView(View view) {
		dian = (ImageView) view.findViewById(R.id.dian);
		// The dot starts hidden; updateDian shows it later.
		updateDian(false);
		View viewTitleR = inflater.inflate(R.layout.show_btn,
				null);
		viewTitleR.findViewById(R.id.upload_btn).setOnClickListener(this);

		touxiang = (BImageView) viewTitleR.findViewById(R.id.touxiang);
		yuan = (ImageView) viewTitleR.findViewById(R.id.yuan);

		setRightView(viewTitleR);

		scrollView = (NScrollView) findViewById(R.id.scrollView);
		scrollView.setNumColumns(3);
		// A tap on the strip moves the pager, and the page listener below moves the strip, so both
		// stay on the same index.
		scrollView.setOnSelectLintener(new NScrollView.OnSelectLintener() {
			@Override
			public void onClick(int position) {
				mViewPager.setCurrentItem(position);
			}
		});

		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				scrollView.setSelected(position);
				// Page 2 clears the dot and reloads its fragment, then tryLogin sends a logged-out
				// user back to page 1 and to the login screen.
				if (position == 2) {
					updateDian(false);
					pageAdapter.showFragment.reRequest();
					tryLogin();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		ShowAdapter adapter = new ShowAdapter(this, getList());
		scrollView.setAdapter(adapter);

		pageAdapter = new ShowPageAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(pageAdapter);

		// With three pages, a limit of 3 keeps every page created while switching tabs.
		mViewPager.setOffscreenPageLimit(3);
	}

	/**
	 * Does nothing when logged in. Otherwise it leaves the protected page and starts login with
	 * request 200.
	 */
	final void tryLogin() {
		if (!ServiceApplication.getInstance().isLogin()) {
			mViewPager.setCurrentItem(1);
			Intent i = new Intent(this, LoginActivity.class);
			startActivityForResult(i, 200);
		}
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	protected void onSuccess(String result, int type) {

	}

	@Override
	protected void reLoad() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// After a successful login, the avatar is redrawn and the screen returns to page 2 and
		// reloads it.
		if (requestCode == 200 && resultCode == RESULT_OK) {
			updateDouXiang();
			mViewPager.setCurrentItem(2);
			pageAdapter.showFragment.reRequest();
		}
		
		// Request 100 is handled whatever the result code, so data may be null here.
		if (requestCode == 100) {
			pageAdapter.showFragment.updateList(data);
		}
		
		// Upload (request 101) reports 888 on completion, which shows page 0 and refreshes its
		// list.
		if(requestCode == 101 && resultCode == 888){
			mViewPager.setCurrentItem(0);
			pageAdapter.newFragment.refresh();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Starts the upload screen with request 101, handled in onActivityResult.
		case R.id.upload_btn:
			Intent intent = new Intent(this, ShowActivity.class);
			startActivityForResult(intent, 101);
			break;

		// The avatar's click listener is attached in updateDouXiang, not initView, so this case
		// only fires once onResume has run.
		case R.id.touxiang:
			if (ServiceApplication.getInstance().isLogin()) {
				Intent intent1 = new Intent(this, PersonalHomepageActivity.class);
				intent1.putExtra("useName", ServiceApplication.getInstance()
						.getUserName());
				intent1.putExtra("is_self", true);
				startActivity(intent1);
			} else {
				Intent intent1 = new Intent(this, LoginActivity.class);
				startActivityForResult(intent1, 200);
			}
			break;
		}
	}

	/**
	 * Redraws the avatar. A remote photo URL is used before a local file path; with center model 1
	 * the local bitmap is rounded and the yuan overlay is shown. Logged out, a placeholder icon is
	 * shown instead.
	 */
	private void updateDouXiang() {

		touxiang.setOnClickListener(this);
		if (ServiceApplication.getInstance().isLogin()) {
			String photo = ServiceApplication.getInstance().getUserUrl();
			String localPath = ServiceApplication.getInstance().getUserPath();
			if (StringUtils.isNotEmpty(photo)) {
				touxiang.setPhoto(photo);
				if (ServiceApplication.getInstance().getCenterModel() == 1) {
					yuan.setVisibility(View.VISIBLE);
					touxiang.setBackgroundResource(0);
				} else {
					touxiang.setBackgroundResource(R.drawable.pic_bg);
				}
			} else if (StringUtils.isNotEmpty(localPath)) {
				Bitmap bitmap = BitmapFactory.decodeFile(localPath);
				if (ServiceApplication.getInstance().getCenterModel() == 1) {
					bitmap = ImageUtil.getRoundedCornerBitmap(bitmap);
					yuan.setVisibility(View.VISIBLE);
					touxiang.setBackgroundResource(0);
				} else {
					touxiang.setBackgroundResource(R.drawable.pic_bg);
				}
				touxiang.setImageBitmap(bitmap);
			}

			// Logged in, the picture is sized to toolbar_img_size and stretched with FIT_XY.
			int btnSize = (int) getResources().getDimension(
					R.dimen.toolbar_img_size);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(btnSize, btnSize);
			touxiang.setLayoutParams(layoutParams);
			touxiang.setScaleType(ImageView.ScaleType.FIT_XY);
			touxiang.setBackgroundResource(0);
			int padding = getResources().getDimensionPixelSize(
					R.dimen.padding_small);
			touxiang.setPadding(padding, padding, padding, padding);
		} else {
			// Logged out, the icon uses toolbar_img_normal and CENTER_INSIDE, so it keeps its
			// proportions.
			int btnSize = (int) getResources().getDimension(
					R.dimen.toolbar_img_normal);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(btnSize, btnSize);
			touxiang.setLayoutParams(layoutParams);
			touxiang.setImageResource(R.drawable.titlebar_img);
			touxiang.setBackgroundResource(0);
			touxiang.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			int padding = getResources().getDimensionPixelSize(
					R.dimen.padding_small);
			touxiang.setPadding(padding, padding, padding, padding);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateDouXiang();
		// Reloads the protected page only on the change from logged out at creation to logged in
		// now.
		if (!isLogin && ServiceApplication.getInstance().isLogin()) {
			pageAdapter.showFragment.reRequest();
		}
	}

	/**
	 * Counts reFriend calls; the reload fires only when the count reaches exactly 2, so call 2
	 * reloads while calls 1 and 3 onward do nothing.
	 */
	private int friendReloadCount = 0;

	public void reFriend() {
		friendReloadCount++;
		if (friendReloadCount == 2) {
			pageAdapter.showFragment.reRequest();
		}
	}

	/**
	 * true shows the dot; false uses GONE, so the hidden dot takes no layout space.
	 */
	public void updateDian(boolean isSucceed) {
		if (isSucceed) {
			dian.setVisibility(View.VISIBLE);
		} else {
			dian.setVisibility(View.GONE);
		}
	}

	/**
	 * Forwards the same show to all three fragments so each list updates its view count.
	 */
	public void addSeeCount(MyCarShow myCarShow) {
		pageAdapter.showFragment.addSeeCount(myCarShow);
		pageAdapter.newFragment.addSeeCount(myCarShow);
		pageAdapter.hotFragment.addSeeCount(myCarShow);
	}
}
