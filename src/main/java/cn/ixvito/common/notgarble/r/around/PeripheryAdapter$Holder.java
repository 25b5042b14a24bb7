package cn.ixvito.common.notgarble.r.around;

import android.widget.TextView;

/**
 * View holder kept in the row tag; distance is looked up but never filled in by setData.
 */
class PeripheryAdapter$Holder {

    public TextView name;

    public TextView address;

    public TextView distance;

    final PeripheryAdapter adapter;

    PeripheryAdapter$Holder(PeripheryAdapter adapter) {
        this.adapter = adapter;
    }

}
