/*
 * Gives Gson the full type of the map info bean, so the JSON is read into that class.
 */
package cn.ixvito.common.garble.map.baidu;

import cn.ixvito.common.notgarble.unr.bean.MapInfoBean;

import com.google.gson.reflect.TypeToken;

class MapInfoTypeToken extends TypeToken<MapInfoBean>{

	final MapInfoCallBack callback;

	MapInfoTypeToken(MapInfoCallBack callback) {
		this.callback = callback;
	}
	
	
}
