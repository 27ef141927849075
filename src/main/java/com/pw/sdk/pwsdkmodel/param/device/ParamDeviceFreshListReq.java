/*
 * Holds one paged device list query: device and ownership type filters, a window given by offset
 * and count, a sort field, a descending flag and a user name. Values are stored exactly as passed,
 * with no range or null checks. Either fill the object through the seven-argument constructor, or
 * start from the empty one and use setters.
 */
package com.pw.sdk.pwsdkmodel.param.device;

public class ParamDeviceFreshListReq {
    private int deviceType;
    private int ownType;
    /**
     * offset and count are plain ints kept as given, so nothing here rejects a negative offset or
     * a zero count.
     */
    private int offset;
    private int count;

    /**
     *  排序字段
     */
    private int orderBy;

    /**
     *  是否倒序
     */
    private int desc;

    /**
     *  用户名
     */
    private String userName;

    /**
     * All numeric fields start at 0 and userName at null. desc is an int rather than a boolean, so
     * any value, not just 0 or 1, is stored as passed.
     */
    public ParamDeviceFreshListReq() {
    }

    public ParamDeviceFreshListReq(int deviceType, int ownType, int offset, int count, int orderBy, int desc,
            String userName) {
        this.deviceType = deviceType;
        this.ownType = ownType;
        this.offset = offset;
        this.count = count;
        this.orderBy = orderBy;
        this.desc = desc;
        this.userName = userName;
    }

    public int getCount() {
        return count;
    }

    public int getDesc() {
        return desc;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getOffset() {
        return offset;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public int getOwnType() {
        return ownType;
    }

    public String getUserName() {
        return userName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
