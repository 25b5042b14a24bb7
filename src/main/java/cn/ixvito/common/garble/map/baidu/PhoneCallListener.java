/*
 * Dials baseMapInfo.phone exactly as stored, a comma list included, for the detail window's call
 * button.
 */
package cn.ixvito.common.garble.map.baidu;

import android.view.View;

import cn.ixvito.common.notgarble.r.util.PhoneInfoUtils;

class PhoneCallListener implements View.OnClickListener
{
	final BaiduMapActivity activity;
	
	PhoneCallListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		PhoneInfoUtils.callTel(activity.baseMapInfo.phone, activity);
	}
}
