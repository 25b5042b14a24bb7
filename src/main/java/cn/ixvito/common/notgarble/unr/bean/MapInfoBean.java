/*
 * Serializable map place with name, address, coordinates, phone fields and nested sub-places.
 * Every field is reached through getters and setters, and subAboutMapInfo is also public.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地图信息
 */
public class MapInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Three phone-related fields coexist here: tel and phone as single strings, and tels as a
     * list. Each has its own getter and setter, and none is filled from another.
     */
    private String tel;
    //uuid
    private String uuid;
    // 名字
    private String name;
    // 地址
    private String address;
    // 电话
    private String phone;
    //电话
    private List<String> tels;
    // 经纬度
    private String coordinate;
    /**
     * Public as well as exposed through a getter and setter, so callers can bypass the accessors.
     */
    public List<SubMapInfoBean> subAboutMapInfo;

    public String getAddress() {
        return address;
    }

    /**
     * The coordinate is kept as one string; it is not split into latitude and longitude here.
     */
    public String getCoordinate() {
        return coordinate;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public List<SubMapInfoBean> getSubAboutMapInfo() {
        return subAboutMapInfo;
    }

    public String getTel() {
        return tel;
    }

    public List<String> getTels() {
        return tels;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSubAboutMapInfo(List<SubMapInfoBean> subAboutMapInfo) {
        this.subAboutMapInfo = subAboutMapInfo;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTels(List<String> tels) {
        this.tels = tels;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
