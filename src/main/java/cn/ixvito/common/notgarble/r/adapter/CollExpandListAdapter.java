/*
 * Feeds an expandable list with CarCanons groups, and each group's children are the CanonArticle
 * list held in that group. Group rows show a logo loaded by FinalBitmap, or a local drawable when
 * there is no image URL. They also show a name and an arrow. The arrow's drawable follows the
 * bean's isExpand flag, not the isExpanded argument the list passes in. expandGroupArrow and
 * collapseGroupArrow change that flag and then call notifyDataSetChanged so the rows redraw. Both
 * row kinds reuse recycled views through a CollExpandViewHolder kept in the view tag.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.CanonArticle;
import cn.ixvito.common.notgarble.unr.bean.CarCanons;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 车款展示的适配器
 * 
 */
public class CollExpandListAdapter extends BaseExpandableListAdapter {
	private List<CarCanons> groupList;
	/**
	 * Holds one entry per group, in the same order as groupList; getChild and getChildrenCount
	 * index it by group position.
	 */
	private List<List<CanonArticle>> childList;
	private Context context;
	private FinalBitmap mFinalBitmap;

	public CollExpandListAdapter(Context context, List<CarCanons> groupList) {
		// The image loader is configured before any row can be drawn, because getGroupView uses
		// it.
		initFinalBitmap(context);
		this.context = context;
		this.groupList = groupList;
		initChildList(groupList);
	}

	/**
	 * Each group's canonArticles list is added as it is, not copied, so changes inside those lists
	 * show through. The list is built only here, so groupList must keep the same groups in the
	 * same order afterwards. A null canonArticles makes getChildrenCount throw.
	 */
	private void initChildList(List<CarCanons> groupList) {
		this.childList = new ArrayList<List<CanonArticle>>();
		for (int i = 0; i < groupList.size(); i++) {
			childList.add(groupList.get(i).canonArticles);
		}
	}

	/**
	 * Sets the placeholder shown while a logo is loading and the image shown when loading fails.
	 */
	private void initFinalBitmap(Context context) {
		mFinalBitmap = FinalBitmap.create(context);
		mFinalBitmap.configLoadingImage(R.drawable.test);
		mFinalBitmap.configLoadfailImage(R.drawable.photodefault);
	}

	/**
	 * Clears the flag only on the matching group and leaves the others as they are. An
	 * out-of-range position changes nothing but still triggers a redraw.
	 */
	public void collapseGroupArrow(int groupPosition) {
		for (int i=0 ;i<groupList.size() ; i++) {
			CarCanons bean = groupList.get(i);
			if (groupPosition == i) {
				bean.isExpand = false;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * At most one group shows the expanded arrow. For example, with three groups and groupPosition
	 * 1, the flags become false, true, false.
	 */
	public void expandGroupArrow(int groupPosition) {
		for (int i=0 ;i<groupList.size() ; i++) {
			CarCanons bean = groupList.get(i);
			if (groupPosition == i) {
				bean.isExpand = true;
			} else {
				bean.isExpand = false;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int arg0, int arg1) {
		return this.childList.get(arg0).get(arg1);
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		// Ids are the child position, so they are unique only within a group, which fits
		// hasStableIds returning false.
		return arg1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CollExpandViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CollExpandViewHolder(this);
			View view = View.inflate(this.context, R.layout.child_collection, null);
			viewHolder.childTitleTV = (TextView) view.findViewById(R.id.contant_title);
			convertView = view;
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (CollExpandViewHolder)convertView.getTag();
		}
		setChildViewData(viewHolder, groupPosition, childPosition, isLastChild);
		return convertView;
	}

	/**
	 * Reads through groupList rather than childList, but both point at the same article lists. If
	 * the bean is null, a recycled row keeps its old title.
	 */
	private void setChildViewData(CollExpandViewHolder viewHolder,
			int groupPosition, int childPosition, boolean isLastChild) {
		CanonArticle bean = groupList.get(groupPosition).canonArticles.get(childPosition);
		if (bean != null) {
			viewHolder.childTitleTV.setText(bean.title);
		}
	}

	@Override
	public int getChildrenCount(int arg0) {
		return this.childList.get(arg0).size();
	}

	@Override
	public Object getGroup(int arg0) {
		return this.groupList.get(arg0);
	}

	@Override
	public int getGroupCount() {
		return this.groupList.size();
	}

	@Override
	public long getGroupId(int arg0) {
		return arg0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CollExpandViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CollExpandViewHolder(this);
			View view = View.inflate(this.context, R.layout.group_collection, null);
			viewHolder.groupLogoImage = (ImageView) view.findViewById(R.id.img_group);
			viewHolder.groupTitleTV = (TextView) view.findViewById(R.id.tv_item);
			viewHolder.groupArrowImage = (ImageView) view.findViewById(R.id.groupTo);
			convertView = view;
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (CollExpandViewHolder)convertView.getTag();
		}
		setGroupViewData(viewHolder, groupPosition, isExpanded);
		return convertView;
	}

	private void setGroupViewData(CollExpandViewHolder viewHolder,
			int groupPosition, boolean isExpanded) {
		CarCanons bean = groupList.get(groupPosition);
		if (bean != null) {
			String categoryImg = bean.categoryImg;
			// A null or empty URL uses the local drawable instead of calling the loader.
			if (TextUtils.isEmpty(categoryImg)) {
				viewHolder.groupLogoImage.setImageResource(R.drawable.test);
			} else {
				mFinalBitmap.display(viewHolder.groupLogoImage, categoryImg);
			}
			viewHolder.groupTitleTV.setText(bean.name);
			// The flag set by expandGroupArrow or collapseGroupArrow decides the arrow, so those
			// methods must be called to keep the arrow in step with the list.
			boolean ifExpand = bean.isExpand;
			if (ifExpand) {
				viewHolder.groupArrowImage.setImageResource(R.drawable.expand);
			} else {
				viewHolder.groupArrowImage.setImageResource(R.drawable.collapse);
			}
		} 
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
}
