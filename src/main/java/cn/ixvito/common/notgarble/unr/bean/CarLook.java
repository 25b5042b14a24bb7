/*
 * Response listing CarPic entries in productLook; the list starts empty instead of null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class CarLook extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public List<CarPic> productLook = new ArrayList<CarPic>();
}
