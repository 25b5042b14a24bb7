/* Stand-in for the Baidu map SDK's MapPoi: a labelled point of the base map, handed to OnMapClickListener.onMapPoiClick.
   The stand-in draws no base map, so none is ever handed out. */
package com.baidu.mapapi.map;

public class MapPoi {

	MapPoi() {
	}
}
