/*
 * A pull refresh clears the adapter and start so the next reply rebuilds the list, and sets
 * isFresh to block taps until that reply arrives. Load-more keeps the adapter so request pages on
 * from its count.
 */
package cn.ixvito.common.notgarble.r.showmessage.mode1;

import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;

class Message_1_ActivityRefreshListener implements OnRefreshListener {

	final Message_1_Activity activity;

	Message_1_ActivityRefreshListener(Message_1_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.isShowLoad = false;
		activity.isFresh = true;
		activity.adapter = null;
		activity.start = 0;
		activity.request();
	}

	@Override
	public void onLoadMoring() {
		activity.isShowLoad = false;
		activity.request();
	}
}
