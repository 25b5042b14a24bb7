/*
 * Serializable named group of picture urls; the url list may be null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class CarShowPics implements Serializable{
	private static final long serialVersionUID = 1L;
	public String name;
	public List<String> urls;
}
