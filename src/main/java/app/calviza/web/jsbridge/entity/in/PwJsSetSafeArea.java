/*
 * Carries a single enable flag and always reports itself valid.
 */
package app.calviza.web.jsbridge.entity.in;

import com.google.gson.annotations.SerializedName;

public class PwJsSetSafeArea implements ItrJsParam {

    /**
     * Gson reads and writes this field under the JSON key enable, and a missing key leaves it at
     * false.
     */
    @SerializedName("enable")
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }
    @Override
    public boolean isValid(){
        return true;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "PwJsSetSafeArea{" +
                "enable=" + enable +
                '}';
    }

}
