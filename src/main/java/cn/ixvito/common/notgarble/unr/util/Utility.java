/*
 * Makes a ListView tall enough to show every adapter row at once: each row view is built and
 * measured, the row heights are added up with the dividers between them, and the total becomes the
 * list's layout height.
 */
package cn.ixvito.common.notgarble.unr.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utility {
	/**
	 * 更改listview显示的高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		View view;
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			view = listAdapter.getView(i, null, listView);
			view.getId();
			// 计算子项View 的宽高
			view.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += view.getMeasuredHeight();
			
		}

		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// With three rows of 50 px and a 2 px divider: 150 + 2 × 2 = 154 px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

}
