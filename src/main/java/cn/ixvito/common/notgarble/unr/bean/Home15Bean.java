package cn.ixvito.common.notgarble.unr.bean;

/**
 * 首页15种
 * <p/>
 * 图文列表
 */
public class Home15Bean {
    /**
     * Color values are kept as strings, exactly as received.
     */
    public String title;            //文章标题
    public String bgColor;          //title_gbc
    public String titleColor;       //title_color
}
