/*
 * Closes any open info window when the bare map is tapped; POI taps are left alone and return
 * false.
 */
package cn.ixvito.common.garble.map.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener
{
	final BaiduMapActivity activity;

	MapClickListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng point)
	{
		BaiduMapActivity.baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi)
	{
		return false;
	}
}
