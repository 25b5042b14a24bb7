/*
 * Reservation list response holding a count kept as a string and the list of drive orders.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

/**
 * 预约列表
 */
public class DriveOrderReserveResult extends HttpJsonResult {

	private static final long serialVersionUID = 1L;

	public String count;
	public List<DriveOrderBean> carReserves;

}
