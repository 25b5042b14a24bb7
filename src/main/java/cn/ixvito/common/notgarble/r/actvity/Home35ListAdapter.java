/*
 * Fills list rows with each BaseHomeBean's title drawn in that bean's own font color. Rows are
 * inflated once and reused through the ViewHolder stored in the view's tag.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.List;

public class Home35ListAdapter extends MyBaseAdapter<BaseHomeBean> {

    public Home35ListAdapter(List<BaseHomeBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        // A recycled row already has its holder in the tag, so only new rows are inflated and
        // looked up.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_home35_list_item, null);
            viewHolder.titleTV = (TextView) convertView.findViewById(R.id.home35_item_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setData(viewHolder, position);
        return convertView;
    }

    private void setData(ViewHolder viewHolder, int position) {
        BaseHomeBean bean = mList.get(position);

        viewHolder.titleTV.setText(bean.title);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // fontcolor must be a valid color such as "#RRGGBB".
        viewHolder.titleTV.setTextColor(Color.parseColor(bean.fontcolor));
    }

    static class ViewHolder {
        TextView titleTV;
    }
}
