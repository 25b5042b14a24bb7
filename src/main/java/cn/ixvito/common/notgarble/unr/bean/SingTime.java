/*
 * Plain pair of two strings with no logic.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class SingTime{
	public String start;	//开始时间
	public String end;		//结束时间
}
