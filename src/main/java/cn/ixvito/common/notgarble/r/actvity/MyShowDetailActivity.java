/*
 * Pages through one shared list of car photos, starting at the tapped one, with a
 * MyShowDetailFragment per page. The list and starting index come from ServiceApplication rather
 * than the intent, so the list screen must store them first. A single input box sends replies to
 * the current photo. setReplyTo turns the next send into a reply to one person by setting replyTo
 * and a prefix in the box. Changing page, or a successful send, clears both. A user who is not
 * logged in is sent to login with request code 200, and on return the HTTP client is renewed.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import cn.ixvito.common.notgarble.r.adapter.ShowDetailPageAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;
import cn.ixvito.common.notgarble.r.fragment.MyShowDetailFragment;
import cn.ixvito.common.notgarble.r.util.ToastUtil;
import cn.ixvito.common.notgarble.unr.bean.MyCarShow;
import cn.ixvito.common.notgarble.unr.bean.ReplyInfo;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 晒图详情：从列表里点中的那张起，左右翻看同一列表的每张晒图（每页一个MyShowDetailFragment），
 * 底部回复当前这张晒图（addReply），点某条回复的按钮则回复那个人
 */
public class MyShowDetailActivity extends BaseHttpTitleActivity {

	private ViewPager mViewPager;
	private ShowDetailPageAdapter adapter;
	private List<MyCarShow> myCarShows;
	private EditText content;
	/** 被回复的人（createBy），直接回复晒图时为空 */
	private String replyTo;

	@Override
	protected int getContentView() {
		return R.layout.myshowdetail_layou;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.myshow_detail_title);
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected void initView(View view) {
		// 列表和点中的位置由列表页放进ServiceApplication
		myCarShows = ServiceApplication.getInstance().getMyCarShows();
		// An explicit "index" extra wins; without one, the index stored alongside the list is
		// used.
		int index = getIntent().getIntExtra("index", ServiceApplication.getInstance().getMyCarShowIndex());
		mViewPager = (ViewPager) findViewById(R.id.myshow_mViewPager);
		content = (EditText) findViewById(R.id.myshowdetail_content);
		findViewById(R.id.myshowdetail_send).setOnClickListener(this);
		adapter = new ShowDetailPageAdapter(getSupportFragmentManager(), myCarShows);
		mViewPager.setAdapter(adapter);
		// Must follow setAdapter, or the pager has no pages to move to.
		mViewPager.setCurrentItem(index);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Resetting on page change keeps a reply aimed at one photo, or at one person,
				// from being sent on another photo.
				replyTo = null;
				content.setText("");
			}
		});
	}

	/**
	 * 回复某条回复的作者
	 */
	public void setReplyTo(ReplyInfo replyInfo) {
		replyTo = replyInfo.createBy;
		String prefix = getString(R.string.title_reply) + replyInfo.name + "：";
		content.setText(prefix);
		// Places the cursor after the prefix so typing continues from there.
		content.setSelection(prefix.length());
		content.requestFocus();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.myshowdetail_send) {
			sendReply();
		}
	}

	private void sendReply() {
		String text = content.getText().toString();
		// 回复某人时去掉"回复xx："前缀
		if (replyTo != null && text.indexOf("：") >= 0) {
			text = text.substring(text.indexOf("：") + 1);
		}
		// Checked after the prefix is removed, so a box holding only the prefix counts as empty.
		if (StringUtils.isEmpty(text.trim())) {
			ToastUtil.show(getString(R.string.forum_reply_null));
		} else if (!ServiceApplication.getInstance().isLogin()) {
			// The typed text is kept; after login the user taps send again.
			startActivityForResult(new Intent(this, LoginActivity.class), 200);
		} else {
			try {
				JSONObject json = new JSONObject();
				// Replies always go to the photo on the current page.
				json.put("uuid", myCarShows.get(mViewPager.getCurrentItem()).uuid);
				json.put("content", text);
				if (replyTo != null) {
					json.put("replyTo", replyTo);
				}
				post(R.string.addReply, json, 1, true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onSuccess(String result, int requestCode) {
		try {
			HttpJsonResult bean = GsonUtils.getBean(result, HttpJsonResult.class);
			ToastUtil.show(bean.msg);
			if (bean.isSuccess()) {
				replyTo = null;
				content.setText("");
				// 当前页取回最新一条回复，排到最前
				MyShowDetailFragment fragment = adapter.getFragment(mViewPager.getCurrentItem());
				// getFragment can return null, in which case the list is not refreshed.
				if (fragment != null) {
					fragment.refresh();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 200) {
			// Runs on any return from login, whatever the result code.
			refinalNew();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void request() {
	}

	@Override
	protected void reLoad() {
	}

}
