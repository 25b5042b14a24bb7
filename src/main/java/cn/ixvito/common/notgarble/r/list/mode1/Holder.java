/*
 * Per-row view cache for List_1_Adapter: holds a row's title, content and image views, kept as the
 * row's tag for reuse.
 */
package cn.ixvito.common.notgarble.r.list.mode1;

import android.widget.TextView;

import cn.ixvito.common.notgarble.r.widget.BImageView;

public class Holder {
	TextView itemtitle;
	TextView content;
	BImageView image;
	
	final List_1_Adapter adapter;
	public Holder(List_1_Adapter adapter){
		this.adapter = adapter;
	}
}
