/*
 * Response carrying a rule text and the reservable car list, which starts empty rather than null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class CarType extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public String rule;
	public List<ReserveCars> reserveCars = new ArrayList<ReserveCars>();
}
