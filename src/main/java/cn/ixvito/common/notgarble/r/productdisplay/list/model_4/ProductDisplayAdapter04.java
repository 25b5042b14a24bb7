/*
 * List adapter that shows each RichData item as a single title row in the product display list.
 * getView inflates a row only when no recycled view is given and stores a
 * ProductDisplayAdapter04ViewHolder as the view tag; setData then fills that holder from the item
 * at the row's position.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_4;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.RichData;

import java.util.List;

public class ProductDisplayAdapter04 extends MyBaseAdapter<RichData> {

	public ProductDisplayAdapter04(List<RichData> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductDisplayAdapter04ViewHolder holder = null;
		if (convertView == null) {
			holder = new ProductDisplayAdapter04ViewHolder(this);

			convertView = View.inflate(context, R.layout.adapter_product_display_04, null);

			holder.titleTV = (TextView) convertView.findViewById(R.id.titleTV);

			convertView.setTag(holder);
		} else {
			holder = (ProductDisplayAdapter04ViewHolder) convertView.getTag();
		}

		// This runs for both new and recycled rows, so every reused view gets the title of its new
		// position.
		setData(holder, position);

		return convertView;
	}

	private void setData(ProductDisplayAdapter04ViewHolder holder, int position) {
		final RichData bean = mList.get(position);

		// A null item skips setText, so the row keeps whatever title its recycled view last
		// showed.
		if (bean != null) {
			holder.titleTV.setText(bean.title);
		}
	}

}
