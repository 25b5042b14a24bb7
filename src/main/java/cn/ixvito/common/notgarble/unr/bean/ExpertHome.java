/*
 * Expert list response with employees, organizations and an apply flag; both lists start empty
 * rather than null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

/***
 * 专家列表
 *
 */
public class ExpertHome extends HttpJsonResult {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 专家列表
	 */
	public List<Employee> employeeList = new ArrayList<Employee>();
	
	
	/**
	 * 机构
	 */
	public List<Org> orgList = new ArrayList<Org>();
	
	public String isApply;

}
