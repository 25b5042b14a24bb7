/*
 * Starts RoadSwitchActivity from a branch's info window, routing from the activity's current fix
 * to the branch coordinate captured at construction, so currentIndex is not used.
 */
package cn.ixvito.common.garble.map.baidu;

import android.content.Intent;
import android.view.View;

import cn.ixvito.common.notgarble.unr.bean.SubMapInfoBean;

class SubMapRouteListener implements View.OnClickListener
{
	final BaiduMapActivity activity;
	final SubMapInfoBean subMapInfo;
	SubMapRouteListener(BaiduMapActivity activity,SubMapInfoBean subMapInfo)
	{
		this.activity = activity;
		this.subMapInfo = subMapInfo;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity, RoadSwitchActivity.class);
		// currentLocation is read at click time and must be non-null by then.
		intent.putExtra("currentlocation", activity.currentLocation.latitude + "," + activity.currentLocation.longitude);
		intent.putExtra("serverlocation", subMapInfo.getCoordinate());
		intent.putExtra("currentcity", activity.currentCity);
		activity.startActivity(intent);
	}
}
