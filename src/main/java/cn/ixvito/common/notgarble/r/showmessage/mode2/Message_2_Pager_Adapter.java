/*
 * Supplies one Message_2_Fragment per message category to a view pager, and every fragment gets
 * the same result and home icon in its arguments. Page 0 never receives a categoryBean, so its
 * fragment requests without a category filter. Every other page receives the category at its own
 * index.
 */
package cn.ixvito.common.notgarble.r.showmessage.mode2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.MessageCategory;
import cn.ixvito.common.notgarble.unr.bean.MessageResult;

import java.util.List;

import net.tsz.afinal.log.Logger;

@SuppressWarnings("deprecation")
public class Message_2_Pager_Adapter extends FragmentPagerAdapter {

	private List<MessageCategory> categoryBeans;

	private HomeIcon homeIcon;

	private MessageResult result;

	public Message_2_Pager_Adapter(FragmentManager fm,
			List<MessageCategory> categoryBeans, MessageResult bean,
			HomeIcon homeIcon) {
		super(fm);
		this.categoryBeans = categoryBeans;
		this.result = bean;
		this.homeIcon = homeIcon;
	}

	@Override
	public int getCount() {
		// An empty category list still yields one page. That single page is position 0, which
		// never reads categoryBeans.
		return categoryBeans.size() == 0 ? 1 : categoryBeans.size();
	}

	@Override
	public Fragment getItem(int position) {
		Message_2_Fragment fragment = new Message_2_Fragment();
		Bundle bundle = new Bundle();
		Logger.d("zhangsan", "position---------->"+position);

		if (position == 0) {
			bundle.putSerializable("result", result);
			bundle.putSerializable("homeIcon", homeIcon);
			fragment.setArguments(bundle);
		} else {
			bundle.putSerializable("result", result);
			bundle.putSerializable("homeIcon", homeIcon);
			bundle.putSerializable("categoryBean", categoryBeans.get(position));
			fragment.setArguments(bundle);
		}
		return fragment;
	}
}
