/*
 * Serializable module with a code, title, icon background color and a layout code, all stored as
 * strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * 模块
 *
 */
public class Module implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Module
     */
    public String code;

    public String title;

    public String bgcolor;          //图标的背景色

    public String layout;           //正常：0  居中：1
}
