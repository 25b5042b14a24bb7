/*
 * Wrapper whose moduleData field carries one BrandStore record.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class BrandStoreParam {
	public BrandStore moduleData;
}
