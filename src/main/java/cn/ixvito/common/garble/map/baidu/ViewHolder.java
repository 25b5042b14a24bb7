/*
 * Caches a route step row's title and content text views, so recycled rows skip view lookups.
 */
package cn.ixvito.common.garble.map.baidu;

import android.widget.TextView;

class ViewHolder {

	TextView titleView ;
	TextView contentView ;

	final RouteStepAdapter adapter;
	
	ViewHolder(RouteStepAdapter adapter) {
		this.adapter = adapter;
	}
}
