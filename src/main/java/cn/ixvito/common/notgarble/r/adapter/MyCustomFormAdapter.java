/*
 * Expandable list adapter for form results. Each group header shows a title and the first three
 * label/value pairs of that result's content, and any further pairs become its children. The
 * constructor does this split once: it writes the first three pairs into the result's own fields
 * and builds childList alongside groupList, so both lists share group indexes. The header arrow
 * follows each result's isExpand flag, which expandGroupArrow and collapseGroupArrow set before
 * refreshing. childList is built only at construction, so later changes to groupList do not reach
 * the children.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.CustomFormResult;
import cn.ixvito.common.notgarble.unr.bean.CustomFormResultItem;

import java.util.ArrayList;
import java.util.List;

public class MyCustomFormAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<CustomFormResult> groupList;
	private List<List<CustomFormResultItem>> childList;

	public MyCustomFormAdapter(Context context, List<CustomFormResult> groupList) {
		super();
		this.context = context;
		this.groupList = groupList;
		initChildList(groupList);
	}

	/**
	 * Example: a content list of 5 items puts items 0–2 into lable1..3/value1..3 and gives the
	 * group two children, items 3 and 4. A content list of 2 items fills only the first two pairs,
	 * leaves lable3/value3 as they were and gives zero children.
	 */
	private void initChildList(List<CustomFormResult> results) {
		childList = new ArrayList<List<CustomFormResultItem>>();
		for (int i = 0; i < results.size(); i++) {
			CustomFormResult result = results.get(i);
			List<CustomFormResultItem> itemList = result.content;
			List<CustomFormResultItem> childItemList = new ArrayList<CustomFormResultItem>();
			for (int j = 0; j < itemList.size(); j++) {
				CustomFormResultItem item = itemList.get(j);
				if (j == 0) {
					result.lable1 = item.label;
					result.value1 = item.value;

				} else if (j == 1) {
					result.lable2 = item.label;
					result.value2 = item.value;
				} else if (j == 2) {
					result.lable3 = item.label;
					result.value3 = item.value;
				} else if (j > 2) {
					childItemList.add(item);
				}
			}
			// One list is added per group, even when empty, so childList.get(groupPosition) stays
			// valid for every group.
			childList.add(childItemList);
		}
	}

	/**
	 * Clears only the given group's flag and leaves the others unchanged.
	 */
	public void collapseGroupArrow(int groupPosition) {
		for (int i = 0; i < groupList.size(); i++) {
			CustomFormResult result = groupList.get(i);
			if (groupPosition == i) {
				result.isExpand = false;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Sets the given group's flag and clears every other one. After the call, only that group's
	 * arrow can point up. An out-of-range position clears them all.
	 */
	public void expandGroupArrow(int groupPosition) {
		for (int i = 0; i < groupList.size(); i++) {
			CustomFormResult result = groupList.get(i);
			if (groupPosition == i) {
				result.isExpand = true;
			} else {
				result.isExpand = false;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = View.inflate(context, R.layout.custom_form_child_item,
					null);
			holder.childLable = (TextView) convertView
					.findViewById(R.id.custom_form_child_item_lable);
			holder.childValue = (TextView) convertView
					.findViewById(R.id.custom_form_child_item_value);
			convertView.setTag(holder); // 给convertView添加一个标签
		} else {
			holder = (ItemHolder) convertView.getTag(); // 取出holder
		}
		CustomFormResultItem item = childList.get(groupPosition)
				.get(childPosition);
		holder.childLable.setText(item.label);
		holder.childValue.setText(item.value);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Zero for any group whose content had three or fewer items.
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
		GroupHolder holder = null;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = View
					.inflate(context, R.layout.custom_form_group, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.custom_form_group_title);
			holder.formSelectImg = (ImageView) convertView
					.findViewById(R.id.custom_form_group_select_img);
			holder.lable1 = (TextView) convertView
					.findViewById(R.id.custom_form_group_lable1);
			holder.lable2 = (TextView) convertView
					.findViewById(R.id.custom_form_group_lable2);
			holder.lable3 = (TextView) convertView
					.findViewById(R.id.custom_form_group_lable3);
			holder.value1 = (TextView) convertView
					.findViewById(R.id.custom_form_group_value1);
			holder.value2 = (TextView) convertView
					.findViewById(R.id.custom_form_group_value2);
			holder.value3 = (TextView) convertView
					.findViewById(R.id.custom_form_group_value3);
			convertView.setTag(holder); // 给convertView添加一个标签
		} else {
			holder = (GroupHolder) convertView.getTag(); // 取出holder
		}
		CustomFormResult result = groupList.get(groupPosition);
		holder.title.setText(result.title);
		holder.lable1.setText(result.lable1);
		holder.lable2.setText(result.lable2);
		holder.lable3.setText(result.lable3);
		holder.value1.setText(result.value1);
		holder.value2.setText(result.value2);
		holder.value3.setText(result.value3);
		// The arrow reads the result's isExpand flag, not the isExpanded argument. Callers must
		// keep the flag in step through expandGroupArrow and collapseGroupArrow.
		if (result.isExpand) {
			holder.formSelectImg.setImageResource(R.drawable.form_up);
		} else {
			holder.formSelectImg.setImageResource(R.drawable.form_down);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the header's child views for recycled group rows.
	 */
	class GroupHolder {
		public TextView title;
		public ImageView formSelectImg;
		public TextView lable1;
		public TextView lable2;
		public TextView lable3;
		public TextView value1;
		public TextView value2;
		public TextView value3;
	}

	/**
	 * Caches a child row's label and value views.
	 */
	class ItemHolder {
		public TextView childLable;
		public TextView childValue;
	}

}
