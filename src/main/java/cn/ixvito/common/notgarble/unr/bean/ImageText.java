/*
 * Serializable image-and-text item with a collected flag, identifiers, title, content, source,
 * data type, image list and share data.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.garble.share.ShareData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图文信息
 * uuid:图文uuid, moduleCode:图文数据所在模块Code, dataType:数据类型,
 * title:标题信息, content:所有内容信息, images:图文图片
 */
public class ImageText implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean isCollected;
    public String uuid;
    public String moduleCode;
    // 内容标题
    public String title;
    // 内容
    public String content;
    public String infoFrom;
    public String dataType;

    /**
     * Both images and message are created up front, so a fresh object has an empty image list and
     * a default ShareData instead of null.
     */
    public List<String> images = new ArrayList<String>();

    /**
     * 微信/微博略缩图
     */
    public ShareData message = new ShareData();

}
