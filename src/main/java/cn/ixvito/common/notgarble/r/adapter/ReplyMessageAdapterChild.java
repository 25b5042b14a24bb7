/*
 * Holds the heading text and the vertical item container of one ReplyMessageAdapter group row,
 * plus a reference to the adapter.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ReplyMessageAdapterChild{
    final ReplyMessageAdapter adapter;
    ReplyMessageAdapterChild(ReplyMessageAdapter adapter){
        this.adapter = adapter;
    }
    public LinearLayout message_child;
    public TextView message_group_time;
}
