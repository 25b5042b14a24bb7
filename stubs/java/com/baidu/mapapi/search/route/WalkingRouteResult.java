/* Stand-in for the Baidu map SDK's WalkingRouteResult: the answer of a walking route search (no lines unless error is
   NO_ERROR). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {

	private final List<WalkingRouteLine> lines = new ArrayList<WalkingRouteLine>();

	WalkingRouteResult(ERRORNO error, WalkingRouteLine line) {
		super(error);
		if (line != null) {
			lines.add(line);
		}
	}

	public List<WalkingRouteLine> getRouteLines() {
		return lines;
	}
}
