package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * 首页配置的icon
 * <p/>
 */
public class HomeIcon extends CenterIcon implements Serializable {

    private static final long serialVersionUID = 1L;

    //模块
    public Module module;

    //显示样式 11 24 15 32 9 4
    public String className;

    public String bgcolor;          //图标的背景色
    public String fontcolor;
    public String micondisplay;     //图标：阻断 0 不阻断 1
    public String fontdisplay;      //文字：阻断 0 不阻断 1
}
