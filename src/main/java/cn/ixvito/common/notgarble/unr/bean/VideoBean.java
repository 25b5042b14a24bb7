/*
 * Serializable video entry holding a name, url, description, external link and embed frame, all as
 * plain strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class VideoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	// 视频名称
	public String name;
	// 视频url
	public String url;
	// 视频描述
	public String description;
	//视频外链
	public String videoLink;
	//视频框架
	public String videoIframe;
	

}
