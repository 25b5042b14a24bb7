/*
 * Response listing replies as BbsReplyMeData entries; the list starts empty rather than null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;

public class BBsReplyMe extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public ArrayList<BbsReplyMeData> bbsReply=new ArrayList<BbsReplyMeData>();
}
