/* Stand-in for the Baidu map SDK's PoiDetailResult: the detail answer of a POI search. The app asks for none, so the
   stand-in never makes one. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

	PoiDetailResult(ERRORNO error) {
		super(error);
	}
}
