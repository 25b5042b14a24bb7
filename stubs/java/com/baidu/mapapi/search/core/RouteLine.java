/* Stand-in for the Baidu map SDK's RouteLine: a planned route from a start to an end as a list of steps. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteLine<T extends RouteStep> {

	private final LatLng start;
	private final LatLng end;
	private final List<T> steps;

	protected RouteLine(LatLng start, LatLng end, List<T> steps) {
		this.start = start;
		this.end = end;
		this.steps = steps;
	}

	public List<T> getAllStep() {
		return steps;
	}

	public LatLng getStartLocation() {
		return start;
	}

	public LatLng getEndLocation() {
		return end;
	}
}
