/*
 * Holds configuration read into public fields, including the home page and personal center
 * holders, which start as new objects; sort orders homePage.homepage in place by icon index.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.Collections;
import java.util.Comparator;

public class Version {
	public String shareUrl; // 分享链接
	public Title logoTitle;
	public String name; // 小区名称
	public HomePage homePage = new HomePage();
	public Center center = new Center();// 个人中心的跳转小图标
	public String hostUrl; // 请求地址
	public String pushUrl;
	public String pushPort;
	public String I18nEn;
	public String appBgModel; // 小区背景模式 on 为区域模式；off 地区模式；
	public Relation relation;// 0:不关联 1:关联物业
	public ModelMore more;// 更多功能

	public void sort() {
		// Sorts by index ascending, e.g. indexes 3, 1, 2 become 1, 2, 3; Collections.sort is
		// stable, so icons with equal indexes keep their order.
		Collections.sort(homePage.homepage, new myComparator());

	}

	class myComparator implements Comparator<HomeIcon> {
		@Override
		public int compare(HomeIcon o1, HomeIcon o2) {
			return o1.index - o2.index;// 从小到大排序
		}
	}

	class myComparator1 implements Comparator<CenterIcon> {
		@Override
		public int compare(CenterIcon o1, CenterIcon o2) {
			return o1.index - o2.index;// 从小到大排序
		}
	}
}
