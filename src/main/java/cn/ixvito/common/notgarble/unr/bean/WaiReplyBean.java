/*
 * One reply entry, an HttpJsonResult subclass with the author's name, photo URL, content, creation
 * date and member UUID as strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

public class WaiReplyBean extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public String name;
	public String memberPhotoUrl;
	public String content;
	public String createDate;
	public String memberUUID;

}
