/*
 * Backs a pager with one page per BBSCategory in askExpert. Each page is a new ForumFragment,
 * given the category's uuid, the context, the shared bbsArticle list and its position. getItem
 * also stores each fragment it creates in fragmentList at that position, so getFragments lets
 * callers reach the pages. Entries stay null for pages getItem has not built yet.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.r.fragment.ForumFragment;
import cn.ixvito.common.notgarble.unr.bean.BBSCategory;
import cn.ixvito.common.notgarble.unr.bean.BBSData;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛adapter
 *
 */
public class ForumAdapter extends FragmentPagerAdapter {

	private Context context;
	private BBSData askExpert;
	private List<ForumFragment> fragmentList = new ArrayList<ForumFragment>();

	public ForumAdapter(FragmentManager fm, BBSData askExpert, Context context) {
		super(fm);
		this.askExpert = askExpert;
		this.context = context;
	}

	public List<BBSCategory> getBBSCategory() {
		return askExpert.bbsCategory;
	}

	@Override
	public int getCount() {
		// The page count follows the category list, so askExpert and its bbsCategory must not be
		// null when the pager asks.
		return askExpert.bbsCategory.size();
	}

	public List<ForumFragment> getFragments() {
		return fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		BBSCategory bean = askExpert.bbsCategory.get(position);
		ForumFragment fragment = new ForumFragment(bean.uuid, context, askExpert.bbsArticle, position);
		// The list is padded with nulls for pages not yet created, so each index in fragmentList
		// matches its page whatever order pages are created in.
		while (this.fragmentList.size() <= position) {
			this.fragmentList.add(null);
		}
		this.fragmentList.set(position, fragment);

		return fragment;

	}

}
