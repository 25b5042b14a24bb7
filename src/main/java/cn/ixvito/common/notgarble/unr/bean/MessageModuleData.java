/*
 * Serializable message entry with date, title, content, collect count, images, share thumbnails, a
 * collected flag, ids and sub-items.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 讯息
 */
public class MessageModuleData implements Serializable {

    private static final long serialVersionUID = 1L;

    // 发布日期
    public String publishDate;
    // 标题
    public String title;
    // 内容
    public String content;
    // 收藏数
    public int collectCount;
    // 图片
    public List<String> urls = new ArrayList<String>();
    // 微信/微博略缩图
    public List<String> showCaseUrls;
    // 收藏标志
    public boolean isCollected;
    // 子内容的uuid
    public String uuid;
    // 模块
    public String moduleUUID;

    public List<MessageModuleSubData> moduleSubData = new ArrayList<MessageModuleSubData>();

    /**
     * Caps the displayed count: 1000 returns "999+", while 999 returns "999". Any value at or
     * below 999, including a negative one, is turned straight into text.
     */
    public String getCollectCount() {
        if (collectCount > 999) {
            return "999+";
        } else {
            return collectCount + "";
        }
    }
}
