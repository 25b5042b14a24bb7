/*
 * Serializable name and uuid pair.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class RichCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String uuid;
}
