/*
 * Draws POI search results. A null or not-found result is ignored. A successful one clears the
 * map, stores the POI list on the activity, and adds a new overlay that also becomes the marker
 * click listener. Other error codes leave the map as it was, and detail results are not handled.
 */
package cn.ixvito.common.garble.map.baidu;

import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

class PoiSearchListener implements OnGetPoiSearchResultListener{

	final BaiduMapActivity activity;

	PoiSearchListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		if(result==null 
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND){
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			BaiduMapActivity.baiduMap.clear();
			PoiOverlay overlay = new MapPoiOverlay(activity, BaiduMapActivity.baiduMap);
			BaiduMapActivity.baiduMap.setOnMarkerClickListener(overlay);
			activity.poiResults = result.getAllPoi();
			overlay.setData(result);  
			overlay.addToMap();
		}
	}
	
}
