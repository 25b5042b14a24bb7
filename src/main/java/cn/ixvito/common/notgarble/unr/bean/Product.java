/*
 * Extends HttpJsonResult with one ProductList held in product.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

public class Product extends HttpJsonResult{
	public ProductList product;
}
