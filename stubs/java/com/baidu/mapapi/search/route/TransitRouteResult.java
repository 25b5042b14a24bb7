/* Stand-in for the Baidu map SDK's TransitRouteResult: the answer of a transit route search (no lines unless error is
   NO_ERROR). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {

	private final List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();

	TransitRouteResult(ERRORNO error, TransitRouteLine line) {
		super(error);
		if (line != null) {
			lines.add(line);
		}
	}

	public List<TransitRouteLine> getRouteLines() {
		return lines;
	}
}
