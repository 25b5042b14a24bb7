/*
 * Extends HttpJsonResult with a MyCarShow list, initialised empty, and a showTimeFriendsRed flag
 * that defaults to false.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class MyCarShowResult extends HttpJsonResult{
	private static final long serialVersionUID = 7839241538885752214L;

	public List<MyCarShow> showTime=new ArrayList<MyCarShow>();

	public boolean showTimeFriendsRed;
}
