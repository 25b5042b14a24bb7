/*
 * Holder for a Room list, null until assigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.List;

public class RoomParam {
    public List<Room> room;
}
