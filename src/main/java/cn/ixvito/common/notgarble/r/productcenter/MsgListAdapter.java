/*
 * Adapter for a list of left messages and their replies, reading its entries from the base class's
 * mList. getView inflates a row or reuses its Holder, then setData writes the author, date,
 * message and reply into it. setData also shows the reply area only when a reply exists.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.MessageLeaveList;

import java.util.List;

public class MsgListAdapter extends MyBaseAdapter<MessageLeaveList> {

	public MsgListAdapter(List<MessageLeaveList> list, Context context) {
		super(list, context);
	}
	private void setData(int position, Holder holder) {
		// The row reads from the base class's mList and keeps no list of its own.
		MessageLeaveList leaveMessage = mList.get(position);
		// A null entry leaves a recycled row showing whatever message it last displayed.
		if (leaveMessage != null) {
			holder.tv_productcenter_leavemsgname.setText(leaveMessage.createByName);
			holder.tv_productcenter_leavemsgdate.setText(leaveMessage.createDate);
			// The title view gets the message text, and the content view gets the reply text.
			holder.tv_productcenter_leavemsgtitle.setText(leaveMessage.content);
			holder.tv_productcenter_leavemsgcontent.setText(leaveMessage.replyContent);
			// The reply area is hidden when there is no reply and shown otherwise, so a
			// recycled row always matches the reply state of its new message.
			if(TextUtils.isEmpty(leaveMessage.replyContent)){
				holder.ll_replycontent.setVisibility(View.GONE);
			} else {
				holder.ll_replycontent.setVisibility(View.VISIBLE);
		}
	}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.fragment_productcenter_leavemsg_each, null);
			holder.tv_productcenter_leavemsgname=(TextView)convertView.findViewById(R.id.tv_productcenter_leavemsgname);
			holder.tv_productcenter_leavemsgdate=(TextView)convertView.findViewById(R.id.tv_productcenter_leavemsgdate);
			holder.tv_productcenter_leavemsgtitle=(TextView)convertView.findViewById(R.id.tv_productcenter_leavemsgtitle);
			holder.tv_productcenter_leavemsgcontent=(TextView)convertView.findViewById(R.id.tv_productcenter_leavemsgcontent);	
			holder.ll_replycontent=(LinearLayout)convertView.findViewById(R.id.ll_replycontent);	
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Every bind refills all fields, so recycled rows carry nothing over from their previous
		// message.
		setData(position, holder);
		return convertView;
	}
	
	class Holder {
		TextView  tv_productcenter_leavemsgname;
		TextView tv_productcenter_leavemsgdate;
		TextView tv_productcenter_leavemsgtitle;
		TextView tv_productcenter_leavemsgcontent;
		LinearLayout ll_replycontent;
	}

}
