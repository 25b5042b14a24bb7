/*
 * Extends HttpJsonResult with a School list in moduleData, null until assigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

public class SchoolList extends HttpJsonResult{
	private static final long serialVersionUID = 1L;
	public List<School> moduleData;
}
