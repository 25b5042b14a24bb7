/* Stand-in for the Baidu map SDK's DrivingRouteLine: a planned driving route and its steps. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

	DrivingRouteLine(LatLng start, LatLng end, List<DrivingStep> steps) {
		super(start, end, steps);
	}

	public static class DrivingStep extends RouteStep {

		DrivingStep(String instructions, LatLng entrance) {
			super(instructions, entrance);
		}
	}
}
