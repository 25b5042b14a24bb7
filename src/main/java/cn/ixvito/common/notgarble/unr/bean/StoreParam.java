/*
 * Holder for a Store list, null until assigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.List;

public class StoreParam {
    public List<Store> store;
}
