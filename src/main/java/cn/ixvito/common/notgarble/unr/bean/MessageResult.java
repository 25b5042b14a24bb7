/*
 * Message center response with entries, their categories and share thumbnail URLs; all three lists
 * start empty, so a fresh result can be iterated without null checks.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 讯息中心
 */
public class MessageResult extends HttpJsonResult {

    private static final long serialVersionUID = 1L;

    public List<MessageModuleData> moduleData = new ArrayList<MessageModuleData>();

    public List<MessageCategory> moduleDataCategory = new ArrayList<MessageCategory>();
    // 微信/微博略缩图
    public List<String> showCaseUrls = new ArrayList<String>();

}
