/*
 * Turns a list of ChildrenLevel2 groups into rows of an ExpandableListView, with each group's
 * ChildrenLevel3 items placed two per child row, one on the left and one on the right. The
 * constructor builds childrenList to run parallel to groupList. getChildrenCount halves each
 * group's item count, rounding up, so child row r shows items 2r and 2r+1. Row views are inflated
 * once and reused through a ViewHolder tag, and the binding methods reset text, divider visibility
 * and click listeners on every call. Title clicks are passed to the host through a cast to
 * ProCenListActivity_3, so the context given must be that activity; the group arrow toggles
 * expansion on the list given to the constructor.
 */
package cn.ixvito.common.notgarble.r.productcenter3;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel2;
import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel3;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ProCenExpandListAdapter extends BaseExpandableListAdapter{
	
	Context context;
	private FinalBitmap mFinalBitmap;
	private List<ChildrenLevel2> groupList;
	/**
	 * Built by initChildData; stays null when the constructor gets a null group list, and every
	 * reader checks for that.
	 */
	private List<List<ChildrenLevel3>> childrenList;
	/**
	 * Used only by the arrow listener to expand or collapse a group.
	 */
	ExpandableListView expandableListView;
	
	public ProCenExpandListAdapter(Context context, List<ChildrenLevel2> list, ExpandableListView expandableListView){
		this.context = context;
		groupList = list;
		this.expandableListView = expandableListView;
		initFinalBitmap(context);
		initChildData();
	}
	
	/**
	 * Copies each group's children reference into a parallel list, so childrenList index i always
	 * matches groupList index i. A null children list here gives its group no child rows.
	 */
	private void initChildData() {
		if(groupList != null) {
			childrenList = new ArrayList<List<ChildrenLevel3>>();
			for(int i=0; i<groupList.size(); i++) {
				childrenList.add(groupList.get(i).children);
			}
		}
	}

	/**
	 * The loader shows user_icon both while an image loads and when it fails, the same placeholder
	 * that setGroupViewData uses for an empty url.
	 */
	private void initFinalBitmap(Context context) {
		mFinalBitmap = FinalBitmap.create(context);
		mFinalBitmap.configLoadingImage(R.drawable.user_icon);
		mFinalBitmap.configLoadfailImage(R.drawable.user_icon);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return childrenList != null ? childrenList.get(groupPosition).get(childPosition) : null;
	}

	/**
	 * Ids are plain positions; because hasStableIds returns false, the list does not rely on them
	 * across data changes.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means nothing can be reused, so the layout is inflated and its views
		// are cached in a holder; otherwise the cached holder is read back from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.cen_list_child_item, null);
			holder.leftTitleTV = (TextView) convertView.findViewById(R.id.tv_cen_title_left);
			holder.rightTitleTV = (TextView) convertView.findViewById(R.id.tv_cen_title_right);
			holder.leftView = convertView.findViewById(R.id.line_cen_diver_left);
			holder.rightView = convertView.findViewById(R.id.line_cen_diver_right);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		setChildViewData(holder, groupPosition, childPosition, isLastChild);
		return convertView;
	}

	/**
	 * Row count is size/2 rounded up: 5 items give 5/2+1 = 3 rows and 4 items give 2; a null list
	 * for the group gives 0.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// two children are shown per row
		return childrenList != null && childrenList.get(groupPosition) != null ? 
					childrenList.get(groupPosition).size() % 2 == 0 ? 
							childrenList.get(groupPosition).size() / 2 : childrenList.get(groupPosition).size() / 2 + 1 : 
								0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList != null ? groupList.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount() {
		return groupList != null ? groupList.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.cen_list_group_item, null);
			holder.IconIV = (ImageView) convertView.findViewById(R.id.iv_cen_group_icon);
			holder.arrowIV = (ImageView) convertView.findViewById(R.id.iv_cen_group_arrow);
			holder.titleTV = (TextView) convertView.findViewById(R.id.tv_cen_group_title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		setGroupViewData(holder, groupPosition, isExpanded);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	private void setChildViewData(ViewHolder holder, final int groupPosition, final int childPosition, boolean isLastChild){
		// Listeners capture this list and childPosition, so they are replaced on every bind to
		// keep a reused view from opening the item of an earlier row.
		final List<ChildrenLevel3> list = childrenList.get(groupPosition);
		//左边
		holder.leftTitleTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left index always exists, since row r < ceil(n/2) implies 2r < n; with n =
				// 3, row 1 opens index 2.
				ChildrenLevel3 childLevel3 = list.get(childPosition * 2);
				((ProCenListActivity_3)context).startProductListActivity(childLevel3.uuid, childLevel3.name);
			}
		});
		//右边
		holder.rightTitleTV.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// On the last row of an odd-sized group the right slot is empty: with n = 3, row 1
				// checks index 3 < 3 and does nothing.
				if(childPosition * 2 + 1 < list.size()) {
					ChildrenLevel3 childLevel3 = list.get(childPosition * 2 + 1);
					((ProCenListActivity_3)context).startProductListActivity(childLevel3.uuid, childLevel3.name);
				}
			}
		});
		setChildText(holder, childPosition, list);
		setViewLineVisibility(holder, groupPosition, childPosition);
	}
	
	private void setViewLineVisibility(ViewHolder holder, int groupPosition, int childPosition) {
		// Only the final row hides its dividers, and both branches set visibility so a reused view
		// never keeps the state from its last row.
		if(getChildrenCount(groupPosition) == childPosition + 1) {
			holder.leftView.setVisibility(View.GONE);
			holder.rightView.setVisibility(View.GONE);
		}
		else {
			holder.leftView.setVisibility(View.VISIBLE);
			holder.rightView.setVisibility(View.VISIBLE);
		}
		
	}

	private void setChildText(ViewHolder holder, int childPosition, final List<ChildrenLevel3> list) {
		ChildrenLevel3 childLevel3 = list.get(childPosition * 2);
		holder.leftTitleTV.setText(childLevel3.name);
		if(childPosition * 2 + 1 < list.size()) {
			ChildrenLevel3 childLevel = list.get(childPosition * 2 + 1);
			holder.rightTitleTV.setText(childLevel.name);
		} else {
			holder.rightTitleTV.setText("");
			// This runs after setOnClickListener, which makes the view clickable, so the empty
			// right slot ends this bind unclickable; the next bind sets a listener again and turns
			// it back on.
			holder.rightTitleTV.setClickable(false);
		}
	}

	private void setGroupViewData(ViewHolder holder, final int groupPosition, boolean isExpanded){
		ChildrenLevel2 childLevel2 = groupList.get(groupPosition);
		//设置图片
		if(TextUtils.isEmpty(childLevel2.url)) {
			holder.IconIV.setImageResource(R.drawable.user_icon);
		}else{
			mFinalBitmap.display(holder.IconIV, childLevel2.url);
		}
		//设置txt
		holder.titleTV.setText(childLevel2.name);
		//设置点击图片
		if(childLevel2.children != null && childLevel2.children.size() <= 0 ) {
			holder.arrowIV.setVisibility(View.INVISIBLE);
			holder.arrowIV.setClickable(false);
		} else {
			holder.arrowIV.setVisibility(View.VISIBLE);
			holder.arrowIV.setClickable(true);
		}
		// Expanding here also fires the host's expand listener, which collapses every other group.
		holder.arrowIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(expandableListView.isGroupExpanded(groupPosition)) {
					expandableListView.collapseGroup(groupPosition);
				}else{
					expandableListView.expandGroup(groupPosition);
				}
			}
		});
	}

	/**
	 * One holder type serves both layouts: group rows fill only IconIV, arrowIV and titleTV, and
	 * child rows only the other four fields.
	 */
	static class ViewHolder {
		ImageView IconIV;
		ImageView arrowIV;
		TextView titleTV;		//group
		TextView leftTitleTV;
		TextView rightTitleTV;
		View leftView;
		View rightView;
	}

}
