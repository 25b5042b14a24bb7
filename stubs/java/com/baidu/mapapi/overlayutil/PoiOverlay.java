/* Stand-in for the Baidu map samples' PoiOverlay: one marker for each place of a PoiResult (at most ten). As the
   map's marker-click listener it turns a tap on one of its markers into onPoiClick(index of the place). */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends OverlayManager {

	private static final int MAX_MARKERS = 10;

	private PoiResult poiResult;

	public PoiOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(PoiResult poiResult) {
		this.poiResult = poiResult;
	}

	public PoiResult getPoiResult() {
		return poiResult;
	}

	@Override
	List<MarkerOptions> getOverlayOptions() {
		List<MarkerOptions> options = new ArrayList<MarkerOptions>();
		if (poiResult == null) {
			return options;
		}
		List<PoiInfo> pois = poiResult.getAllPoi();
		for (int i = 0; i < pois.size() && i < MAX_MARKERS; i++) {
			if (pois.get(i).location != null) {
				options.add(new MarkerOptions().position(pois.get(i).location).zIndex(i));
			}
		}
		return options;
	}

	/** Called with the index of the tapped place; true means the tap was handled. */
	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		int index = indexOf(marker);
		if (index < 0) {
			return false;
		}
		return onPoiClick(marker.getZIndex());
	}
}
