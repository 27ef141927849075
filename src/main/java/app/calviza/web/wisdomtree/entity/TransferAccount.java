/*
 * Serializable record of one account transfer, read back in a PageData page by
 * queryTransferAccount. It carries an id, a user account, the out and in app codes, a state code,
 * and the create and finish times, each with a plain getter and setter.
 */
package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;
import java.util.Date;

public class TransferAccount implements Serializable {
    private Date createTime;
    /**
     * Every field uses a wrapper type, so id, the codes and the state are null when absent rather
     * than 0. Callers must null-check them before unboxing.
     */
    private Long id;
    private Date transferFinishTime;
    private Integer transferInAppCode;
    private Integer transferOutAppCode;
    /**
     * The state is an Integer code whose meaning is not fixed here. Compare it with equals rather
     * than ==, because Integer values outside the small cached range are distinct objects.
     */
    private Integer transferState;
    private String userAccount;

    public Date getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public Date getTransferFinishTime() {
        return transferFinishTime;
    }

    public Integer getTransferInAppCode() {
        return transferInAppCode;
    }

    public Integer getTransferOutAppCode() {
        return transferOutAppCode;
    }

    public Integer getTransferState() {
        return transferState;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTransferFinishTime(Date transferFinishTime) {
        this.transferFinishTime = transferFinishTime;
    }

    public void setTransferInAppCode(Integer transferInAppCode) {
        this.transferInAppCode = transferInAppCode;
    }

    public void setTransferOutAppCode(Integer transferOutAppCode) {
        this.transferOutAppCode = transferOutAppCode;
    }

    public void setTransferState(Integer transferState) {
        this.transferState = transferState;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
