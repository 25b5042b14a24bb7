/*
 * Stand-in for afinal's AjaxCallBack: what FinalHttp reports about one request, always on the main
 * thread and in this order: onStart, onLoading (while the body goes up or comes down, when
 * isProgress), then onSuccess with the reply (a String for post/postFile, the File for download)
 * or onFailure.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	private boolean progress = true;
	/** Least time in ms between two onLoading calls. */
	private int rate = 1000;

	/** Turns onLoading on or off and sets its least interval in ms. */
	public AjaxCallBack<T> progress(boolean progress, int rate) {
		this.progress = progress;
		this.rate = rate;
		return this;
	}

	public boolean isProgress() {
		return progress;
	}

	public int getRate() {
		return rate;
	}

	public void onStart() {
	}

	/** count: the whole length in bytes (-1 when the server does not say); current: bytes so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/**
	 * errorNo is the HTTP status of a reply outside 2xx, 0 when no reply came (no connection,
	 * timeout, a bad url). The default hands over to onFailure(Throwable, String).
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		onFailure(t, strMsg);
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
