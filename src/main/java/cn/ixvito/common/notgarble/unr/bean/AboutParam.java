/*
 * Response wrapper carrying a single About record in fwabout.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

public class AboutParam extends HttpJsonResult{
	private static final long serialVersionUID = 1L;
	public About fwabout;
}
