/*
 * Shows one row per DriveOrderBean from MyBaseAdapter's mList, with a photo, member name, reserve
 * time and car name. When a bean has no photo URL, the default drawable depends on centerModel.
 * centerModel is read from ServiceApplication once, when the adapter is created. getView inflates
 * a row only when none is recycled and caches its views in a DriveOrderViewHolder.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.DriveOrderBean;

import java.util.List;

/**
 * 工单预约  我的试驾预约单列表 适配器
 *
 */
public class DriveOrderListAdapte extends MyBaseAdapter<DriveOrderBean> {

	public DriveOrderListAdapte(List<DriveOrderBean> list, Context context) {
		super(list, context);
	}
	
    /**
     * 模式：  个人/企业
     */
    private int centerModel = ServiceApplication.getInstance().getCenterModel();

	/**
	 * 设置控件数据
	 * 
	 * @param viewHolder
	 * @param position
	 */
	private void setData(DriveOrderViewHolder viewHolder, int position) {
		// A null bean leaves every field of a recycled row as it was.
		DriveOrderBean bean = mList.get(position);
		if (bean != null) {
			//图片
			if (!TextUtils.isEmpty(bean.url)) {
				viewHolder.image.setPhoto(bean.url);
			} else {
				//默认头像
				if (centerModel == 1) {
					// centerModel 1 and 2 each have their own default image. Any other value
					// leaves whatever image the recycled row already had.
					viewHolder.image.setImageResource(R.drawable.gr_r4_c13);
				} else if (centerModel == 2) {
					viewHolder.image.setImageResource(R.drawable.gr_r5_c13);
				}
			}
			//姓名
			String nameStr = TextUtils.isEmpty(bean.memberName)?"":bean.memberName;
			viewHolder.nameTV.setText(nameStr);
			//时间
			String dateStr = TextUtils.isEmpty(bean.reserveTime)?"":bean.reserveTime;
			if (!"".equals(dateStr)) {
				// Drops the last three characters and turns '-' into '.'. For example, a value
				// shaped like yyyy-MM-dd HH:mm:ss becomes yyyy.MM.dd HH:mm. A non-empty value
				// shorter than three characters makes substring throw.
				dateStr = dateStr.substring(0, dateStr.length()-3).replace('-', '.');
			}
			viewHolder.dateTV.setText(dateStr);
			//车型
			String carNameStr = TextUtils.isEmpty(bean.carName)?"":bean.carName;
			viewHolder.storeTV.setText(carNameStr);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DriveOrderViewHolder viewHolder;
        View view;
		if (convertView == null) {
			viewHolder = new DriveOrderViewHolder(this);
			// view and convertView both point to the new row, so the return below covers both the
			// fresh and the recycled case.
			view = convertView = View.inflate(context, R.layout.item_orderlistdriving, null);
			
			viewHolder.itemRL = view.findViewById(R.id.item_rl);
			viewHolder.image = (BImageView) view.findViewById(R.id.item_image);
			viewHolder.nameTV = (TextView) view.findViewById(R.id.name);
			viewHolder.dateTV = (TextView) view.findViewById(R.id.premise);
			viewHolder.storeTV = (TextView) view.findViewById(R.id.store);
			
			view.setTag(viewHolder);
		} else {
			//复用缓存中的
			viewHolder = (DriveOrderViewHolder) convertView.getTag();
		}
		
		setData(viewHolder, position);
		
		return convertView ;
	}

}
