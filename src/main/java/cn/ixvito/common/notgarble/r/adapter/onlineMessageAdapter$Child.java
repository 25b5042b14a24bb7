package cn.ixvito.common.notgarble.r.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a row's header and child container for onlineMessageAdapter; getView does not use it.
 */
class onlineMessageAdapter$Child {
    public TextView message_group_time;

    public LinearLayout message_child;

    final onlineMessageAdapter adapter;

    private onlineMessageAdapter$Child(final onlineMessageAdapter adapter) {
        this.adapter = adapter;
    }

}
