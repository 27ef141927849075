package com.pw.sdk.pwsdkmodel.param;

import androidx.annotation.NonNull;

/**
 * Base of the command parameters: the name of the command they go with.
 */
public class ParamCmd {
    protected String cmd;

    public ParamCmd() {
    }

    public ParamCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    @NonNull
    @Override
    public String toString() {
        return "ParamCmd{" +
                "cmd=" + cmd +
                '}';
    }
}
