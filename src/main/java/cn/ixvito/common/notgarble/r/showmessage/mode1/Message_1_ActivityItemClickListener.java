/*
 * Opens Detail_1_Activity for a tapped message unless a refresh is still in flight.
 */
package cn.ixvito.common.notgarble.r.showmessage.mode1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ixvito.common.notgarble.r.detail.mode1.Detail_1_Activity;
import cn.ixvito.common.notgarble.unr.bean.MessageModuleData;

import java.util.List;

class Message_1_ActivityItemClickListener implements AdapterView.OnItemClickListener {

	final Message_1_Activity activity;

	Message_1_ActivityItemClickListener(Message_1_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!activity.isFresh) {
			Intent intent = new Intent(activity, Detail_1_Activity.class);
			List<MessageModuleData> list = activity.adapter.getList();
			// Header views come before the items, so with the banner header a tap at position 1
			// reads list index 0. The chosen item is kept in activity.serializable.
			activity.serializable = list.get(position
					- activity.message_listview.getHeaderViewsCount());
			intent.putExtra("moduleInfoDataResult", activity.serializable);
			intent.putExtra("homeIcon", activity.homeIcon);
			// Request code 1 sends the detail screen's result back through
			// Message_1_Activity.onActivityResult, which updates the collect state.
			activity.startActivityForResult(intent, 1);
		}
	}
}
