/*
 * Holder of a code and name string pair.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class Question {
	public String code;
	public String name;
}
