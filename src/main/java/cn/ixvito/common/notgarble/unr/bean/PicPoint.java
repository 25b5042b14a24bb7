/*
 * Serializable holder of a name, a coordinator string and a URL.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class PicPoint implements Serializable {
	public String name;
	public String coordinator;
	public String url;
}
