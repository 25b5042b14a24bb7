/*
 * Style of a horizontally scrolling icon row: title text plus background, font and title colors.
 */
package cn.ixvito.common.notgarble.unr.bean;

/**
 * 9 种
 * 图标选择，滚动，前端自动分页
 */
public class HomeHScrollViewBean {
    public String title;
    public String bgcolor;          //背景色
    public String fontcolor;
    public String titleColor;
}
