/*
 * Pages OrderDetailFrament instances, one for each entry of the given list, and builds each one
 * with the shared Handler and its page index.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.r.fragment.OrderDetailFrament;

import java.util.List;

public class OrderDetailAdapter extends FragmentPagerAdapter {
    private Handler handler;
    private int num;
    private List<String> al;
    public OrderDetailAdapter(FragmentManager fm,Handler handler,List<String> al) {
        super(fm);
        this.handler = handler;
        this.al = al;
    }

    @Override
    public int getCount() {
        // The page count follows the list's size; only the size is read, never the strings
        // themselves, so an empty list gives no pages.
        return al.size();
    }

    @Override
    public Fragment getItem(int position) {
        return new OrderDetailFrament(handler,position);
    }

}
