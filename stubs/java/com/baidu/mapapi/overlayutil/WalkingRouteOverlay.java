/* Stand-in for the Baidu map samples' WalkingRouteOverlay: a marker at the start of each step of a walking route and one
   at its end. setData(null) empties it. */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

public class WalkingRouteOverlay extends OverlayManager {

	private WalkingRouteLine routeLine;

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(WalkingRouteLine routeLine) {
		this.routeLine = routeLine;
	}

	@Override
	List<MarkerOptions> getOverlayOptions() {
		// Markers only; the Baidu samples' overlay also draws the route as a line.
		return routeOptions(routeLine);
	}

	/** Taps on route markers are not handled. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
