/* Stand-in for the Baidu map samples' TransitRouteOverlay: a marker at the start of each step of a transit route and one
   at its end. setData(null) empties it. */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

public class TransitRouteOverlay extends OverlayManager {

	private TransitRouteLine routeLine;

	public TransitRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(TransitRouteLine routeLine) {
		this.routeLine = routeLine;
	}

	@Override
	List<MarkerOptions> getOverlayOptions() {
		// Markers only; the Baidu samples' overlay also draws the route as a line.
		return routeOptions(routeLine);
	}

	/** Called with the index of the tapped step; true means the tap was handled. */
	public boolean onRouteNodeClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		int index = indexOf(marker);
		if (index < 0 || routeLine == null || index >= routeLine.getAllStep().size()) {
			return false;
		}
		return onRouteNodeClick(index);
	}
}
