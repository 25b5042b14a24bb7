/*
 * Map data response holding about-map info, store areas and parking lots; each field is created up
 * front, so a fresh result has no null members.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

/***
 * 地图数据
 *
 */
public class MapResult extends HttpJsonResult {

    private static final long serialVersionUID = 1L;

    public AboutMapInfo aboutMapInfo = new AboutMapInfo();

    public List<AreaBean> storeMapInfo = new ArrayList<AreaBean>();

    /**
     * 停车场
     */
    public List<CarStoreMapInfo> carStoreMapInfo = new ArrayList<CarStoreMapInfo>();
}
