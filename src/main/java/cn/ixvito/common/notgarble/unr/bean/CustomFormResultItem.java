/*
 * One label and value row shown in a custom form preview.
 */
package cn.ixvito.common.notgarble.unr.bean;

/**
 * 自定义表单预览
 *
 */
@SuppressWarnings("serial")
public class CustomFormResultItem {
	
	public String label;
	public String value;

}
