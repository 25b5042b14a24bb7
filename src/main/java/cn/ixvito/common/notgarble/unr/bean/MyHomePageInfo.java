/*
 * Extends HttpJsonResult with a MyHomepageInfoBean and a HomepagePicInfo list, both created
 * eagerly so neither starts null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class MyHomePageInfo extends HttpJsonResult {
	public MyHomepageInfoBean mInfo = new MyHomepageInfoBean();
	public List<HomepagePicInfo> aInfo = new ArrayList<HomepagePicInfo>();
}
