/*
 * Binds each CenterIcon to a grid cell for the first member-center layout and keeps each icon's
 * red-mark flag in step with Remind data. getView reuses the Holder stored in a recycled view's
 * tag and calls setData. setData picks an icon drawable name from the item's code, a background
 * that cycles through five names by position, the title, and the red-mark visibility from
 * isShowRed. updateRemind rewrites isShowRed for every item and then asks the grid to redraw.
 */
package cn.ixvito.common.notgarble.r.center.mode1;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.Remind;

import java.util.List;

public class MemberCenterAdapter_1 extends MyBaseAdapter<CenterIcon> {

	public MemberCenterAdapter_1(List<CenterIcon> list, Context context) {
		super(list, context);
	}

	/**
	 * 填充数据
	 * 
	 * @param holder
	 * @param position
	 */
	private void setData(Holder holder, int position, View convertView) {
		final CenterIcon centerIcon = mList.get(position);
		// Codes not listed below keep this default name, and modulecentercarreserve maps to the
		// same name.
		String drawable = "com_center_btn_seat1";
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
		// Drawable names become resource ids through modelBiz.getImageId.
		holder.image.setImageResource(modelBiz.getImageId(drawable));
		// Backgrounds repeat every five cells: position 7 gives 7 % 5 + 1 = 3, so the name is
		// com_center_template1_bg3.
		holder.bg.setBackgroundResource(modelBiz
				.getImageId("com_center_template1_bg" + (position % 5 + 1)));
		holder.name.setText(centerIcon.title);

		// Both branches are needed because a recycled view keeps the visibility set for its last
		// item.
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
			convertView = mInflater.inflate(R.layout.member_grid_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.bg = convertView.findViewById(R.id.img_bg);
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
		public View bg;
		public TextView name;
		public View remindRL;
	}

	public void updateRemind(Remind remind) {
		for (int i = 0; i < mList.size(); i++) {
			CenterIcon centerIcon = mList.get(i);

			// Only five codes are read from remind; any other code keeps the empty string, and a
			// null field in remind also fails the test below, so those items lose their red mark.
			// remind must be non-null.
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

			// Only the exact string "1" turns the mark on.
			if ("1".equals(num)) {
				centerIcon.isShowRed = true;
			} else {
				centerIcon.isShowRed = false;
			}

		}
		// One refresh after the loop redraws all cells at once.
		notifyDataSetChanged();
	}
}
