/*
 * Extends HttpJsonResult with a single ModuleData, which stays null until assigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

public class ModuleDataDetail extends HttpJsonResult{
	private static final long serialVersionUID = 1L;
	public ModuleData moduleData;
}
