/*
 * Preview of a custom form: a title, label and value rows, three fixed label-value pairs, and
 * whether the entry is expanded.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.List;

/**
 * 自定义表单预览做的标题
 *
 */
@SuppressWarnings("serial")
public class CustomFormResult {
	
	public String title;
	
	public List<CustomFormResultItem> content;
	
	/**表单title*/
	public String lable1;
	public String lable2;
	public String lable3;
	
	/**表单标题的值*/
	public String value1;
	public String value2;
	public String value3;
	
	public boolean isExpand;

}
