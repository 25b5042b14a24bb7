/*
 * Serializable set of display strings: two colors, a title and two display settings kept as text.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class BaseHomeBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String fontcolor,bgcolor,micondisplay,title,fontdisplay;
}
