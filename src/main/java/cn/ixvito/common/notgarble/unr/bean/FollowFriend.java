/*
 * Followed user with follow flag, creator, name, url and counts, all stored as strings, unlike
 * Friend's ints.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class FollowFriend implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 是否关注 */
	public String isFollow;

	public String createBy;

	public String fansCount;
	
	public String name;
	
	public String url;
	
	public String picCount;

}
