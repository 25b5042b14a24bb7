/*
 * Feeds a two-level expandable list: each group is a string from groupList, and its children are
 * the Consult messages at the same index in childList. Group rows show the string with dashes
 * turned into dots. Child rows show either the "me" or the service bubble, chosen by consult.type,
 * and fill the image from the user url or file path held by ServiceApplication. Both levels reuse
 * recycled rows through holder objects kept in view tags.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.Consult;
import cn.ixvito.common.notgarble.unr.bean.User;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

public class MessageAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<String> groupList;
	/**
	 * Parallel to groupList: getChildrenCount and getChildView index it by groupPosition, so it
	 * needs one inner list for every group.
	 */
	private List<List<Consult>> childList;
	private LayoutInflater inflater;
	private User user;
	private Resources mResources;

	public MessageAdapter(Context context, List<String> groupList,
			List<List<Consult>> childList, User user) {
		this.context = context;
		mResources = context.getResources();
		this.inflater = LayoutInflater.from(context);
		this.groupList = groupList;
		this.childList = childList;
		this.user = user;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which fits hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Child holder;

		Consult consult = childList.get(groupPosition).get(childPosition);
		if (convertView == null) {
			holder = new Child();
			convertView = inflater.inflate(R.layout.activity_message2, null);

			holder.meView = convertView.findViewById(R.id.message_child_me);
			holder.kefuView = convertView
					.findViewById(R.id.message_child_service);

			holder.message_me = (TextView) convertView
					.findViewById(R.id.message_child_me_content);
			holder.message_service = (TextView) convertView
					.findViewById(R.id.message_child_service_content);
			holder.message_child_name_kefu = (BImageView) convertView
					.findViewById(R.id.message_child_name_kefu);

			convertView.setTag(holder);
		} else {
			holder = (Child) convertView.getTag();
		}

		if (ServiceApplication.getInstance().serviceVersion == 1) {
			if (consult.type == 1) {
			}
		} else if (ServiceApplication.getInstance().serviceVersion == 2) {
			if (consult.type == 1) {// 客服姓名
				holder.kefu.setText(consult.name);
			}
		}

		// Type 1 shows kefuView and hides meView; every other type does the reverse. Both
		// visibilities are set on each bind because the row may be recycled.
		if (consult.type != 1) {// me is me
			holder.meView.setVisibility(View.VISIBLE);
			holder.kefuView.setVisibility(View.GONE);
		} else {
			holder.kefuView.setVisibility(View.VISIBLE);
			holder.meView.setVisibility(View.GONE);

		}
		// The content goes into both bubbles, and only the one made visible above is seen.
		holder.message_me.setText(consult.content);
		holder.message_service.setText(consult.content);
		// 显示用户头像
		String userUrl = ServiceApplication.getInstance().getUserUrl();
		String userPath = ServiceApplication.getInstance().getUserPath();
		// A non-empty userUrl goes to setURL; otherwise a non-empty userPath is decoded from disk
		// on the calling thread. If both are empty, the image is left as it was, which on a
		// recycled row is the earlier image.
		if (StringUtils.isNotEmpty(userUrl)) {
			holder.message_child_name_kefu.setURL(userUrl);
		} else if (StringUtils.isNotEmpty(userPath)) {
			// BitmapFactory.decodeFile returns null when the file cannot be decoded, so the image
			// is then set to null.
			Bitmap bm = BitmapFactory.decodeFile(userPath);
			holder.message_child_name_kefu.setImageBitmap(bm);

		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Group groupHolder;
		if (convertView == null) {
			groupHolder = new Group();
			convertView = inflater.inflate(R.layout.activity_message_group,
					null);
			groupHolder.time = (TextView) convertView
					.findViewById(R.id.message_group_date);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (Group) convertView.getTag();
		}
		// Every dash is replaced, so "x-y-z" is shown as "x.y.z".
		String time = groupList.get(groupPosition).replace("-", ".");
		groupHolder.time.setText(time);
		return convertView;
	}

	/**
	 * Splits on '-' and needs at least three parts: "x-y-z" gives y, the month string, z and the
	 * day3 string; fewer parts throw ArrayIndexOutOfBoundsException.
	 */
	private String formeTime(String time) {
		String[] ss = time.split("-");
		return ss[1] + context.getString(R.string.month) + ss[2]
				+ context.getString(R.string.day3);

	}
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holder for child rows, kept as the row's tag so the view lookups run only when a row is
	 * inflated.
	 */
	class Child {
		public TextView kefu;
		public View meView, kefuView;
		public TextView me, message_me, message_service;
		public BImageView message_child_name_kefu;
	}

	class Group {
		public TextView time;
	}
}
