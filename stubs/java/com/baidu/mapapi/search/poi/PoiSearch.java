/* Stand-in for the Baidu map SDK's PoiSearch. A nearby search answers from its own input, on the main thread: it
   places pageCapacity places named after the keyword ("<keyword> 1", "<keyword> 2", ...) around the given centre,
   each further out than the last (radius*(i+1)/(n+1) metres) and turned by the golden angle, so that all lie inside
   the radius. The same option always gives the same places. No centre or no keyword gives RESULT_NOT_FOUND. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private static final double METRES_PER_DEGREE = 111320.0;
	private static final double GOLDEN_ANGLE = 137.508;
	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** A destroyed search delivers no pending result. */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		if (option == null) {
			return false;
		}
		final PoiResult result = searchAround(option.location, option.keyword, option.radius, option.pageCapacity);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	private static PoiResult searchAround(LatLng centre, String keyword, int radius, int capacity) {
		if (centre == null || TextUtils.isEmpty(keyword)) {
			return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		}
		int count = capacity > 0 ? capacity : 10;
		int range = radius > 0 ? radius : 1000;
		double cosLat = Math.max(0.01, Math.cos(Math.toRadians(centre.latitude)));
		List<PoiInfo> pois = new ArrayList<PoiInfo>();
		for (int i = 0; i < count; i++) {
			int distance = (int) Math.round((double) range * (i + 1) / (count + 1));
			double bearing = (i * GOLDEN_ANGLE) % 360.0;
			double north = distance * Math.cos(Math.toRadians(bearing));
			double east = distance * Math.sin(Math.toRadians(bearing));

			PoiInfo info = new PoiInfo();
			info.name = keyword + " " + (i + 1);
			info.location = new LatLng(centre.latitude + north / METRES_PER_DEGREE,
					centre.longitude + east / (METRES_PER_DEGREE * cosLat));
			// The address is a compass word and a distance from the centre, not a street address
			// as the SDK returns. With 10 places in 1000 m, place 2 is round(1000*2/11) = 182 m
			// out at bearing 137.508, which rounds to sector 3, so it reads "东南 182米".
			info.address = DIRECTIONS[(int) Math.round(bearing / 45.0) % 8] + " " + distance + "米";
			pois.add(info);
		}
		return new PoiResult(SearchResult.ERRORNO.NO_ERROR, pois);
	}
}
