/*
 * Shows the automatic lens-matching result for each box camera and lets the user accept or reject
 * it, one box at a time. initData reads the correction data for box 0 from the activity-scoped
 * VmLensMatching, and for box 1 as well when the data reports two or more boxes, and decides up
 * front whether the automatic correction failed. onAfterInit sends a failure straight to the
 * result page. The confirm button applies the location on a background thread and then either
 * moves to the next box or finishes; the unsatisfied button records which side was rejected and
 * either moves on or opens the manual-correction dialog. mBoxIdx, mBoxNum, mLinkageData and the
 * two DiffLarge flags are the state that both buttons and the UI refresh read.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import app.image.ImageLoader;
import app.image.ScaleTypeIds;
import app.fragment.SystemBarUtil;
import app.log2.Logger3;
import threading.ThreadExecUtil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.setting.lens.DialogLensMatchingToManual;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhLensMatchingAutoConfirm;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.pw.sdk.pwsdkmodel.jni.PwLpCusCor;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageData;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterLensMatchingAutoConfirm extends AndroidPresenterBase {

    private static final String TAG = "PresenterLensMatchingAutoConfirm";

    /**
     * Obtained from the activity's ViewModelProvider, so this presenter shares one VmLensMatching
     * with the other lens-matching screens of the same activity.
     */
    VmLensMatching vm;
    VhLensMatchingAutoConfirm vh;

    /**
     * Number of boxes reported by the box-0 data. It stays 1 when that data is missing, and any
     * value above 1 turns on the two-step C1/C2 layout. Only indices 0 and 1 are ever read.
     */
    private int mBoxNum = 1;
    /**
     * Index of the box currently on screen. 0 is treated as the left box C1; any other value is
     * applied as the right box C2.
     */
    private int mBoxIdx = 0;
    private boolean mCorrectFail = false;
    /*左箱体(C1)下标为0，右箱体(C2)下标为1*/
    private ParamLinkageData mLinkageData;
    /*左校正不满意，左箱体(C1)*/
    private boolean mLeftDiffLarge = false;
    /*右校正不满意，右箱体(C2)*/
    private boolean mRightDiffLarge = false;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatching.class);

        /*初始化数据，没数据就是失败了*/
        mLinkageData = vm.getLinkageCorrectData(0);
        // No data for box 0 counts as a failed correction. Returning here leaves mLinkageData
        // null, and the confirm handler guards against that.
        if (mLinkageData == null) {
            mBoxNum = 1;
            mCorrectFail = true;
            return;
        }
        mBoxNum = mLinkageData.getBoxNum();
        // With two boxes, both must have a match flag and a correction object. For example, box 0
        // matched but box 1 returned null gives mCorrectFail = true.
        if (mBoxNum >= 2) {
            ParamLinkageData linkageData = vm.getLinkageCorrectData(1);
            mCorrectFail = !isLinkCorrectSuc(mLinkageData) || !isLinkCorrectSuc(linkageData);
        } else {
            mCorrectFail = !isLinkCorrectSuc(mLinkageData);
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // This check runs after init, so a failed correction switches to the result page instead
        // of leaving the confirm screen up.
        if (mCorrectFail) {
            goResultPage(false);
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterLensMatchingAutoConfirm]onThrottleClick() vBack.");
                finishActivity();
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterLensMatchingAutoConfirm]onThrottleClick() vConfirm.");
                // The progress dialog opens before the background work starts, and each exit path
                // of the runnable closes it.
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("LensMatchingSet",
                        new Runnable() {
                            @Override
                            public void run() {
                                if (mLinkageData == null) {
                                    Logger3.info("[PresenterLensMatchingAutoConfirm]LensMatchingSet data is null.");
                                    DialogProgressModal.getInstance().postClose();
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_operation);
                                    return;
                                }
                                // Index 0 applies the left side; index 1 applies the right side.
                                boolean isRight = mBoxIdx != 0;
                                boolean success = vm.requestAutoLensLocation(isRight);
                                DialogProgressModal.getInstance().postClose();
                                if (!success) {
                                    Logger3.info("[PresenterLensMatchingAutoConfirm]LensMatchingSet requestAutoLensLocation fail.");
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_operation);
                                    return;
                                }
                                // The side is marked as corrected only after
                                // requestAutoLensLocation reports success, so a failed request
                                // leaves the flag untouched and the user can press confirm again.
                                if (isRight) {
                                    vm.setBoxRightCorrect(true);
                                } else {
                                    vm.setBoxLeftCorrect(true);
                                }
                                // Trace with two boxes: at index 0 the condition 0 < 1 holds, so
                                // the index moves to 1 and box 1's data is loaded. At index 1 the
                                // condition fails and the flow finishes.
                                if (mBoxIdx < mBoxNum - 1) {
                                    mBoxIdx++;
                                    changeBoxIdxUi();
                                } else {
                                    // Reaching this branch means the last box was just accepted,
                                    // so only an earlier rejection of the left box can still route
                                    // the user to manual correction. With one box, a left
                                    // rejection already opened the dialog from the unsatisfied
                                    // handler.
                                    if (mLeftDiffLarge && mBoxNum >= 2) {
                                        showManualCorrectDialog(mBoxIdx, mBoxNum);
                                    } else {
                                        goResultPage(true);
                                    }
                                }
                            }
                        });
            }
        });
        vh.vUnsatisfied.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterLensMatchingAutoConfirm]onThrottleClick() vUnsatisfied.");
                // With two boxes, rejecting C1 only records the flag and moves on to C2. The
                // dialog appears once C2 has also been judged, either here on rejection or in the
                // confirm handler.
                if (mBoxNum >= 2) {
                    if (mBoxIdx == 0) {
                        mLeftDiffLarge = true;
                        mBoxIdx++;
                        changeBoxIdxUi();
                    } else {
                        mRightDiffLarge = true;
                        showManualCorrectDialog(mBoxIdx, mBoxNum);
                    }
                } else {
                    // With one box, a rejection is always recorded as the left side and the dialog
                    // opens immediately.
                    mLeftDiffLarge = true;
                    showManualCorrectDialog(mBoxIdx, mBoxNum);
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        SystemBarUtil.applySystemBarInsets(findViewById(R.id.vConfirmLayout));
        // The C1/C2 step indicator is shown only for multi-box devices.
        if (mBoxNum > 1) {
            vh.vLayoutGunStepTip.setVisibility(View.VISIBLE);
        } else {
            vh.vLayoutGunStepTip.setVisibility(View.GONE);
        }
        // First fill uses index 0, or null data after a failed init; in that case images fall back
        // to the placeholder and the cover point is not set.
        updateLinkageUi(mBoxIdx, mLinkageData);
    }


    /**
     * Refreshes the PTZ thumbnail (image A), the box thumbnail (image B), the cover marker and the
     * step texts for boxIdx. Null data passes null paths to the loader, which has thumbnail_device
     * as its placeholder.
     */
    private void updateLinkageUi(int boxIdx, ParamLinkageData linkageData) {
        /* Linkage Setting A image Or Thumbnail，PTZ的图片*/
        String thumbPtz = null;
        String thumbLink = null;
        if (linkageData != null) {
            thumbPtz = linkageData.getPtImagePath();
            thumbLink = linkageData.getBoxImagePath();
        }
        setThumbnail(vh.vImageA, thumbPtz);
        /* Linkage Setting B image Or Thumbnail，箱体的图片*/
        setThumbnail(vh.vImageB, thumbLink);
        /* Cover */
        setCoverUi(linkageData);
        // At index 0, C1 is the active step and C2 is greyed. At any other index, C1 shows as
        // complete, the connector turns orange and C2 is active. A single box uses the plain label
        // "C".
        if (mBoxNum > 1) {
            if (boxIdx == 0) {
                vh.vImageGunStepC1.setImageResource(R.drawable.vector_ic_check_pressed);
                vh.vTextGunStepC1.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_333333));
                vh.vTextGunStepC1.setText(mFragmentActivity.getString(R.string.str_gun_with_param, "C1"));
                vh.vDotLineGunStep.setBackgroundResource(R.drawable.shape_dot_line_gray);
                vh.vImageGunStepC2.setImageResource(R.drawable.vector_ic_check_normal);
                vh.vTextGunStepC2.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_gray_d1d1d1));
                vh.vTextGunStepC2.setText(mFragmentActivity.getString(R.string.str_gun_with_param, "C2"));
                vh.vBoxImageText.setText(mFragmentActivity.getString(R.string.str_lens_matching_camera_c_with_param, "C1"));
                vh.vConfirmText.setText(String.format(mFragmentActivity.getString(R.string.str_whether_and_mark_are_the_same), "A", "C1"));
            } else {
                vh.vImageGunStepC1.setImageResource(R.drawable.vector_ic_complete_pressed);
                vh.vTextGunStepC1.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_gray_d1d1d1));
                vh.vDotLineGunStep.setBackgroundResource(R.drawable.shape_dot_line_orange);
                vh.vImageGunStepC2.setImageResource(R.drawable.vector_ic_check_pressed);
                vh.vTextGunStepC2.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_333333));
                vh.vBoxImageText.setText(mFragmentActivity.getString(R.string.str_lens_matching_camera_c_with_param, "C2"));
                vh.vConfirmText.setText(String.format(mFragmentActivity.getString(R.string.str_whether_and_mark_are_the_same), "A", "C2"));
            }
        } else {
            vh.vConfirmText.setText(String.format(mFragmentActivity.getString(R.string.str_whether_and_mark_are_the_same), "A", "C"));
        }
    }

    /**
     * Loads the image center-cropped, with the device thumbnail as the placeholder.
     */
    private void setThumbnail(AppCompatImageView vImage, String thumbFile) {
        ImageLoader.loadUrlWithPlaceholder(mFragmentActivity, vImage, ScaleTypeIds.CENTER_CROP_TYPE, thumbFile, R.drawable.thumbnail_device);
    }

    /**
     * The marker position is the correction focus as a fraction of the frame. For example, focusX
     * 480 over wid 640 gives x 0.75, and focusY 180 over hei 360 gives y 0.5. Without a match or a
     * correction object, the marker is centered at 0.5, 0.5.
     */
    private void setCoverUi(ParamLinkageData linkageData) {
        float x = 0.5f;
        float y = 0.5f;
        // Null data returns before setPoint, so the cover keeps whatever point it had before.
        if (linkageData == null) return;
        boolean isMatchSuc = linkageData.isMatchSuc();
        PwLpCusCor correct = linkageData.getCorrect();
        if (isMatchSuc && correct != null) {
            x = (float) correct.getFocusX() / correct.getWid();
            y = (float) correct.getFocusY() / correct.getHei();
        }
        vh.vCoverB.setPoint(x, y);
    }

    /**
     * Reloads mLinkageData for the new index before the refresh. This method runs from the
     * background confirm task and from the unsatisfied click, and in both cases the refresh goes
     * through ThreadExecUtil.postOrRun.
     */
    private void changeBoxIdxUi() {
        mLinkageData = vm.getLinkageCorrectData(mBoxIdx);
        ThreadExecUtil.postOrRun(updateTop);
    }

    /**
     * Reads mBoxIdx and mLinkageData when it runs, not when it is posted, so it always draws the
     * latest box.
     */
    private Runnable updateTop = new Runnable() {
        @Override
        public void run() {
            updateLinkageUi(mBoxIdx, mLinkageData);
        }
    };

    /**
     * A box counts as corrected only when its match flag is set and a correction object exists;
     * null data counts as not corrected.
     */
    public boolean isLinkCorrectSuc(ParamLinkageData linkageData) {
        if (linkageData == null) return false;
        return linkageData.isMatchSuc() && linkageData.getCorrect() != null;
    }

    /**
     * Picks the alert text. With two boxes, both sides rejected gives the generic alert; only the
     * left rejected names C1; otherwise C2 is named. With one box, the generic alert is kept.
     */
    private void showManualCorrectDialog(int boxIdx, int boxNum) {
        Logger3.info("[PresenterLensMatchingAutoConfirm]showManualCorrectDialog() boxIdx=[" + boxIdx + "]," + "boxNum=[" + boxNum + "]");
        String msg = mFragmentActivity.getString(R.string.str_not_matching_alert);
        if (boxNum >= 2) {
            if (mLeftDiffLarge && mRightDiffLarge) {
                msg = mFragmentActivity.getString(R.string.str_not_matching_alert);
            } else if (mLeftDiffLarge) {
                msg = String.format(mFragmentActivity.getString(R.string.str_not_matching_alert_2), "C1");
            } else {
                msg = String.format(mFragmentActivity.getString(R.string.str_not_matching_alert_2), "C2");
            }
        }
        final DialogLensMatchingToManual dialog = DialogLensMatchingToManual.newInstance(msg);
        dialog.setCallback(new DialogLensMatchingToManual.ICallback() {
            @Override
            public void onSettingLater(DialogLensMatchingToManual dialog) {
                Logger3.info("[PresenterLensMatchingAutoConfirm]onSettingLater() called.");
                // Postponing manual setup ends the activity with RESULT_OK and no result intent.
                ActivityLauncher.finishWithResult(mFragmentActivity, Activity.RESULT_OK, null);
            }

            @Override
            public void onChangeToManual(DialogLensMatchingToManual dialog) {
                Logger3.info("[PresenterLensMatchingAutoConfirm]onChangeToManual() called.");
                // The activity-level LiveData carries the key of the fragment to show next.
                // postValue can be called from any thread.
                vm.liveDataFragment.postValue("fragment_manual_match");
            }
        });
        dialog.show(mFragment.getChildFragmentManager(), "DialogLensMatchingToManual");
    }


    /**
     * Stores the outcome in the view model, which PresenterLensMatchingResult later reads through
     * getLensMatchingResult.
     */
    private void goResultPage(boolean suc) {
        vm.setLensMatchingFinished(suc);
    }

    /**
     * Unlike onSettingLater, this passes an empty Intent rather than null.
     */
    private void finishActivity() {
        ActivityLauncher.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
    }
}
