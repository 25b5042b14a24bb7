/*
 * Re-centers on the device when the locate button is tapped. It hides any open info window, shows
 * the loading dialog with a locating message, sets the follow flag, then starts the location
 * client and asks it for a fix.
 */
package cn.ixvito.common.garble.map.baidu;

import cn.norbelor.service.xhzm.R;
import android.view.View;

class LocateClickListener implements android.view.View.OnClickListener{

	final BaiduMapActivity activity;

	LocateClickListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BaiduMapActivity.baiduMap.hideInfoWindow();
		activity.loadingDialog.setMessage(activity.getString(R.string.locating));
		if(!activity.loadingDialog.isShowing()){
			activity.loadingDialog.show();
		}
		activity.followLocation = true;
		activity.locationClient.start();
		activity.locationClient.requestLocation();
	}
	
}
