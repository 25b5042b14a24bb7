/*
 * Serializable pair of a uuid and a name string.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class PicCategories implements Serializable{
	public String uuid;
	public String name;
}
