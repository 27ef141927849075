/*
 * Wraps the registration result codes in a nested static class, read as
 * PwConstAccount.PwConstRegisterResult.NAME.
 */
package com.pw.sdk.pwsdkmodel.constant;

public class PwConstAccount {

    /**
     * 注册结果码
     */
    public static class PwConstRegisterResult {
        /**
         * 0 is success and 1 is unknown. The error codes are scattered over 100–116, 208–209, 300
         * and 801–802, and are not declared in numeric order.
         */
        public final static int REGISTER_RESULT_OK = 0;
        public final static int REGISTER_RESULT_UNKNOWN = 1;
        public final static int REGISTER_RESULT_PSW_WRONG = 104;
        public final static int REGISTER_RESULT_ACCOUNT_EXIST = 100;
        public final static int REGISTER_RESULT_PSW_DECRYPT_WRONG = 110;
        public final static int REGISTER_RESULT_VERIFY_CODE_LENGTH_WRONG = 300;
        public final static int REGISTER_RESULT_ACCOUNT_SPECIAL_WRONG = 116;

        public final static int REGISTER_RESULT_NAME_LENGTH_ERROR = 208;
        public final static int REGISTER_RESULT_PSW_LENGTH_ERROR = 209;
        public final static int REGISTER_RESULT_VERIFY_CODE_NULL = 801;
        public final static int REGISTER_RESULT_VERIFY_CODE_WRONG = 802;
    }

}
