/*
 * KTV order list with an order count kept as a string; the empty constructor sets nothing.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.List;

/**
 * ktv 房间的订单
 *
 */
@SuppressWarnings("serial")
public class KtvReserveResult {
	
	//订单的数量
	public String ktvReserveCount;
	
	public List<KtvReserve> ktvReserve;
	
	public KtvReserveResult(){
		
		
	}

}
