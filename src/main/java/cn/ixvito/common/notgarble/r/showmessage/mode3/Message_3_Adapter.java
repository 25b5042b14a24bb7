/*
 * Binds message entries to list rows showing the title, the content, a dot-separated publish date
 * and a capped collect count. It also lets callers apply a changed collect state by uuid. getView
 * reuses recycled rows through a Holder tag and reads entries from the list reference kept from
 * the constructor. update walks the inherited mList, changes collectCount by one only where an
 * entry's collect state actually differs, and then refreshes the list.
 */
package cn.ixvito.common.notgarble.r.showmessage.mode3;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.MessageModuleData;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

@SuppressWarnings("unused")
public class Message_3_Adapter extends MyBaseAdapter<MessageModuleData> {

	private List<MessageModuleData> moduleData;

	private Context context;
	private MessageModuleData module;
	private int count;
	
	public Message_3_Adapter(Context context, List<MessageModuleData> data) {
		super(data, context);
		this.context = context;
		this.moduleData = data;
	}

	/**
	 * Splits on '-' and joins the first three parts with dots. For example, "aa-bb-cc-dd" gives
	 * "aa.bb.cc". Fewer than three parts gives an empty string, and a null date throws.
	 */
	public String getData(String data){
		String temp[]=data.split("-");
		if(temp.length>=3){
			return temp[0]+"."+temp[1]+"."+temp[2];
		}
		return "";
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context,
					R.layout.item_intelligent_message3, null);
			holder.itemtitle = (TextView) convertView
					.findViewById(R.id.item_message_title);
			holder.count = (TextView) convertView
					.findViewById(R.id.item_message_count);
			holder.collectcount = (TextView) convertView
					.findViewById(R.id.item_message_collectcount_3);
			holder.message_time = (TextView) convertView
					.findViewById(R.id.item_message_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// module and count are only scratch values overwritten on each call.
		module = moduleData.get(position);
		holder.itemtitle.setText(module.title);
		holder.count.setText(module.content);
		String data=getData(module.publishDate);
		holder.message_time.setText(data);
		count=module.collectCount;
		// A count of 999 shows as is, while 1000 or more shows "999+".
		if (count<=999) {
			holder.collectcount.setText((""+count).trim());
		} else {
			holder.collectcount.setText("999+");
		}
		return convertView;
	}

	public void update(String uuid, boolean isCollect) {
			for (int i = 0; i < mList.size(); i++) {
				MessageModuleData bean = mList.get(i);
				// With an empty uuid nothing changes, but the list is still refreshed.
				if(StringUtils.isNotEmpty(uuid)){
					if(uuid.equals(bean.uuid)){
						// Only a real change adjusts the count. For example, collected true with
						// isCollect false lowers the count by one, and repeating the same call
						// changes nothing further.
						if(bean.isCollected!=isCollect){
							if(bean.isCollected){
							bean.collectCount--;
							}else{
							bean.collectCount++;
							}
							bean.isCollected=isCollect;
						}
					}
				}
			}
			//刷新listview
			notifyDataSetChanged();
	}

	public class Holder {
		TextView itemtitle, count, message_time, collectcount;// 标题，内容，时间，收藏数
	}
}
