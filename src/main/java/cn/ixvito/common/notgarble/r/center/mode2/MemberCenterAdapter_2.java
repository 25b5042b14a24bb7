/*
 * Binds CenterIcon items to grid cells for the second member-center layout, where items sit in
 * rows of three. The constructor pads the list with blank CenterIcon items until its size is a
 * multiple of three. setData hides the icon and name of any cell with an empty title and, for the
 * others, picks an image pair by code. getView reuses the Holder kept in a recycled view's tag,
 * and updateRemind sets isShowRed from Remind data for every item, padding included, before
 * redrawing.
 */
package cn.ixvito.common.notgarble.r.center.mode2;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.Remind;
import cn.ixvito.common.notgarble.unr.util.StringUtils;
import cn.ixvito.common.notgarble.unr.util.ViewUtil;

import java.util.List;

public class MemberCenterAdapter_2 extends MyBaseAdapter<CenterIcon> {

	public MemberCenterAdapter_2(List<CenterIcon> list, Context context) {
		super(list, context);
		// pad the list with empty items so the last row of three is full
		if (mList != null) {
			// Worked example: 7 items gives 7 % 3 = 1, so size = 2 and two blanks make 9. A
			// multiple of three, an empty list included, gives size 3, which the check below skips
			// so no row made only of blanks is added.
			int size = 3 - mList.size() % 3;
			if (size != 3) {
				for (int i = 0; i < size; i++) {
					mList.add(new CenterIcon());
				}
			}
		}
	}

	/**
	 * 填充数据
	 * 
	 * @param holder
	 * @param position
	 */
	private void setData(Holder holder, int position, View convertView) {
		final CenterIcon centerIcon = mList.get(position);

		// Set on every bind, so recycled cells carry the same background.
		convertView.setBackgroundResource(R.drawable.btn_bg);
		if (StringUtils.isEmpty(centerIcon.title)) {
			// INVISIBLE keeps the cell's space, unlike GONE, so the grid stays aligned.
			holder.image.setVisibility(View.INVISIBLE);
			holder.name.setVisibility(View.INVISIBLE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			holder.name.setVisibility(View.VISIBLE);
			// Codes not listed below keep this default, which differs from the first mode's
			// default name.
			String drawable = "center_template2_btn_seat7";

			if ("modulecentercollection".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat3";
			} else if ("modulecentermaterial".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat4";
			} else if ("modulecenteraccount".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat5";
			} else if ("modulecenterreplyconsult".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat6";
			} else if ("modulecenternotification".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat2";
			} else if ("modulecentercarreserve".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat1";
			} else if ("modulecenterbbs".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat7";
			} else if ("modulecenterktvapprove".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat8";
			} else if ("modulecarhelp".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat9";
			} else if ("modulemaintenancecarreserve".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat10";
			} else if ("moduledrivecarreserve".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat11";
			} else if ("modulecentershowtime".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat12";
			} else if ("modulecentermyform1".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat13";
			} else if ("modulecentermyform2".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat14";
			} else if ("modulecentermyform3".equals(centerIcon.code)) {
				drawable = "com_center_btn_seat15";
			}
			// Passes the name and its _black variant, for example com_center_btn_seat9 and
			// com_center_btn_seat9_black, to ViewUtil.getImageBg.
			holder.image.setImageDrawable(ViewUtil.getImageBg(drawable,
					drawable + "_black"));
			holder.name.setText(centerIcon.title);
		}

		// Set in both branches because a recycled view keeps the previous item's visibility.
		if (centerIcon.isShowRed) {
			holder.remindRL.setVisibility(View.VISIBLE);
		} else {
			holder.remindRL.setVisibility(View.GONE);
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.member_grid_item_2, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.remindRL = convertView.findViewById(R.id.remindRL);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setData(holder, position, convertView);

		return convertView;
	}

	class Holder {
		public ImageView image;
		public TextView name;
		public View remindRL;
	}

	public void updateRemind(Remind remind) {
		for (int i = 0; i < mList.size(); i++) {
			CenterIcon centerIcon = mList.get(i);

			// Items with codes outside these five, and null fields in remind, end with isShowRed
			// false; only the exact string "1" sets it. remind must be non-null.
			String num = "";
			if ("modulecarhelp".equals(centerIcon.code)) {
				num = remind.modulecarhelp;
			} else if ("modulecenternotification".equals(centerIcon.code)) {
				num = remind.modulecenternotification;
			} else if ("modulecenterreplyconsult".equals(centerIcon.code)) {
				num = remind.modulecenterreplyconsult;
			} else if ("moduledrivecarreserve".equals(centerIcon.code)) {
				num = remind.moduledrivecarreserve;
			} else if ("modulemaintenancecarreserve".equals(centerIcon.code)) {
				num = remind.modulemaintenancecarreserve;
			}

			if ("1".equals(num)) {
				centerIcon.isShowRed = true;
			} else {
				centerIcon.isShowRed = false;
			}

		}
		notifyDataSetChanged();
	}
}
