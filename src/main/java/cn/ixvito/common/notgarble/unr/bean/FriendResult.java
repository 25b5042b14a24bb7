/*
 * User list response wrapping Friend entries; friendList starts as an empty list rather than null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class FriendResult extends HttpJsonResult {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户列表
	 */
	public List<Friend> friendList = new ArrayList<Friend>();

}
