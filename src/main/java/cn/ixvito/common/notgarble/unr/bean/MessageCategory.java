/*
 * Serializable message category with a uuid and a display name.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * 讯息分类
 * <p/>
 */
public class MessageCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    public String uuid;
    // 分类名
    public String name;

}
