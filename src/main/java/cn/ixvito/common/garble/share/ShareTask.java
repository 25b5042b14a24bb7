/*
 * Runs a handler's Runnable on a background thread. If that object also implements Callable, its
 * call() then runs on the UI thread after run finishes, and any exception it throws is logged.
 */
package cn.ixvito.common.garble.share;

import android.os.AsyncTask;

import java.util.concurrent.Callable;

import net.tsz.afinal.log.Logger;

class ShareTask extends AsyncTask<Object, Object, Object> {

	final ShareHandler2 owner;
	final Runnable task;

	ShareTask(ShareHandler2 shareHandler, Runnable task) {
		owner = shareHandler;
		this.task = task;
	}

	@Override
	protected void onPreExecute() {
		// nothing to do
	}

	@Override
	protected Object doInBackground(Object... args) {
		task.run();
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			if (task instanceof Callable<?>) {
				((Callable<?>) task).call();
			}
		} catch (Exception e) {
			Logger.e("ShareSupport", e);
		}
	}
}
