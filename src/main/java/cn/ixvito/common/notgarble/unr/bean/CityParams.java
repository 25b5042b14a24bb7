/*
 * Pairs an integer urlId with a JSONObject payload.
 */
package cn.ixvito.common.notgarble.unr.bean;

import org.json.JSONObject;

public class CityParams {
	public int urlId;
	public JSONObject jsonObject;
}
