package cn.ixvito.common.garble.map.baidu;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

public class BaiduMapActivity$MyLocationListener implements BDLocationListener
{
	final BaiduMapActivity activity;

	public BaiduMapActivity$MyLocationListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 定位可能失败,需要做提示
	 */
	@Override
	public void onReceiveLocation(BDLocation location)
	{
		// A null fix shows a failure toast and closes the loading dialog. No marker is drawn in
		// that case.
		if(location == null)
		{
			Toast.makeText(activity, activity.getString(R.string.map_location_failed), Toast.LENGTH_SHORT).show();
			activity.loadingDialog.dismiss();
			return;
		}
		else
		{
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			activity.currentCity = location.getCity();
			// currentLocation is assigned just above, so the null check on the next condition is
			// always true here.
			activity.currentLocation = new LatLng(latitude, longitude);

			// Base info is requested only in list mode and only when not following. Because no
			// flag is set, it is fetched again on every fix.
			if(activity.currentLocation != null && !activity.isDetailMode && !activity.followLocation)
			{
				activity.requestBaseInfo();
			}
			if(activity.isDetailMode)
			{
				activity.showDetailWindow();
			}

			// The current-position marker is added on every fix, so markers accumulate over time.
			BitmapDescriptor mapIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker);
			MarkerOptions markerOptions = new MarkerOptions().position(activity.currentLocation).icon(mapIcon);

			BaiduMapActivity.baiduMap.addOverlay(markerOptions);
			// In follow mode the dialog is closed here. In the other modes it is closed by
			// showDetailWindow or elsewhere.
			if(activity.followLocation)
			{
				MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(activity.currentLocation);
				BaiduMapActivity.baiduMap.animateMapStatus(center);
				activity.loadingDialog.dismiss();
			}

		}
	}
}
