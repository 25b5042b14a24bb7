package cn.ixvito.common.notgarble.unr.bean;

/**
 * 首页24种
 * <p/>
 * 图标选择类
 */
public class Home24Bean {
    public String title;            //文字
    /**
     * Both display flags are strings: 0 hides the element and 1 shows it.
     */
    public String micondisplay;     //图标：阻断 0 不阻断 1
    public String fontdisplay;      //文字：阻断 0 不阻断 1
    public String bgColor;          //图标的背景色
    public String titleColor;      //文字颜色
}
