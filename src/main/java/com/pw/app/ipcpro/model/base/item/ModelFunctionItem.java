/*
 * Holds the initial state of one camera function: an id, a status, a display order, an optional
 * text and a flag for a hint icon. An instance is built either with the no-argument constructor
 * plus setters or with the three-argument constructor. toString renders all five fields as text.
 */
package com.pw.app.ipcpro.model.base.item;

import androidx.annotation.NonNull;

/**
* 具体摄像机对应的功能初始值
*/

public class ModelFunctionItem {

    int funcId;
    int status;
    int order;
    /**
     * Starts false, and neither constructor changes it.
     */
    boolean showHintIcon = false;
    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowHintIcon() {
        return showHintIcon;
    }

    public void setShowHintIcon(boolean showHintIcon) {
        this.showHintIcon = showHintIcon;
    }

    public int getFuncId() {
        return funcId;
    }

    public void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Leaves funcId, status and order at 0, content null and showHintIcon false.
     */
    public ModelFunctionItem() {
    }

    /**
     * Sets only the three ints; content stays null and showHintIcon stays false until their
     * setters run.
     */
    public ModelFunctionItem(int funcId, int status, int order) {
        this.funcId = funcId;
        this.status = status;
        this.order = order;
    }

    @NonNull
    @Override
    public String toString() {
        // content is wrapped in single quotes, so a null content prints as content='null'.
        return "ModelFunctionItem{" +
                "funcId=" + funcId +
                ", status=" + status +
                ", order=" + order +
                ", showHintIcon=" + showHintIcon +
                ", content='" + content + '\'' +
                '}';
    }
}
