/*
 * Supplies the three forum tabs, building each page as a MyForumFragment for its index.
 */
package cn.ixvito.common.notgarble.r.myforum;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 我的论坛三页：0 我的帖子，1 回复我的，2 我的收藏
 */
public class ForumPagerAdapter extends FragmentPagerAdapter {

	public ForumPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the manager holds no fragment for that
		// position.
		return new MyForumFragment(position);
	}

}
