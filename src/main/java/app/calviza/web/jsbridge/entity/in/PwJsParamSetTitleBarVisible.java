package app.calviza.web.jsbridge.entity.in;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Parameter of setTitleBarVisible: code "0" shows the title bar, "1" hides it.
 */
public class PwJsParamSetTitleBarVisible implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwJsParamSetTitleBarVisible{code='" + code + "'}";
    }
}
