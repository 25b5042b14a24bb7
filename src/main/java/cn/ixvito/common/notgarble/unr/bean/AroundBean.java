/*
 * Fills its public fields from a JSONObject passed to the constructor.
 */
package cn.ixvito.common.notgarble.unr.bean;

import org.json.JSONObject;

public class AroundBean {
	public int aroundNumber;
	public String uuid;
	public String nearName;

	/**
	 * optInt and optString give default values instead of throwing when a key is missing.
	 */
	public AroundBean(JSONObject jsonObject) {
		aroundNumber = jsonObject.optInt("aroundNumber");
		uuid = jsonObject.optString("uuid");
		nearName = jsonObject.optString("nearName");
	}
}
