/*
 * Plain holder of a single public name field, with no behavior.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class BaseBean {
	public String name;
}
