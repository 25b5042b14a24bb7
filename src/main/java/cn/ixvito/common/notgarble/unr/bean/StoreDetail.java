/*
 * Extends HttpJsonResult with one Store, null until assigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

public class StoreDetail extends HttpJsonResult {
    private static final long serialVersionUID = 1L;
    public Store store;
}
