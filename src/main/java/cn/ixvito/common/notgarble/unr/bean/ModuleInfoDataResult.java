/*
 * Extends HttpJsonResult with a MessageModuleData list and a list of showcase URL strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class ModuleInfoDataResult extends HttpJsonResult{
	private static final long serialVersionUID = 1L;
	/**
	 * Both lists start as empty ArrayLists rather than null.
	 */
	public List<MessageModuleData> moduleData=new ArrayList<MessageModuleData>();
	public List<String> showCaseUrls=new ArrayList<String>();
}
