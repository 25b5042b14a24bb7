/*
 * Base screen for an ExpandableListView whose groups are CarCanons and whose children are
 * CanonArticle items. initView requires the list with id expandlist, registers this activity as
 * all four of its listeners, and then calls initViewCustom for subclass setup. The subclass
 * supplies the adapter through setExpandListAdapter; until then the handlers do nothing. Opening a
 * group through the list collapses every other group, and tapping an article opens
 * CollectionDetailActivity with the article and its group name.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;

import cn.ixvito.common.notgarble.r.adapter.CollExpandListAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.unr.bean.CanonArticle;
import cn.ixvito.common.notgarble.unr.bean.CarCanons;

public abstract class MyBaseExpanableListActivity extends BaseHttpTitleActivity
		implements OnChildClickListener, OnGroupClickListener,
		OnGroupCollapseListener, OnGroupExpandListener {

	protected ExpandableListView mExpandLV;
	protected CollExpandListAdapter mAdapter;

	/**
	 * 为父子目录ListView添加监听器
	 * */
	private void setListeren() {
		mExpandLV.setOnGroupExpandListener(this);
		mExpandLV.setOnGroupCollapseListener(this);
		mExpandLV.setOnGroupClickListener(this);
		mExpandLV.setOnChildClickListener(this);
	}

	/**
	 * 初始化Activity组件
	 * */
	@Override
	protected void initView(View v) {
		mExpandLV = (ExpandableListView) findViewById(R.id.expandlist);
		if (mExpandLV == null) {
			throw new RuntimeException(
					"Your content must have a ExpandableListView whose id attribute is R.id.expandlist");
		}
		setListeren();
		initViewCustom(v);
	}

	/**
	 * 初始化组件
	 * 
	 */
	protected abstract void initViewCustom(View v);

	@Override
	public void onGroupCollapse(int groupPosition) {
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Keeps one group open: with three groups, expanding group 1 collapses groups 0 and 2,
		// resets their arrows, and then turns group 1's arrow.
		if (mAdapter != null) {
			for (int index = 0; index < mAdapter.getGroupCount(); index++) {
				if (groupPosition != index) {
					mExpandLV.collapseGroup(index);
					mAdapter.collapseGroupArrow(index);
				}
			}
			mAdapter.expandGroupArrow(groupPosition);
		}
	}

	/**
	 * 当被点击后
	 */
	@Override
	public boolean onGroupClick(ExpandableListView v, View view,
			int groupPosition, long id) {
		// Only the arrow is reset here. Returning false lets the list do the collapse or expand
		// itself, which triggers the listeners above.
		if (mAdapter != null && mExpandLV.isGroupExpanded(groupPosition)) {
			mAdapter.collapseGroupArrow(groupPosition);
		}
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if (mAdapter == null) {
			return false;
		}
		CanonArticle article = (CanonArticle) mAdapter.getChild(groupPosition,
				childPosition);
		CarCanons carCanons = (CarCanons) mAdapter.getGroup(groupPosition);
		// A null child returns false, so the list's default child handling applies.
		if (article != null) {
			Intent intent = new Intent(this, CollectionDetailActivity.class);
			intent.putExtra("article", article);
			intent.putExtra("title", carCanons.name);
			startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * 设置适配器
	 * 
	 * @param expandableAdapter
	 */
	public void setExpandListAdapter(CollExpandListAdapter expandableAdapter) {
		// The adapter field and the list's adapter are changed together while holding the
		// activity's lock.
		synchronized (this) {
			mAdapter = expandableAdapter;
			mExpandLV.setAdapter(mAdapter);
		}
	}

}
