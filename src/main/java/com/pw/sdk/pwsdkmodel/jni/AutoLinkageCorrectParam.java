/*
 * Reports a device's auto linkage correction validity and a box count; only getters exist, so the
 * fields are set outside these methods.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;

public class AutoLinkageCorrectParam {
    private int deviceId;
    private int isValid;
    private int hasBoxNum;


    public int getHasBoxNum() {
        return hasBoxNum;
    }

    public int getIsValid() {
        return isValid;
    }

    /**
     * Only the exact value 1 counts as valid; 0, 2 or -1 all give false.
     */
    public boolean isValid(){
        return isValid==1;
    }

    @Override
    @NonNull
    public String toString() {
        return "AutoLinkageCorrectParam{" +
                "deviceId=" + deviceId +
                ", isValid=" + isValid +
                ", hasBoxNum=" + hasBoxNum +
                '}';
    }
}
