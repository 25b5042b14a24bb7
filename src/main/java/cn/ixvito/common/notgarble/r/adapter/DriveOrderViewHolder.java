/*
 * Caches the views of one DriveOrderListAdapte row so that recycled rows skip the findViewById
 * lookups.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.view.View;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.widget.BImageView;

class DriveOrderViewHolder {

    View itemRL;
	BImageView image;
	TextView nameTV;//姓名
	TextView dateTV;//时间
	TextView storeTV;//车型
	final DriveOrderListAdapte adapter;

	DriveOrderViewHolder(DriveOrderListAdapte listAdapter) {
		adapter = listAdapter;
	}
}
