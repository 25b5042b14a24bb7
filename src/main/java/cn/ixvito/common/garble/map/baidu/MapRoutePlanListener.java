/*
 * Receives the driving, transit and walking route-plan callbacks from the map search, and each
 * callback leaves its result untouched. The constructor takes the map activity but keeps no
 * reference to it, so the listener holds no state at all.
 */
package cn.ixvito.common.garble.map.baidu;

import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * Route results of the map screen itself, which sets this on its route search but never searches
 * a route with it. The step lists are RoadSwitchActivity's (RoutePlanResultListener).
 */
class MapRoutePlanListener implements OnGetRoutePlanResultListener{

	MapRoutePlanListener(BaiduMapActivity activity) {
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

}
