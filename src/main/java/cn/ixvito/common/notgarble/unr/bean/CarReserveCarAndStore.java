/*
 * Response carrying both a store list and a reservable car list, each of ReserveCars entries and
 * starting empty, plus a rule text.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class CarReserveCarAndStore extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public List<ReserveCars> carStores = new ArrayList<ReserveCars>();
	public List<ReserveCars> reserveCars = new ArrayList<ReserveCars>();
	public String rule;

}
