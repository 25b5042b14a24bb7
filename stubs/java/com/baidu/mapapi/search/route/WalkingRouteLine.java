/* Stand-in for the Baidu map SDK's WalkingRouteLine: a planned walking route and its steps. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

	WalkingRouteLine(LatLng start, LatLng end, List<WalkingStep> steps) {
		super(start, end, steps);
	}

	public static class WalkingStep extends RouteStep {

		WalkingStep(String instructions, LatLng entrance) {
			super(instructions, entrance);
		}
	}
}
