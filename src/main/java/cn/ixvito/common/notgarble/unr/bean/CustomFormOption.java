/*
 * One option of a form field, with its checked flag, an all-options flag and its index.
 */
package cn.ixvito.common.notgarble.unr.bean;

@SuppressWarnings("serial")
public class CustomFormOption {
	
	//选项
	public String option;
	//选中
	public boolean ischeck = false;
	//是否点了全部选项
	public boolean isAll = false;
	//index
	public int index;
	
}
