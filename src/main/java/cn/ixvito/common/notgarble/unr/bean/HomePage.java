/*
 * Home page configuration whose icon list starts empty; maxCount is only stored here and is not
 * enforced.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@SuppressWarnings("serial")
public class HomePage {

    public int maxCount; //最多可显示的个数

    public String layout; //布局(0:左右，1：居中)

    public List<HomeIcon> homepage = new ArrayList<HomeIcon>(); //显示图标列表
}
