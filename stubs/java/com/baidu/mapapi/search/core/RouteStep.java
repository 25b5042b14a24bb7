/* Stand-in for the Baidu map SDK's RouteStep: one leg of a planned route, with its spoken instruction and the point
   where the leg begins. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteStep {

	private final String instructions;
	private final LatLng entrance;

	protected RouteStep(String instructions, LatLng entrance) {
		this.instructions = instructions;
		this.entrance = entrance;
	}

	public String getInstructions() {
		return instructions;
	}

	/** Where this step starts. */
	public LatLng getEntrance() {
		return entrance;
	}
}
