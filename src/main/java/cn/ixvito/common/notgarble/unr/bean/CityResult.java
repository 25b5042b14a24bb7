/*
 * Response listing City entries in regionInfo; the list starts empty rather than null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class CityResult extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public List<City> regionInfo = new ArrayList<City>();
}
