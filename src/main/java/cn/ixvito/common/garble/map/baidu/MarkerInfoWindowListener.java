/*
 * Reopens the detail window captured at construction, whichever marker is tapped, because the
 * marker argument is ignored; the click returns false.
 */
package cn.ixvito.common.garble.map.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;

class MarkerInfoWindowListener implements BaiduMap.OnMarkerClickListener
{
	final InfoWindow infoWindow;
	final BaiduMapActivity activity;
	
	MarkerInfoWindowListener(BaiduMapActivity activity ,InfoWindow infoWindow)
	{
		this.activity = activity;
		this.infoWindow = infoWindow;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker)
	{
		BaiduMapActivity.baiduMap.showInfoWindow(infoWindow);
		return false;
	}
}
