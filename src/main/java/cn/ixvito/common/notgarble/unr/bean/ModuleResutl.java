/*
 * Extends HttpJsonResult with a ModuleData list, the same shape as ModuleDataResult.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class ModuleResutl extends HttpJsonResult{
	private static final long serialVersionUID = 1L;
	/**
	 * Initialised empty rather than null.
	 */
	public List<ModuleData> moduleData=new ArrayList<ModuleData>();
}
