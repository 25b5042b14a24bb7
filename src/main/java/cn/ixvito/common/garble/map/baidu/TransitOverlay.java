/*
 * Transit route overlay tied to the map activity; its node click handling just passes through to
 * the base overlay.
 */
package cn.ixvito.common.garble.map.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;

class TransitOverlay extends TransitRouteOverlay{

	final BaiduMapActivity activity;

	public TransitOverlay(BaiduMapActivity activity, BaiduMap baiduMap) {
		super(baiduMap);
		this.activity = activity;
	}

	@Override
	public boolean onRouteNodeClick(int i) {
		return super.onRouteNodeClick(i);
	}
	
}
