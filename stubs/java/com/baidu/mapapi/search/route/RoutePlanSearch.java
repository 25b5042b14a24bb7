/* Stand-in for the Baidu map SDK's RoutePlanSearch. A search answers from its two nodes, on the main thread: the
   route goes first north or south to the end's latitude, then east or west to the end, and ends with an arrival
   step ("从起点向北步行320米", "右转，向东步行1.2公里", "到达终点"). Legs shorter than a metre are left out. Driving
   says 行驶, walking 步行, transit rides buses (乘公交车 / 换乘公交车) and needs a city. A missing node gives
   RESULT_NOT_FOUND, a transit search without a city NOT_SUPPORT_BUS. */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoutePlanSearch {

	private static final double METRES_PER_DEGREE = 111320.0;
	private static final String ARRIVAL = "到达终点";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** A destroyed search delivers no pending result. */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		if (option == null) {
			return false;
		}
		final DrivingRouteResult result;
		List<Leg> legs = plan(option.from, option.to);
		if (legs == null) {
			result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		} else {
			List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
			for (int i = 0; i < legs.size(); i++) {
				steps.add(new DrivingRouteLine.DrivingStep(describe(legs, i, "从起点", "", "行驶"), legs.get(i).entrance));
			}
			steps.add(new DrivingRouteLine.DrivingStep(ARRIVAL, option.to.location));
			result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR,
					new DrivingRouteLine(option.from.location, option.to.location, steps));
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		if (option == null) {
			return false;
		}
		final WalkingRouteResult result;
		List<Leg> legs = plan(option.from, option.to);
		if (legs == null) {
			result = new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		} else {
			List<WalkingRouteLine.WalkingStep> steps = new ArrayList<WalkingRouteLine.WalkingStep>();
			for (int i = 0; i < legs.size(); i++) {
				steps.add(new WalkingRouteLine.WalkingStep(describe(legs, i, "从起点", "", "步行"), legs.get(i).entrance));
			}
			steps.add(new WalkingRouteLine.WalkingStep(ARRIVAL, option.to.location));
			result = new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR,
					new WalkingRouteLine(option.from.location, option.to.location, steps));
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetWalkingRouteResult(result);
			}
		});
		return true;
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		if (option == null) {
			return false;
		}
		final TransitRouteResult result;
		List<Leg> legs = plan(option.from, option.to);
		if (legs == null) {
			result = new TransitRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		} else if (TextUtils.isEmpty(option.city)) {
			result = new TransitRouteResult(SearchResult.ERRORNO.NOT_SUPPORT_BUS, null);
		} else {
			List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
			for (int i = 0; i < legs.size(); i++) {
				steps.add(new TransitRouteLine.TransitStep(describe(legs, i, "从起点乘公交车", "换乘公交车", "行驶"),
						legs.get(i).entrance));
			}
			steps.add(new TransitRouteLine.TransitStep(ARRIVAL, option.to.location));
			result = new TransitRouteResult(SearchResult.ERRORNO.NO_ERROR,
					new TransitRouteLine(option.from.location, option.to.location, steps));
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(result);
			}
		});
		return true;
	}

	private void deliver(final Runnable call) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					call.run();
				}
			}
		});
	}

	/** The north/south leg, then the east/west leg; null when a node or its point is missing. */
	private static List<Leg> plan(PlanNode from, PlanNode to) {
		if (from == null || to == null || from.location == null || to.location == null) {
			return null;
		}
		LatLng start = from.location;
		LatLng end = to.location;
		// The route is an L through this corner, not a road path as the SDK returns. From
		// (39.90,116.30) to (39.91,116.32) the north leg is 0.01*111320 = 1113 m and the east leg
		// 0.02*111320*cos(39.905°) ≈ 1708 m. Driving then reads "从起点向北行驶1.1公里", "右转，向东行驶1.7公里",
		// "到达终点".
		LatLng corner = new LatLng(end.latitude, start.longitude);
		double cosLat = Math.cos(Math.toRadians((start.latitude + end.latitude) / 2));

		List<Leg> legs = new ArrayList<Leg>();
		double northSouth = Math.abs(end.latitude - start.latitude) * METRES_PER_DEGREE;
		if (northSouth >= 1) {
			legs.add(new Leg(start, end.latitude > start.latitude ? "北" : "南", northSouth));
		}
		double eastWest = Math.abs(end.longitude - start.longitude) * METRES_PER_DEGREE * cosLat;
		if (eastWest >= 1) {
			legs.add(new Leg(corner, end.longitude > start.longitude ? "东" : "西", eastWest));
		}
		return legs;
	}

	/** "<first>向北<verb>320米" for the first leg; "<turn>，<next>向东<verb>1.2公里" for the one after it. */
	private static String describe(List<Leg> legs, int index, String first, String next, String verb) {
		Leg leg = legs.get(index);
		String length = leg.metres < 1000 ? Math.round(leg.metres) + "米"
				: String.format(Locale.US, "%.1f公里", leg.metres / 1000);
		if (index == 0) {
			return first + "向" + leg.direction + verb + length;
		}
		String previous = legs.get(index - 1).direction;
		boolean right = previous.equals("北") == leg.direction.equals("东");
		return (right ? "右转" : "左转") + "，" + next + "向" + leg.direction + verb + length;
	}

	private static class Leg {

		final LatLng entrance;
		final String direction;
		final double metres;

		Leg(LatLng entrance, String direction, double metres) {
			this.entrance = entrance;
			this.direction = direction;
			this.metres = metres;
		}
	}
}
