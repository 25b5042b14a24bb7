/*
 * Serializable store entry: name, uuid, contact numbers, address, description, URL list,
 * coordinate, route text, follower count and two flags.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门店
 */
public class Store implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public String uuid;
    /**
     * A single string, kept separately from the tel list below.
     */
    public String phone;//电话
    public String address;//地址
    public String description;
    public List<String> urls;
    public boolean isCollected;
    public boolean isShow;
    public int collectCount;//关注人数
    public String coordinate;//坐标
    public String trafficRoute;//交通路线
    /*  门店电话    */
    public List<String> tel;
}
