/*
 * Booking record: store and room names with their UUIDs, start and end times, contact details,
 * remark, order number, cancel reason and approval status.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class ReserveKtv {
    public String storeName;
    public String storeUUID;


    public String startTime;
    public String endTime;
    public String roomName;
    public String roomUUID;
    public String remark;
    /**
     * Holds 0 when no value is assigned.
     */
    public int approvalStatus = 0;//审核状态

    public boolean isShow = false;
    public String orderNum;
    public String cancelReason;
    public String contactName;
    public String contactTel;
    public String uuid;//预定UUID
    public String approvalStatusName;
}
