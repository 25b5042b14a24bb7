/* Stand-in for the Baidu map SDK's DrivingRouteResult: the answer of a driving route search (no lines unless error is
   NO_ERROR). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {

	private final List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();

	DrivingRouteResult(ERRORNO error, DrivingRouteLine line) {
		super(error);
		if (line != null) {
			lines.add(line);
		}
	}

	public List<DrivingRouteLine> getRouteLines() {
		return lines;
	}
}
