/*
 * Wraps one downloaded result so the thread pool can run it; run passes the raw JSON and parsed
 * bean to saveDownloadData, which stores the version, articles, list and images.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.ixvito.common.notgarble.unr.bean.DownLoadCarCanonResult;

class SaveAllDataTask implements Runnable {
	private String json;
	private DownLoadCarCanonResult bean;
	final CollectionListActivity activity;

	public SaveAllDataTask(CollectionListActivity loadingDataActivity, final String json,
			final DownLoadCarCanonResult bean) {
		this.activity = loadingDataActivity;
		this.json = json;
		this.bean = bean;
	}

	@Override
	public void run() {
		activity.saveDownloadData(json, bean);
	}
}
