/*
 * Extends HttpJsonResult with a ProductCategoryList list and a ProductList list, both null until
 * assigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

public class ProductCenter extends HttpJsonResult {
    private static final long serialVersionUID = 1L;
    public List<ProductCategoryList> productCategoryList;
    public List<ProductList> productList;
}
