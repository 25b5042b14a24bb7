/*
 * Serializable pair of an item name and an item value, both strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class ProductDataList implements Serializable {
	public String itemName;
	public String itemValue;
}
