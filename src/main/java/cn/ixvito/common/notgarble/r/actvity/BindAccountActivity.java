/*
 * Shows whether the Sina and Tencent Weibo share handlers are authorized and toggles each one on
 * click. Both handlers come from one ShareManager built in onCreate. The status labels are redrawn
 * from isAvailable after every event that can change them: resuming, clicking, and returning from
 * another screen. Authorization results come back through onActivityResult, and each one is
 * offered to the Sina handler before the Tencent handler.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ixvito.common.garble.share.ShareHandler2;
import cn.ixvito.common.garble.share.ShareManager;
import cn.ixvito.common.notgarble.r.base.BaseTitleActivity;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;

/**
 * 个人中心“绑定账号”：新浪微博、腾讯微博的授权状态，点击未绑定的去授权，点击已绑定的解除绑定
 */
public class BindAccountActivity extends BaseTitleActivity {

	private CenterIcon centerIcon;
	private ShareHandler2 sina;
	private ShareHandler2 tencent;
	private TextView sinaState;
	private TextView tencentState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so it is already set if the base onCreate asks for the
		// title; getTitleString falls back to the fixed string while it is null.
		centerIcon = (CenterIcon) getIntent().getSerializableExtra("centerIcon");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_account);
		ShareManager shareManager = new ShareManager(this);
		// 编号与ShareManager.createTarget一致：1新浪微博，2腾讯微博
		sina = (ShareHandler2) shareManager.createTarget(1);
		tencent = (ShareHandler2) shareManager.createTarget(2);
		sinaState = (TextView) findViewById(R.id.bind_sina_state);
		tencentState = (TextView) findViewById(R.id.bind_tencent_state);
		findViewById(R.id.bind_sina).setOnClickListener(this);
		findViewById(R.id.bind_tencent).setOnClickListener(this);
	}

	@Override
	protected String getTitleString() {
		return centerIcon == null ? getString(R.string.bind_account) : centerIcon.title;
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading the state on every resume also covers returning from an authorization screen
		// that did not route its result through onActivityResult.
		updateState();
	}

	private void updateState() {
		sinaState.setText(sina.isAvailable() ? R.string.bind_bound : R.string.bind_unbound);
		tencentState.setText(tencent.isAvailable() ? R.string.bind_bound : R.string.bind_unbound);
	}

	@Override
	public void onClick(View v) {
		// Only the two bind rows have this listener, so any id other than bind_sina is taken to
		// mean Tencent.
		ShareHandler2 handler = v.getId() == R.id.bind_sina ? sina : tencent;
		if (handler.isAvailable()) {
			handler.logout();
		} else {
			handler.authorize();
		}
		// Refreshes at once, which is enough after a logout; after authorize the label can stay
		// "unbound" until the result arrives and onActivityResult refreshes it again.
		updateState();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Sina gets the result first; Tencent sees it only when Sina returns false, meaning Sina
		// did not consume it.
		if (!sina.handleActivityResult(requestCode, resultCode, data)) {
			tencent.handleActivityResult(requestCode, resultCode, data);
		}
		updateState();
	}

}
