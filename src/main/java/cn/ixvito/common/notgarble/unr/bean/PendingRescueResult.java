/*
 * Extends HttpJsonResult with a carRescue list, initialised empty, and a count kept as a string
 * that is null by default.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class PendingRescueResult extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public List<carRescue> carRescueList = new ArrayList<carRescue>();
	public String count;
}
