/*
 * Extends HttpJsonResult, wrapping one NewAbout in about, which is null by default.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

public class NewAboutResult extends HttpJsonResult{
	private static final long serialVersionUID = 1L;
	public NewAbout about;
}
