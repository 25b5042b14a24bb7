/*
 * Holds a custom form's prompt, confirm text, uuid, body content and its list of form items.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.List;

/**
 * 自定义表单
 *
 */
@SuppressWarnings("serial")
public class CustomForm {
	
	public String promp;
	
	public String confirm;
	
	public String uuid;
	
	public String content;
	
	public List<CustomFormItem> items;

}
