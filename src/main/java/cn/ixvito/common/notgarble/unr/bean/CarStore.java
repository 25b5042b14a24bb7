/*
 * Serializable store reference holding only a name and a uuid.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class CarStore implements Serializable{
	private static final long serialVersionUID=1L;
	public String name,uuid;
}
