/*
 * Shows each home category as a grid cell holding only its title, drawn in the bean's font color,
 * with long titles broken over two lines. getView reuses cells through ViewHolder, and setData
 * refills them on each call.
 */
package cn.ixvito.common.notgarble.r.home.model_41;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.List;

public class GridViewAdapter extends MyBaseAdapter<BaseHomeBean>
{

	public GridViewAdapter(List<BaseHomeBean> list, Context context)
	{
		super(list, context);
	}

	/**
	 * A title over three characters becomes its first three, a newline, then up to three more;
	 * anything past six is dropped. "ABCDEFGH" becomes "ABC\nDEF", "ABCD" becomes "ABC\nD", and
	 * "ABC" stays as it is. title must be non-null and fontcolor must be parseable by
	 * Color.parseColor.
	 */
	private void setData(int position, ViewHolder holder)
	{
		BaseHomeBean bean = mList.get(position);

		// set the title
		String title = bean.title;
		if (bean.title.length() > 3)
		{
			StringBuilder builder = new StringBuilder();
			builder.append(bean.title.substring(0, 3) + "\n");
			if (bean.title.length() > 6)
			{
				builder.append(bean.title.substring(3, 6));
			} else
			{
				builder.append(bean.title.substring(3));
			}
			title = builder.toString();
		}
		holder.titleTV.setText(title);
		// set the title'color
		holder.titleTV.setTextColor(Color.parseColor(bean.fontcolor));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_home_gridview_classa, null);
			holder.titleTV = (TextView) convertView
					.findViewById(R.id.id_username_tv);

			// remember it
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		setData(position, holder);
		return convertView;
	}

	class ViewHolder
	{
		TextView titleTV;
	}

}
