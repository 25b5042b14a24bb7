/*
 * HttpJsonResult subclass carrying a list of VideoBean entries; videos stays null until filled.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

public class VideoListResult extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public List<VideoBean> videos;

}
