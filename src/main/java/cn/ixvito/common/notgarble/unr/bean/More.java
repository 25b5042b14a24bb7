/*
 * Serializable wrapper holding a HomeIcon list that is set only through its constructor.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class More implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<HomeIcon> homepage;
	
	/**
	 * Keeps the given list reference unchanged, and accepts null.
	 */
	public More(List<HomeIcon> homepage) {
		this.homepage = homepage;
	}
}
