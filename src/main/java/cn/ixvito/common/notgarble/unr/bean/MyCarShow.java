/*
 * Serializable entry with public fields and four derived getters: two cut createDate down for
 * display, and two split pixel into width and height.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.io.Serializable;

public class MyCarShow  implements Serializable{
	private static final long serialVersionUID = 1L;
	public String uuid;
	public String mName;
	public String mUUID;
	public String aContent;
	public String pixel;
	public String createDate;
	public String aCoordinate;
	public String aAddress;
	public String aCreateDate;
	public int seeCout;
	public String url;
	public String mUrl;
	public int reviewCount;
	public int collectCount;
	public boolean isCollect;
	
	
	
	/**
	 * Keeps characters 5 to 15 of createDate, so a value shaped yyyy-MM-dd HH:mm:ss yields MM-dd
	 * HH:mm; a non-empty value shorter than 16 characters throws StringIndexOutOfBoundsException.
	 */
	public String getCreateDate() {
		return StringUtils.isNotEmpty(createDate) ?  createDate.substring(5, 16):"";
	}
	
	/**
	 * Replaces every hyphen with a dot and then keeps the first 16 characters, so yyyy-MM-dd
	 * HH:mm:ss becomes yyyy.MM.dd HH:mm.
	 */
	public String getCreateDateLong() {
		return StringUtils.isNotEmpty(createDate) ?  createDate.replace("-", ".").substring(0, 16):"";
	}
	
	/**
	 * Parses the text before the first comma, so "640,480" gives 640; null or non-numeric text
	 * throws.
	 */
	public int getW() {
		return Integer.valueOf(pixel.split(",")[0]);
	}
	
	/**
	 * Parses the second comma-separated part, so "640,480" gives 480; without a comma an
	 * ArrayIndexOutOfBoundsException results.
	 */
	public int getH() {
		return Integer.valueOf(pixel.split(",")[1]);
	}
}
