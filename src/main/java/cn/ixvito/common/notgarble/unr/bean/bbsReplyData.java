/*
 * HttpJsonResult subclass holding BbsReply entries in a list that starts empty, plus an isFavor
 * flag kept as a string.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;

public class bbsReplyData extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public ArrayList<BbsReply> bbsReply = new ArrayList<BbsReply>();
	public String isFavor;
}
