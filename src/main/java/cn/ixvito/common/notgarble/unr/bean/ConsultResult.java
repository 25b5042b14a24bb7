/*
 * Response listing Consult entries; the list starts empty, so it is non-null unless reassigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class ConsultResult extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public List<Consult> consult = new ArrayList<Consult>();
}
