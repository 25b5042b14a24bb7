/* Stand-in for the Baidu map SDK's SearchResult: the outcome code every search result carries. */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public ERRORNO error;

	protected SearchResult(ERRORNO error) {
		this.error = error;
	}

	/**
	 * The SDK's enum has more codes than these, such as NETWORK_ERROR.
	 */
	public enum ERRORNO {
		NO_ERROR,
		RESULT_NOT_FOUND,
		AMBIGUOUS_ROURE_ADDR,
		NOT_SUPPORT_BUS,
		NOT_SUPPORT_BUS_2CITY
	}
}
