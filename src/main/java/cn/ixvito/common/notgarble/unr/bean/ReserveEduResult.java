/*
 * Extends HttpJsonResult with a ReserveEdu list in reserveEdu, initialised empty.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class ReserveEduResult extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public List<ReserveEdu> reserveEdu = new ArrayList<ReserveEdu>();
}
