/*
 * Message center response holding pushed messages in a list that starts empty rather than null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 讯息中心 Push Message
 */
public class MessageData extends HttpJsonResult {

    private static final long serialVersionUID = 1L;

    public List<MessagePush> messagePush = new ArrayList<MessagePush>();

}
