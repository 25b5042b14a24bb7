/*
 * Shows a fixed message as a toast when run; ShareHandler2 posts it to the UI thread.
 */
package cn.ixvito.common.garble.share;

import cn.ixvito.common.notgarble.r.util.ToastUtil;

class ToastRunnable implements Runnable {

	final ShareHandler2 owner;
	final String message;

	ToastRunnable(ShareHandler2 shareHandler, String message) {
		owner = shareHandler;
		this.message = message;
	}

	@Override
	public void run() {
		ToastUtil.show(message);
	}
}
