/*
 * Serializable room entry: name, contain and description strings, an int isFull, uuid, URL and two
 * boolean flags.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * 包厢
 */
public class Room implements Serializable {

    private static final long serialVersionUID = -4014948523165470258L;
    public String name;
    public String contain;
    public String description;
    public int isFull;
    public String uuid;
    public String url;
    public boolean isCollected;
    public boolean isShow;
}
