/*
 * Holds the title view that is found once per inflated row, so recycled rows can skip
 * findViewById.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_4;

import android.widget.TextView;

class ProductDisplayAdapter04ViewHolder {

	TextView titleTV;
	
	final ProductDisplayAdapter04 adapter;

	ProductDisplayAdapter04ViewHolder(ProductDisplayAdapter04 adapter) {
		this.adapter = adapter;
	}
}
