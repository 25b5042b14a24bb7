/*
 * Response holding a list of expert dialogs; the list starts empty, so it is non-null unless
 * reassigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class AskExpert extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public	List<AskExpertInfo> expertDialog = new ArrayList<AskExpertInfo>();
}
