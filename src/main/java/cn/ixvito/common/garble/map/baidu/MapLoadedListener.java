/*
 * Waits for the map to finish loading, then sets up search, starts location and wires up the
 * locate button, in that order.
 */
package cn.ixvito.common.garble.map.baidu;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback{

	final BaiduMapActivity activity;

	MapLoadedListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded() {
		activity.initSearch();
		activity.startLocation();
		activity.initLocateButton();
	}
	
}
