/*
 * Shows Component entries as expandable rows, each with a title header and a content section.
 * update flips the isShow flag of one row, so the next redraw expands or collapses it. Expanded
 * rows show the content, a down arrow and a dark header with white text. Collapsed rows hide the
 * content and invert those colours.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.Component;

import java.util.List;

public class TeachCourseAdapter extends BaseAdapter {
	private List<Component> list;
	private Context context;
	/**
	 * Taken once from the list in the constructor. A null list gives zero, and later changes to
	 * the list's size are not seen by getCount or update.
	 */
	private int itemSize;

	public TeachCourseAdapter(Context context, List<Component> list) {
		this.context = context;
		this.list = list;
		if (null != list) {
			itemSize = list.size();
		}
	}

	static class ViewHolder {
		RelativeLayout teachNamelayout;
		LinearLayout teachTimeLayout;
		TextView courseName;
		TextView teachTime;
		ImageView arrowImage;
	}

	public void update(int which) {
		// Only index which is toggled; a which outside 0 to itemSize - 1 changes nothing but still
		// triggers a redraw.
		for (int i = 0; i < itemSize; i++) {
			Component component = list.get(i);
			if (null != component) {
				if (i == which) {
					if (component.isShow) {
						component.isShow = false;
					} else {
						component.isShow = true;
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	private void setData(ViewHolder holder, int pos) {
		Component component = list.get(pos);
		// Null entries are skipped, so a recycled row keeps the text and state of the component it
		// last showed.
		if (null != component) {
			holder.courseName.setText(component.title);
			holder.teachTime.setText(component.content);
			if (component.isShow) {
				holder.teachTimeLayout.setVisibility(View.VISIBLE);
				holder.arrowImage.setImageResource(R.drawable.course_arrow_down);
				holder.teachNamelayout
						.setBackgroundResource(R.color.place_black);
				holder.courseName.setTextColor(context.getResources().getColor(
						R.color.white));
			} else {
				// GONE removes the content section from layout, so a collapsed row takes only the
				// header's height.
				holder.teachTimeLayout.setVisibility(View.GONE);
				holder.arrowImage.setImageResource(R.drawable.course_arrow_right);
				holder.teachNamelayout
						.setBackgroundResource(R.color.white);
				holder.courseName.setTextColor(context.getResources().getColor(
						R.color.place_black));
			}
		}
	}

	@Override
	public int getCount() {
		return itemSize;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.course_certy_item,
					null);
			holder.teachNamelayout = (RelativeLayout) convertView
					.findViewById(R.id.lin_name);
			holder.teachTimeLayout = (LinearLayout) convertView
					.findViewById(R.id.lin_time);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow);
			holder.courseName = (TextView) convertView
					.findViewById(R.id.tv_course_name);
			holder.teachTime = (TextView) convertView.findViewById(R.id.tv_close_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setData(holder, position);

		return convertView;
	}

}
