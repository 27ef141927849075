/*
 * Carries two file paths, both null until set; the class writes them only through setters and
 * shows them only through toString.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import androidx.annotation.NonNull;

public class ParamGlobalConfig {
    private String filePathGreenOri;
    private String filePathGreenYuv;

    public void setFilePathGreenOri(String filePathGreenOri) {
        this.filePathGreenOri = filePathGreenOri;
    }

    public void setFilePathGreenYuv(String filePathGreenYuv) {
        this.filePathGreenYuv = filePathGreenYuv;
    }

    @NonNull
    @Override
    public String toString() {
        // An unset path prints as 'null'.
        return "ParamGlobalConfig{" +
                "filePathGreenOri='" + filePathGreenOri + '\'' +
                ", filePathGreenYuv='" + filePathGreenYuv + '\'' +
                '}';
    }
}
