/*
 * Left-message list response with an int count next to the list, which stays null until set.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

/**
 * 讯息
 */
public class MessageLeaveListResult extends HttpJsonResult{

	private static final long serialVersionUID = 1L;

	public List<MessageLeaveList> messageLeaveList;
	public int count;
}
