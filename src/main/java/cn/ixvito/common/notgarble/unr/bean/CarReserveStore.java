/*
 * Response carrying only the store list, as ReserveCars entries, which starts empty rather than
 * null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class CarReserveStore extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public List<ReserveCars> carStores = new ArrayList<ReserveCars>();

}
