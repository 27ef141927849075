/*
 * Turns successive device connect responses into a binding verdict. It keeps shared state: the
 * latest binding info, the latest valid failure extension, a credSeq baseline with a changed flag,
 * and what the firmware was seen to support. update classifies each response, changes this state
 * and returns an UpdateResult built from a copy of the binding info. The getters and
 * isBindingFailed read the same state, and resetBindingState clears all of it, including the
 * baseline. Every public method of the manager itself is synchronized on the instance.
 */
package com.pw.app.ipcpro.viewmodel.bind;

import app.log.LogUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.pwsdkmodel.jni.bind.BindFailExt;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.jni.bind.PwIpcBindingInfo;

public final class BindingManager {
    private static final String TAG = "BindingManager";

    /**
     * Copy of the binding info from the last successful response that carried one; cleared when
     * the firmware reports result code 1 or on reset.
     */
    @Nullable
    private PwIpcBindingInfo mLatestBindingInfo;
    @Nullable
    private BindFailExt mLatestBindFailExt;
    /**
     * Null until the first valid extension is seen; that first value becomes the baseline, and
     * each later differing value replaces it.
     */
    @Nullable
    private Integer mCredSeq;
    /**
     * Set once credSeq differs from the baseline. It stays set through later extension responses,
     * and only a legacy response or a reset clears it.
     */
    private boolean mCredSeqChanged;
    @NonNull
    private FirmwareSupport mFirmwareSupport = FirmwareSupport.UNKNOWN;

    /**
     * Holds the last classification made by update, not a one-way progression: a legacy response
     * after an extension response moves it back to LEGACY_97001.
     */
    public enum FirmwareSupport {
        UNKNOWN,
        UNSUPPORTED_97001,
        LEGACY_97001,
        BIND_FAIL_EXT
    }

    public enum Result {
        REQUEST_FAILED,
        UNSUPPORTED_97001,
        INVALID_RESPONSE,
        PENDING,
        BINDING_SUCCEEDED,
        BINDING_FAILED;

        /**
         * REQUEST_FAILED, INVALID_RESPONSE and PENDING are not terminal, so a caller can keep
         * polling after them.
         */
        public boolean isTerminal() {
            return this == BINDING_SUCCEEDED
                    || this == BINDING_FAILED
                    || this == UNSUPPORTED_97001;
        }
    }

    public static final class UpdateResult {
        @NonNull
        private final Result mResult;
        @Nullable
        private final PwIpcBindingInfo mBindingInfo;

        /**
         * The three outcomes update builds from a parsed response must carry binding info, and the
         * other outcomes may pass null. A new PwIpcBindingInfo is built from the argument rather
         * than the caller's object being kept.
         */
        private UpdateResult(@NonNull Result result, @Nullable PwIpcBindingInfo bindingInfo) {
            if ((result == Result.PENDING
                    || result == Result.BINDING_SUCCEEDED
                    || result == Result.BINDING_FAILED)
                    && bindingInfo == null) {
                throw new IllegalArgumentException("bindingInfo does not match result: " + result);
            }
            mResult = result;
            mBindingInfo = bindingInfo == null ? null : new PwIpcBindingInfo(bindingInfo);
        }

        @NonNull
        public Result getResult() {
            return mResult;
        }

        public boolean isTerminal() {
            return mResult.isTerminal();
        }

        @Nullable
        public PwIpcBindingInfo getBindingInfo() {
            // Builds a new instance on each call. It is null for REQUEST_FAILED, INVALID_RESPONSE
            // and UNSUPPORTED_97001, because update creates those without info.
            return mBindingInfo == null ? null : new PwIpcBindingInfo(mBindingInfo);
        }

        @NonNull
        public PwIpcBindingInfo requireBindingInfo() {
            if (mBindingInfo == null) {
                throw new IllegalStateException("No binding info for result: " + mResult);
            }
            return new PwIpcBindingInfo(mBindingInfo);
        }

        @NonNull
        @Override
        public String toString() {
            return "UpdateResult{" +
                    "result=" + mResult +
                    ", bindingInfo=" + mBindingInfo +
                    '}';
        }
    }

    @Nullable
    private static PwIpcBindingInfo getBindingInfo(@Nullable PwDeviceConnectResp response) {
        final Object rawResponse = response == null ? null : response.getResponse();
        if (rawResponse instanceof PwIpcBindingInfo) {
            return (PwIpcBindingInfo) rawResponse;
        }
        return null;
    }

    private boolean hasValidBindFailExt() {
        return mFirmwareSupport == FirmwareSupport.BIND_FAIL_EXT
                && mLatestBindFailExt != null
                && mLatestBindFailExt.isValid();
    }

    /**
     * Only ipcBindingStatus 1 or 2 counts as a legacy failure; any other value is treated as still
     * pending.
     */
    private static boolean isLegacyTerminalFailure(@NonNull PwIpcBindingInfo bindingInfo) {
        final int ipcBindingStatus = bindingInfo.getIpcBindingStatus();
        return ipcBindingStatus == 1 || ipcBindingStatus == 2;
    }

    public synchronized void resetBindingState(@NonNull String reason) {
        LogUtil.info("[BindingManager]resetBindingState() reason=[" + reason
                + "], clear previous result and credSeq baseline.");
        mLatestBindingInfo = null;
        mLatestBindFailExt = null;
        mCredSeq = null;
        mCredSeqChanged = false;
        mFirmwareSupport = FirmwareSupport.UNKNOWN;
    }

    @Nullable
    public synchronized Integer getCredSeq() {
        return mCredSeq;
    }

    @NonNull
    public synchronized FirmwareSupport getFirmwareSupport() {
        return mFirmwareSupport;
    }

    @Nullable
    public synchronized BindFailExt getLatestBindFailExt() {
        // Hides the extension until credSeq has changed, because a result under the baseline
        // sequence does not belong to the current credential.
        return mCredSeqChanged && hasValidBindFailExt()
                ? new BindFailExt(mLatestBindFailExt)
                : null;
    }

    public synchronized boolean shouldUseExtensionForStatus() {
        // True exactly when getLatestBindFailExt would return non-null.
        return hasValidBindFailExt() && mCredSeqChanged;
    }

    public synchronized boolean isBindingFailed() {
        // In extension mode, failure means result 2 after a sequence change. Otherwise the last
        // binding info decides, and after UNSUPPORTED_97001 that info is null, so this returns
        // false.
        if (mFirmwareSupport == FirmwareSupport.BIND_FAIL_EXT) {
            final BindFailExt ext = getLatestBindFailExt();
            return ext != null && ext.getResult() == 2;
        }
        return mLatestBindingInfo != null && isLegacyTerminalFailure(mLatestBindingInfo);
    }

    @NonNull
    public synchronized UpdateResult update(@Nullable PwDeviceConnectResp response) {
        // A null response leaves all state untouched.
        if (response == null) {
            return new UpdateResult(Result.REQUEST_FAILED, null);
        }
        // Result code 1 clears the stored info and extension, but it keeps the credSeq baseline
        // and the changed flag.
        if (response.getResultCode() == 1) {
            mLatestBindingInfo = null;
            mLatestBindFailExt = null;
            if (mFirmwareSupport != FirmwareSupport.UNSUPPORTED_97001) {
                LogUtil.info("[BindingManager]update() firmware does not support 97001.");
            }
            mFirmwareSupport = FirmwareSupport.UNSUPPORTED_97001;
            return new UpdateResult(Result.UNSUPPORTED_97001, null);
        }
        // Any other nonzero code fails the request without touching state.
        if (response.getResultCode() != 0) {
            return new UpdateResult(Result.REQUEST_FAILED, null);
        }

        final PwIpcBindingInfo bindingInfo = getBindingInfo(response);
        if (bindingInfo == null) {
            LogUtil.warn("[BindingManager]update() successful 97001 response has no binding info.");
            return new UpdateResult(Result.INVALID_RESPONSE, null);
        }
        mLatestBindingInfo = new PwIpcBindingInfo(bindingInfo);

        final BindFailExt ext = bindingInfo.getBindFailExt();
        // Without a valid extension the legacy status decides. The changed flag is cleared here,
        // while the baseline is kept for a later extension response.
        if (ext == null || !ext.isValid()) {
            if (mFirmwareSupport != FirmwareSupport.LEGACY_97001) {
                LogUtil.info("[BindingManager]update() firmware supports 97001 without failure extension.");
            }
            mFirmwareSupport = FirmwareSupport.LEGACY_97001;
            mLatestBindFailExt = null;
            mCredSeqChanged = false;
            if (isLegacyTerminalFailure(bindingInfo)) {
                LogUtil.info("[BindingManager]update() legacy status reports terminal failure"
                        + ", ipcBindingStatus=[" + bindingInfo.getIpcBindingStatus() + "].");
                return new UpdateResult(Result.BINDING_FAILED, bindingInfo);
            }
            return new UpdateResult(Result.PENDING, bindingInfo);
        }

        if (mFirmwareSupport != FirmwareSupport.BIND_FAIL_EXT) {
            LogUtil.info("[BindingManager]update() valid failure extension detected.");
        }
        mFirmwareSupport = FirmwareSupport.BIND_FAIL_EXT;
        final BindFailExt copiedExt = new BindFailExt(ext);
        // Example: the first extension has credSeq 5 and only sets the baseline, giving PENDING. A
        // later 5 changes nothing. A 6 then replaces the baseline and sets the flag, and from then
        // on its result is evaluated.
        if (mCredSeq == null) {
            mCredSeq = copiedExt.getCredSeq();
            LogUtil.info("[BindingManager]update() initialize credSeq baseline=[" + mCredSeq
                    + "]; wait for sequence change before processing result.");
        } else if (mCredSeq != copiedExt.getCredSeq()) {
            final int previousSeq = mCredSeq;
            mCredSeq = copiedExt.getCredSeq();
            mCredSeqChanged = true;
            LogUtil.info("[BindingManager]update() credSeq changed from [" + previousSeq
                    + "] to [" + mCredSeq
                    + "], result=[" + copiedExt.getResult()
                    + "], failCause=[" + copiedExt.getFailCause()
                    + "], confidence=[" + copiedExt.getConfidence() + "].");
        }
        mLatestBindFailExt = copiedExt;

        // Result 0 means not decided yet, and before any sequence change every result is ignored.
        if (!mCredSeqChanged || copiedExt.getResult() == 0) {
            return new UpdateResult(Result.PENDING, bindingInfo);
        }
        if (copiedExt.getResult() == 1) {
            LogUtil.info("[BindingManager]update() current credential binding succeeded"
                    + ", credSeq=[" + mCredSeq + "].");
            return new UpdateResult(Result.BINDING_SUCCEEDED, bindingInfo);
        }
        if (copiedExt.getResult() == 2) {
            LogUtil.info("[BindingManager]update() current credential binding failed"
                    + ", failCause=[" + copiedExt.getFailCause()
                    + "], confidence=[" + copiedExt.getConfidence() + "].");
            return new UpdateResult(Result.BINDING_FAILED, bindingInfo);
        }

        // An unrecognised result value is logged and treated as pending rather than as failure.
        LogUtil.warn("[BindingManager]update() unknown extension result=["
                + copiedExt.getResult() + "].");
        return new UpdateResult(Result.PENDING, bindingInfo);
    }
}
