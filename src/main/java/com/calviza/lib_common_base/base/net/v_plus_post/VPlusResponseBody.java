/*
 * Gson-mapped response of the V+ POST call, nested three levels. The top level holds a result
 * code, a message and Data; Data holds its own code and msg plus a VPlus object under the JSON key
 * "V+"; VPlus holds two string arrays. The @SerializedName keys fix the JSON names, so renaming
 * the Java fields does not change parsing. All three classes are Serializable, so a parsed
 * response can be passed around whole.
 */
package com.calviza.lib_common_base.base.net.v_plus_post;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class VPlusResponseBody implements Serializable {
    /**
     * Top-level status from the JSON "result_code", kept apart from Data.code, which is a second,
     * nested status.
     */
    @SerializedName("result_code")
    private int resultCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data data;

    public VPlusResponseBody(int resultCode, String message, Data data) {
        this.resultCode = resultCode;
        this.message = message;
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "VPlusResponseBody{" +
                "resultCode=" + resultCode +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data implements Serializable {
        /**
         * The JSON key contains a plus sign, which is not legal in a Java name, so this annotation
         * is the only link between the key and the field.
         */
        @SerializedName("V+")
        private VPlus vPlus;

        @SerializedName("code")
        private int code;

        @SerializedName("msg")
        private String msg;

        public Data(VPlus vPlus, int code, String msg) {
            this.vPlus = vPlus;
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public VPlus getvPlus() {
            return vPlus;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setvPlus(VPlus vPlus) {
            this.vPlus = vPlus;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "vPlus=" + vPlus +
                    ", code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

    /**
     * Every field type here must also be Serializable for the enclosing response to serialize, and
     * String arrays are.
     */
    public static class VPlus implements Serializable {
        @SerializedName("active_set")
        private String[] activeSet;

        @SerializedName("inactive_set")
        private String[] inactiveSet;

        public VPlus(String[] activeSet, String[] inactiveSet) {
            this.activeSet = activeSet;
            this.inactiveSet = inactiveSet;
        }

        public String[] getActiveSet() {
            return activeSet;
        }

        public String[] getInactiveSet() {
            return inactiveSet;
        }

        public void setActiveSet(String[] activeSet) {
            this.activeSet = activeSet;
        }

        public void setInactiveSet(String[] inactiveSet) {
            this.inactiveSet = inactiveSet;
        }

        @NonNull
        @Override
        public String toString() {
            // Arrays.toString shows the element contents, so logged output lists the set entries
            // rather than array hashes.
            return "VPlus{" +
                    "activeSet=" + Arrays.toString(activeSet) +
                    ", inactiveSet=" + Arrays.toString(inactiveSet) +
                    '}';
        }
    }
}
