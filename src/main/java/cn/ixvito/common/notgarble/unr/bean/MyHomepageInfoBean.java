/*
 * Serializable holder of profile strings: background and image URLs, name, three counts kept as
 * strings, creator, and an int isFollow value.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class MyHomepageInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String bgUrl;
	public String url;
	public String name;
	public String fansCount;
	public String followCount;
	public String picCount;
	public String createBy;
	public int isFollow;
}
