/*
 * Same message list as MessageLeaveListResult, but with no count field and no declared
 * serialVersionUID.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

/**
 * 讯息
 */
@SuppressWarnings("serial")
public class MessageLeaveListResultBean extends HttpJsonResult{

	public List<MessageLeaveList> messageLeaveList;
}
