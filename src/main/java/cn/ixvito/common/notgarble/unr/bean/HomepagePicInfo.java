/*
 * Recently shared picture post with date, text and image URLs; the urls list starts empty rather
 * than null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 近期分享(首页图片更多中的图片信息)
 *
 */
public class HomepagePicInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    // 创建日期
    public String createDate;
    // 内容
    public String content;
    // 图片地址
    public List<String> urls = new ArrayList<String>();

}
