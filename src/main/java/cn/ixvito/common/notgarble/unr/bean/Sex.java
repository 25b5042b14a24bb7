/*
 * Holder pairing an int code with a name string.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class Sex {
	public int code;
	public String name;
}
