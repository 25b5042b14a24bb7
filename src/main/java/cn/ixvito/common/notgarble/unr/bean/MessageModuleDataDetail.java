/*
 * Detail response wrapping one message entry, which stays null until set.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

/**
 * 讯息
 */
public class MessageModuleDataDetail extends HttpJsonResult {

    private static final long serialVersionUID = 1L;

    public MessageModuleData moduleData;

}
