/*
 * Response for the follow page, holding followed users as Friend entries in a list that starts
 * empty.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

/***
 * 关注页面 关注成员
 * 
 */
public class FollowBean extends HttpJsonResult {

	private static final long serialVersionUID = 1L;

	/**
	 * 已关注用户
	 */
	public List<Friend> friendList = new ArrayList<Friend>();

}
