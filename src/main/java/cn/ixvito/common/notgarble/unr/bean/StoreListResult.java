/*
 * Extends HttpJsonResult with a StoreCategory list and a Store list, both initialised empty so
 * they are non-null by default.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class StoreListResult extends HttpJsonResult {
    private static final long serialVersionUID = 1L;
    public List<StoreCategory> storeCategory = new ArrayList<StoreCategory>();
    public List<Store> store = new ArrayList<Store>();
}
