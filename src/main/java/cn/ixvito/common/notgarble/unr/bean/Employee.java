/*
 * Serializable expert entry with an id, name, organization name, a vote flag kept as an int, and a
 * url.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * 专家列表
 *
 */
public class Employee implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 专家
	 */
	public String id;
	
	public String name;
	
	public String orgName;
	
	public int isVote;
	
	public String url;

}
