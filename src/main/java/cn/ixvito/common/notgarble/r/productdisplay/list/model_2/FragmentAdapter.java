/*
 * Shows a list of RichData items two per row: getCount halves the item count, rounding up, and
 * getView binds items 2*position and 2*position+1 of the same row. For each item it loads the
 * image from its url with FinalBitmap and sets its title. Row views are cached in a Holder stored
 * as the row's tag, so recycled rows skip the view lookups. Tapping either half builds an
 * ImageText through the hosting ProductDisplayListActivity02 and opens
 * ProductDisplayDetailActivity, so the context passed in must be that activity.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_2;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.productdisplay.detail.ProductDisplayDetailActivity;
import cn.ixvito.common.notgarble.unr.bean.ImageText;
import cn.ixvito.common.notgarble.unr.bean.RichData;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FragmentAdapter extends MyBaseAdapter<RichData> {
	public FragmentAdapter(List<RichData> list, Context context) {
		super(list, context);
	}

	/**
	 * Rows needed at two items per row, rounded up: 5 items give 5/2+1 = 3 rows, 4 items give 2,
	 * and a null list gives 0.
	 */
	@Override
	public int getCount() {
		if (mList != null) {
			if (mList != null && mList.size() % 2 != 0) {
				return (mList.size() / 2) + 1;
			} else {
				return (mList.size() / 2);
			}
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The left cell is item 2*position, so row 2 shows item 4 on the left.
		final RichData data = mList.get(position * 2);
		RichData data2 = null;

		// With an odd count the last row has no right item: for 5 items, row 2 checks 5 > 5, so
		// data2 stays null.
		if (mList.size() > position * 2 + 1) {
			data2 = mList.get(position * 2 + 1);
		}
		FinalBitmap d = FinalBitmap.create(context);
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.listitem_productdisplay_fragment_02, null);
			holder.image1 = (ImageView) convertView.findViewById(R.id.imageview);
			holder.image2 = (ImageView) convertView.findViewById(R.id.iamgeview2);
			holder.desicText1 = (TextView) convertView.findViewById(R.id.desc);
			holder.desicText2 = (TextView) convertView.findViewById(R.id.desc2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Resize both images to a 16:9 ratio based on the first image's width, once
		ViewTreeObserver vto = holder.image1.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			boolean first = true;

			@Override
			public boolean onPreDraw() {
				if (first) {
					int width = holder.image1.getWidth();
					ViewGroup.LayoutParams paras = holder.image1.getLayoutParams();
					// Integer math: a 320-pixel-wide image gets a height of 320*9/16 = 180.
					paras.height = width * 9 / 16;
					paras.width = width;
					holder.image1.setLayoutParams(paras);

					ViewGroup.LayoutParams paras2 = holder.image2.getLayoutParams();
					paras2.height = width * 9 / 16;
					paras2.width = width;
					holder.image2.setLayoutParams(paras2);
					first = false;
				}
				// Returning true lets the pending draw go ahead with the new sizes.
				return true;
			}
		});

		// The two halves are looked up on every call, so recycled rows get them as well as new
		// ones.
		holder.rl2 = (LinearLayout) convertView.findViewById(R.id.relativeLayout2);
		holder.rl1 = (LinearLayout) convertView.findViewById(R.id.relativeLayout1);
		if (data != null) {
			d.display(holder.image1, data.url);
			holder.desicText1.setText(data.title);
		}
		if (data2 != null) {
			holder.rl2.setVisibility(View.VISIBLE);
			d.display(holder.image2, data2.url);
			holder.desicText2.setText(data2.title);
		} else {
			// INVISIBLE keeps the empty right half's space in the layout, so the left cell is
			// placed as it is in a full row.
			holder.rl2.setVisibility(View.INVISIBLE);
		}
		// Listeners are set on every bind, so a recycled row opens the items it now shows rather
		// than those of its earlier position.
		setOnClickListener(holder.rl1, holder.rl2, data, data2);
		return convertView;
	}

	class Holder {
		LinearLayout rl2;
		LinearLayout rl1;
		ImageView image1;
		ImageView image2;
		TextView desicText1;
		TextView desicText2;
	}

	/**
	 * Both listeners cast the context to ProductDisplayListActivity02 to build the bean, then pass
	 * the item's uuid as "uuid" and the bean as "extra_imageText".
	 */
	private void setOnClickListener(LinearLayout rl1, LinearLayout rl2, final RichData data, final RichData data2) {
		rl1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageText imageText = ((ProductDisplayListActivity02) context).constructBean(data);
				Intent intent = new Intent(context, ProductDisplayDetailActivity.class);
				intent.putExtra("uuid", data.uuid);
				intent.putExtra("extra_imageText", imageText);
				context.startActivity(intent);
			}
		});

		rl2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageText imageText = ((ProductDisplayListActivity02) context).constructBean(data2);
				Intent intent = new Intent(context, ProductDisplayDetailActivity.class);
				intent.putExtra("uuid", data2.uuid);
				intent.putExtra("extra_imageText", imageText);
				context.startActivity(intent);
			}
		});

	}
}
