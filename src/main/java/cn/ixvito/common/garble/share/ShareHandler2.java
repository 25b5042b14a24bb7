/*
 * Base share handler whose interface methods do nothing or return false or an empty title, plus
 * helpers for subclasses: runInBackground hands a Runnable to ShareTask, showToast posts messages
 * through the activity's UI thread, and dispatchShare forwards data to the ShareManager stored by
 * setCallback, so setCallback must run before dispatchShare.
 */
package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Intent;

public class ShareHandler2 implements ShareHandler {

	/**
	 * Stays null until setCallback is called.
	 */
	protected ShareManager shareManager;
	protected Activity activity;

	public ShareHandler2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void authorize() {
	}

	@Override
	public void share(ShareData message) {
	}

	protected void runInBackground(Runnable runnable) {
		new ShareTask(this, runnable).execute();
	}

	protected void showToast(String msg) {
		// runOnUiThread lets this be called from work started by runInBackground as well as from
		// the UI thread.
		activity.runOnUiThread(new ToastRunnable(this, msg));
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public boolean isAvailable() {
		return false;
	}

	public boolean logout() {
		return false;
	}

	@Override
	public void setCallback(ShareManager shareManager) {
		this.shareManager = shareManager;
	}

	public void follow(String name) {
	}

	protected void dispatchShare(ShareData data) {
		// Throws NullPointerException if setCallback has not yet stored a manager.
		shareManager.shareVia(this, data);
	}

	protected void showShareSucceeded() {
		showToast(activity.getString(R.string.share_sharesuccess));
	}

	protected void showShareFailed() {
		showToast(activity.getString(R.string.error_share_failed));
	}

	protected void showFollowSucceeded() {
		showToast(activity.getString(R.string.share_focussuccess));
	}

	protected void showFollowFailed() {
		showToast(activity.getString(R.string.share_focusfail));
	}

}
