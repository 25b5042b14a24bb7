/*
 * Call button for a branch picked from the list. A single number is dialled at once, while a comma
 * list toggles the activity's two-number picker, whose rows dial telephones[0] and telephones[1]
 * through BaiduMapActivity.onClick.
 */
package cn.ixvito.common.garble.map.baidu;

import android.view.View;

import cn.ixvito.common.notgarble.r.util.PhoneInfoUtils;
import cn.ixvito.common.notgarble.unr.bean.SubMapInfoBean;

class SubMapPhoneListener implements View.OnClickListener
{
	final SubMapInfoBean subMapInfo;
	final BaiduMapActivity activity;
	
	SubMapPhoneListener(BaiduMapActivity activity ,SubMapInfoBean subMapInfo)
	{
		this.activity = activity;
		this.subMapInfo = subMapInfo;
	}
	
	@Override
	public void onClick(View v)
	{
		if(subMapInfo.getTel().contains(","))
		{
			// A second tap hides the picker again without dialling.
			if(activity.phoneLayout.getVisibility() == View.VISIBLE)
			{
				activity.phoneLayout.setVisibility(View.INVISIBLE);
			}
			else
			{
				// Both indices are read. A tel such as "123," keeps its trailing empty element.
				activity.telephones = subMapInfo.getTel().split(",", -1);
				activity.phoneOneView.setText(activity.telephones[0]);
				activity.phoneTwoView.setText(activity.telephones[1]);
				activity.phoneLayout.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			PhoneInfoUtils.callTel(subMapInfo.getTel(), activity);
		}
	}
}
