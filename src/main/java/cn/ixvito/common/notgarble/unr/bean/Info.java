/*
 * Serializable item holding only a uuid, a title and content text.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class Info implements Serializable {

    private static final long serialVersionUID = 1L;

    // uuid
    public String uuid;
    // 内容
    public String content;
    // 标题
    public String title;

}
