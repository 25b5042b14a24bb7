/*
 * Response listing CarProducts entries; the list starts empty, so it is non-null unless
 * reassigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class CarProductsResult extends HttpJsonResult{
	private static final long serialVersionUID = 1L;
	public List<CarProducts> carProducts = new ArrayList<CarProducts>();
}
