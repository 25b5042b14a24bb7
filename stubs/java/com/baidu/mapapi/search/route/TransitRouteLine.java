/* Stand-in for the Baidu map SDK's TransitRouteLine: a planned transit route and its steps. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

	TransitRouteLine(LatLng start, LatLng end, List<TransitStep> steps) {
		super(start, end, steps);
	}

	public static class TransitStep extends RouteStep {

		TransitStep(String instructions, LatLng entrance) {
			super(instructions, entrance);
		}
	}
}
