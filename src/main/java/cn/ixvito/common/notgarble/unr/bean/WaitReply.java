/*
 * Holds WaiReplyBean replies in a list that starts empty, plus a count kept as a string, apart
 * from the list size.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class WaitReply extends HttpJsonResult {
    private static final long serialVersionUID = 1L;
    public List<WaiReplyBean> consult = new ArrayList<>();
    public String consultCount;
}
