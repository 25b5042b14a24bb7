/*
 * Supplies a two-page pager: page 0 is an AdMessageFragment and page 1 is a MyMessageFragment.
 * Each time getItem creates a page, it also stores that page in the matching public field, so
 * callers can reach the latest instance of either page.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.fragment.AdMessageFragment;
import cn.ixvito.common.notgarble.r.fragment.MyMessageFragment;

/**
 * fragment适配器
 */
public class NewMessagePagerAdapter extends FragmentPagerAdapter{
    public AdMessageFragment adMessageFragment;
    public MyMessageFragment fragment;

    public NewMessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseHttpFragment fragment;
        // Any position other than 0 yields the message page, so this mapping holds only while
        // getCount stays at 2.
        if (position == 0) {
            adMessageFragment = new AdMessageFragment();
            fragment = adMessageFragment;
        } else {
            this.fragment = new MyMessageFragment();
            fragment = this.fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
