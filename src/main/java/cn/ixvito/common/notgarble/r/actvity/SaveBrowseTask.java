/*
 * Lets the thread pool cache a browse response: run writes the raw JSON into the activity's cached
 * browse row in the database.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.ixvito.common.notgarble.unr.bean.CarCanonResult;

class SaveBrowseTask implements Runnable {
	private String json;
	final CollectionListActivity activity;

	public SaveBrowseTask(CollectionListActivity loadingDataActivity, final String json,
			final CarCanonResult bean) {
		this.activity = loadingDataActivity;
		this.json = json;
	}

	@Override
	public void run() {
		activity.saveBrowseJsonToDatabase(json);
	}
}
