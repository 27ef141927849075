/*
 * Stores the parameters an ability trial screen was opened with: the VAS code, the starting device
 * id and a list of trial ids. initialize replaces all three together under a lock. It also keeps
 * two UI flags, both false at first, recording whether the correction notice and the gun-ball
 * linkage drag tip have been shown. TRAIL_TIME_LENGTH sets the trial length.
 */
package com.pw.app.ipcpro.viewmodel.device.ability;

import app.log2.Logger3;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;

public class VmAbilityTrial extends AndroidViewModel {
    private static final String TAG = "VmAbilityTrial";

    /**
     * 15 * 60 * 1000 = 900,000 milliseconds, i.e. 15 minutes; the L suffix makes the product a
     * long.
     */
    public static final long TRAIL_TIME_LENGTH = 15 * 60 * 1000L;

    /**
     * Makes the assignments in initialize a single step with respect to any other code holding
     * this lock.
     */
    private final Object  mObjLock   = new Object();
    private       int     mVasCode;
    private       int     mInitDeviceId;

    /**
     * getTrialList returns this same list instance, so callers see any later change made by
     * initialize.
     */
    private final ArrayList<Integer> mTrialList = new ArrayList<>();
    // 是否已经显示过，校正的提示
    private       boolean            mCorrectNoticeShowed;
    // 是否已经显示过，球枪联动的拖动提示
    private boolean mGunBallLinkageDragTipShowed;

    /******************************************************************************
     *
     * Begin of livecycle
     *
     ******************************************************************************/
    public VmAbilityTrial(@NonNull Application application) {
        super(application);
        // The hex hash code identifies which instance a log line belongs to.
        Logger3.info("[" + TAG + "]" + "newInstance@" + Integer.toHexString(this.hashCode()) + ".");
    }
    /******************************************************************************
     *
     * End of livecycle
     *
     ******************************************************************************/

    /******************************************************************************
     *
     * Begin of API field
     *
     ******************************************************************************/

    public int getInitDeviceId() {
        return mInitDeviceId;
    }

    public ArrayList<Integer> getTrialList() {
        return mTrialList;
    }

    public int getVasCode() {
        return mVasCode;
    }

    /**
     *
     * @param vasCode vas code
     * @param initDeviceId init device id
     * @param trialList vas list, can be null
     * @return result
     */
    public boolean initialize(final int vasCode,
                              final int initDeviceId,
                              final ArrayList<Integer> trialList) {
        Logger3.info("[" + TAG + "]" + "initialize() "
                + "vasCode=[" + vasCode + "], "
                + "dev = [" + initDeviceId + "], "
                + "trialList = [" + trialList + "]" + ".");
        synchronized (mObjLock) {
            mVasCode = vasCode;
            mInitDeviceId = initDeviceId;
            // Clearing before addAll makes a second initialize replace the list rather than append
            // to it; a null trialList leaves it empty.
            mTrialList.clear();
            if (trialList != null) {
                mTrialList.addAll(trialList);
            }
        }
        // Always reports success; no argument is rejected.
        return true;
    }

    /**
     * get correct notice show flag
     * @return true show before, false first show
     */
    public boolean isCorrectNoticeShowed() {
        return mCorrectNoticeShowed;
    }

    public boolean isGunBallLinkageDragTipShowed() {
        return mGunBallLinkageDragTipShowed;
    }

    /**
     * set correct notice show flag
     * @param flag true show before, false first show
     */
    public void setCorrectNoticeShowed(boolean flag) {
        // Stays false until set, so a fresh view model treats the notice as not yet shown.
        mCorrectNoticeShowed = flag;
    }

    public void setGunBallLinkageDragTipShowed(boolean gunBallLinkageDragTipShowed) {
        // Like the correction flag, this lives only as long as this view model instance.
        mGunBallLinkageDragTipShowed = gunBallLinkageDragTipShowed;
    }
    /******************************************************************************
     *
     * End of API field
     *
     ******************************************************************************/
}
