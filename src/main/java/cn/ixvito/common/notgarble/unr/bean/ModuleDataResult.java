/*
 * Extends HttpJsonResult with a list of ModuleData entries.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class ModuleDataResult extends HttpJsonResult{
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty ArrayList, so callers can iterate it without a null check unless it is
	 * reassigned.
	 */
	public List<ModuleData> moduleData=new ArrayList<ModuleData>();
}
