/*
 * Starts RoadSwitchActivity from the detail window, routing from the activity's current fix to
 * baseMapInfo.coordinate, with the activity's city.
 */
package cn.ixvito.common.garble.map.baidu;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到路线界面的点击监听类
 */
class MainRouteListener implements View.OnClickListener
{
	final BaiduMapActivity activity;
	
	MainRouteListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity, RoadSwitchActivity.class);
		// Builds "lat,lng" in the form RoadSwitchActivity splits; currentLocation must already be
		// set.
		intent.putExtra("currentlocation", activity.currentLocation.latitude + "," + activity.currentLocation.longitude);
		intent.putExtra("serverlocation", activity.baseMapInfo.coordinate);
		intent.putExtra("currentcity", activity.currentCity);
		activity.startActivity(intent);
	}
}
