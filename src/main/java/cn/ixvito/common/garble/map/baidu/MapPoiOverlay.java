/*
 * POI overlay for search results that keeps the base click handling but always reports a POI tap
 * as consumed by returning true.
 */
package cn.ixvito.common.garble.map.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.PoiOverlay;

class MapPoiOverlay extends PoiOverlay{

	final BaiduMapActivity activity;

	public MapPoiOverlay(BaiduMapActivity activity, BaiduMap baiduMap) {
		super(baiduMap);
		this.activity = activity;
	}

	@Override
	public boolean onPoiClick(int index) {
		super.onPoiClick(index);
		return true;
	}
	
}
