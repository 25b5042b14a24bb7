/*
 * Holds the row views that are looked up once per inflated message row, so
 * Message_1_Adapter.getView can reuse them from the view tag.
 */
package cn.ixvito.common.notgarble.r.showmessage.mode1;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.widget.BImageView;

public class Message_1_AdapterHolder {

	TextView itemtitle;
	TextView count;
	ImageView collect;
	TextView message_time;
	BImageView viewpage;

	final Message_1_Adapter adapter;

	public Message_1_AdapterHolder(Message_1_Adapter adapter) {
		this.adapter = adapter;
	}
}
