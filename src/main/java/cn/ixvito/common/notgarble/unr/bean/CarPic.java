/*
 * Serializable named group of Point entries; the pic list starts empty.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CarPic implements Serializable {
	public String name;
	public ArrayList<Point> pic = new ArrayList<Point>();
	public String uuid;
}
