/*
 * Serializable URL plus a PicPoint list that starts empty.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Point implements Serializable {
	public String url;
	public ArrayList<PicPoint> point = new ArrayList<PicPoint>();
}
