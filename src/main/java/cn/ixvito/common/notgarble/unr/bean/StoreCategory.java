/*
 * Serializable name and uuid pair.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * 门店分类
 */
public class StoreCategory implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public String uuid;
}
