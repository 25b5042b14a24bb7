/*
 * Extends HttpJsonResult with a Remind in result, created eagerly so it starts non-null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

public class RemindResult extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public Remind result = new Remind();
}
