/* Stand-in for the Baidu map SDK's Marker: a point placed on a BaiduMap, with its icon and z-index. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

	private final BaiduMap map;
	/**
	 * Position and icon are fixed here, unlike the SDK's Marker, which can be moved with
	 * setPosition.
	 */
	private final LatLng position;
	private final BitmapDescriptor icon;
	private final int zIndex;

	Marker(BaiduMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.icon = options.icon;
		this.zIndex = options.zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	public int getZIndex() {
		return zIndex;
	}

	/** Takes this marker off its map. */
	public void remove() {
		map.removeMarker(this);
	}
}
