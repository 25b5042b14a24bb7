/*
 * Main page response with an admin flag, a contact number, WeChat and Weibo keys, and the user's
 * authority codes.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainPageBean extends HttpJsonResult {

    private static final long serialVersionUID = 1L;

    //判断用户是否是该poi 的管理员
    public boolean flag;

    //联系我们的电话
    public String callNumber;

    public String weixinKey;

    public String weiboTXRedirectUrl;
    public String weiboTXKey;
    public String weiboTXSecret;

    public String weiboXLRedirectUrl;
    public String weiboXLKey;
    public String weiboXLSecret;

    // 用户所具有的权限
    public List<String> authority = new ArrayList<String>();

    /**
     * Joins the authority entries and puts a comma after each one, including the last, so
     * ["a","b"] gives "a,b,". A null or empty list gives an empty string.
     */
    public String getAdminCode() {
        StringBuffer sb = new StringBuffer();
        if (authority == null || authority.size() == 0) {
            return sb.toString();
        }
        for (int i = 0; i < authority.size(); i++) {
            sb.append(authority.get(i) + ",");
        }
        return sb.toString();
    }

}
