/*
 * List adapter for message rows that show a title, a collect count, a dotted publish date and the
 * first image. getView inflates a row only when no recycled view is given and reuses a
 * Message_1_AdapterHolder from the view tag. update lets the activity apply a collect change that
 * the detail screen returns.
 */
package cn.ixvito.common.notgarble.r.showmessage.mode1;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.MessageModuleData;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

public class Message_1_Adapter extends MyBaseAdapter<MessageModuleData> {

	private Context context;
	private MessageModuleData module;
	private int count;

	private List<MessageModuleData> moduleData;

	public Message_1_Adapter(Context context, List<MessageModuleData> list) {
		super(list, context);
		this.context = context;
		moduleData = list;
	}

	/**
	 * Splits on "-" and joins the first three parts with dots, so "x-y-z" gives "x.y.z". Fewer
	 * than three parts give an empty string, and any parts after the third are dropped.
	 */
	public String getData(String time) {
		String s = "";
		String[] split = time.split("-");
		if (split.length >= 3) {
			s = split[0] + "." + split[1] + "." + split[2];
		}
		return s;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Message_1_AdapterHolder holder = null;
		if (convertView == null) {
			holder = new Message_1_AdapterHolder(this);
			convertView = View.inflate(context,
					R.layout.adapter_activity_message_1, null);
			holder.itemtitle = (TextView) convertView
					.findViewById(R.id.item_title);
			holder.count = (TextView) convertView.findViewById(R.id.likecount);
			holder.message_time = (TextView) convertView
					.findViewById(R.id.message_time);
			holder.viewpage = (BImageView) convertView
					.findViewById(R.id.viewpage);
			holder.collect = (ImageView) convertView.findViewById(R.id.collect);
			convertView.setTag(holder);
		} else {
			holder = (Message_1_AdapterHolder) convertView.getTag();
		}
		module = moduleData.get(position);
		holder.itemtitle.setText(module.title);

		count = module.collectCount;
		// The label caps counts above 999: 1200 shows "999+", while 999 shows "999".
		if (count <= 999) {
			int c = count;
			String s = (c + "").trim();
			holder.count.setText(s);
		} else {
			holder.count.setText("999+");
		}
		String time = module.publishDate;
		String date = getData(time);
		holder.message_time.setText(date);
		// Only the first URL is shown. An item with no URLs hides the image view, so a recycled
		// row shows no stale picture.
		if (module.urls != null && module.urls.size() > 0) {
			holder.viewpage.setVisibility(View.VISIBLE);
			holder.viewpage.setURL_S(module.urls.get(0));
		} else {
			holder.viewpage.setVisibility(View.GONE);
		}
		return convertView;
	}

	// 收藏功能
	public void update(String uuid, boolean isCollected) {

		for (int i = 0; i < mList.size(); i++) {
			MessageModuleData item = mList.get(i);

			// An empty uuid matches nothing. When the state really changes, the count moves one
			// step in the same direction, so an uncollected item with count 5 becomes 6 once it is
			// collected.
			if (StringUtils.isNotEmpty(uuid) && uuid.equals(item.uuid)
					&& item.isCollected != isCollected) {

				if (item.isCollected) {
					item.collectCount--;
				} else {
					item.collectCount++;
				}

				item.isCollected = isCollected;

			}

		}

		// Redraws the visible rows so the new counts and states appear.
		notifyDataSetChanged();
	}

}
