/*
 * Per-row view cache for List_2_Adapter: holds a row's title, image, heart icon and count views,
 * kept as the row's tag.
 */
package cn.ixvito.common.notgarble.r.list.mode2;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.widget.BImageView;

public class Holder {
	TextView itemtitle;
	BImageView image;
	ImageView heart;
	TextView count;
	final List_2_Adapter adapter;
	public Holder(List_2_Adapter adapter){
		this.adapter = adapter;
	}
}
