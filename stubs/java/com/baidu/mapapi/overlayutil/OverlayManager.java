/* Stand-in for the overlay helper base of the Baidu map samples (com.baidu.mapapi.overlayutil): a group of markers
   that is put on a BaiduMap, taken off it and zoomed to together, and that can serve as the map's marker-click
   listener. A null map is accepted: the group then never shows. */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

	protected final BaiduMap baiduMap;
	private final List<Marker> markers = new ArrayList<Marker>();

	protected OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	/** The markers this group consists of, in order. */
	abstract List<MarkerOptions> getOverlayOptions();

	/** Puts the group's markers on the map, replacing those it put there before. */
	public void addToMap() {
		removeFromMap();
		if (baiduMap == null) {
			return;
		}
		for (MarkerOptions options : getOverlayOptions()) {
			markers.add(baiduMap.addOverlay(options));
		}
	}

	public void removeFromMap() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
	}

	/** Centres the map on the group and picks the closest zoom at which the whole group fits. */
	public void zoomToSpan() {
		if (baiduMap == null || markers.isEmpty()) {
			return;
		}
		double north = -90, south = 90, east = -180, west = 180;
		for (Marker marker : markers) {
			LatLng p = marker.getPosition();
			north = Math.max(north, p.latitude);
			south = Math.min(south, p.latitude);
			east = Math.max(east, p.longitude);
			west = Math.min(west, p.longitude);
		}
		double span = Math.max(north - south, east - west);
		// One zoom level halves the degrees the screen shows; level 3 shows about the whole globe.
		float zoom = span <= 0 ? 18.0f : (float) Math.floor(3 + Math.log(360.0 / span) / Math.log(2));
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng((north + south) / 2, (east + west) / 2),
				Math.min(21.0f, Math.max(3.0f, zoom))));
	}

	/** The place of a marker of this group, or -1 for other markers. */
	final int indexOf(Marker marker) {
		return markers.indexOf(marker);
	}

	/** A route's markers: one at the start of each step, then one at its end. */
	static List<MarkerOptions> routeOptions(RouteLine<? extends RouteStep> line) {
		List<MarkerOptions> options = new ArrayList<MarkerOptions>();
		if (line == null) {
			return options;
		}
		for (RouteStep step : line.getAllStep()) {
			options.add(new MarkerOptions().position(step.getEntrance()));
		}
		options.add(new MarkerOptions().position(line.getEndLocation()));
		return options;
	}
}
