/*
 * Serializable user entry in which the follow flag and the fan and picture counts are ints, not
 * strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class Friend implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 是否关注 */
	public int isFollow;

	public String createBy;

	public int fansCount;
	
	public String name;
	
	public String url;
	
	public int picCount;

}
