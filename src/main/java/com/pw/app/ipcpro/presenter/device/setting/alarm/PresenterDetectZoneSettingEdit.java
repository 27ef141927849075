/*
 * Drives a screen where the user watches the live stream of one device channel and adds, edits,
 * deletes and saves up to two detection zones over it, with ids 1 and 2. Data comes from the
 * shared VmDetectZoneSetting view model. Its zone map and first-frame LiveData both lead into
 * initZonesUI. That method needs a first frame, zone data and a laid-out play view, and then
 * copies the stored zones into the zone view once. User actions then change the zone view and the
 * view model side by side, and save or reset sends the zone view's shapes back through
 * setChnDetectZonesAsync. The enter and exit edit methods and updateUiByPlayState keep the buttons
 * in line with edit mode and the zone count, and a three-tap guide overlay is shown once per
 * device.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import app.log2.Logger3;

import app.playback.event.FirstFrameEvent;

import viewutil.ViewVisibility;

import app.play.WorkFlowStream;

import app.resource.ResourceUtils;

import app.storage.MmkvUtil;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogCommonAlert;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.dialog.base.DialogAzHelp;
import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlaySplit;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.viewholder.VhDetectZoneSettingEdit;
import com.pw.app.ipcpro.viewmodel.device.setting.alarm.VmDetectZoneSetting;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.model.PwModDetectZone;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A presenter for detect zone editing.
 */
public class PresenterDetectZoneSettingEdit extends AndroidPresenterBase {
    static final String TAG = "PresenterDetectZoneSettingEdit";

    /**
     * Holds the play surface, the zone drawing view and the buttons and overlays this presenter
     * shows and hides.
     */
    VhDetectZoneSettingEdit vh;
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity; it owns the zone data, the stream size and playback.
     */
    VmDetectZoneSetting vmDetectZone;

    /**
     * Kept so that a new reset prompt replaces an older one and so that onDestroy can dismiss it.
     */
    DialogCommonAlert resetAllZoneDialog;
    /**
     * Set once initZonesUI has passed its size checks; it stops stored zones from being loaded
     * into the zone view a second time.
     */
    boolean isInitZonesUi;
    /**
     * Latched to true on the first frame event, because liveDataGetStream is cleared as soon as
     * that event is handled and the zone-data observer can no longer read it.
     */
    boolean hasFirstFrame;

    /**
     * Created in onInitView and registered as the play surface's holder callback; rebindPlayer
     * points it at the zone channel again.
     */
    PwSdkPlayerBind playerBind;
    /**
     * Counts taps on the guide overlay: 1 shows the reset hint, 2 shows the add-zone hint, and 3
     * hides the overlay and resets the count to 0.
     */
    int guideStep = 0;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        vmDetectZone = new ViewModelProvider(mFragmentActivity).get(VmDetectZoneSetting.class);
        // Loads zones for all channels only when the shared map is still null, so returning to
        // this screen reuses zones the view model already holds.
        if (null == vmDetectZone.liveDataChannelsZones.getValue()) {
            vmDetectZone.getAllChnDetectZonesAsync(mFragmentActivity);
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vmDetectZone.liveDataOnPressBack.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                // Back is a one-shot flag. It is posted back to false before the step changes, so
                // a true value delivered again on re-observation does not navigate a second time.
                // The false value that follows returns here.
                if (!value) return;
                vmDetectZone.liveDataOnPressBack.postValue(false);
                // Step 0 is the same step the back button sets.
                vmDetectZone.setFragmentStep(0);
            }
        });

        vmDetectZone.liveDataChannelsZones.observe(owner, new ObserverCheck<ConcurrentHashMap<Integer, List<PwModDetectZone>>>() {
            @Override
            public void onChangeWithCheck(@NonNull ConcurrentHashMap<Integer, List<PwModDetectZone>> value) {
                FirstFrameEvent firstFrameEvent = vmDetectZone.liveDataGetStream.getValue();
                Logger3.info(TAG + " liveDataChannelsZones.observe - isInitZonesUi: " + isInitZonesUi + " isPlay: " + (null != firstFrameEvent));
                // Zones are drawn only once a first frame exists, either latched in hasFirstFrame
                // or still pending in liveDataGetStream; otherwise the stream observer calls
                // initZonesUI when the frame comes.
                if (!isInitZonesUi && (hasFirstFrame || null != firstFrameEvent)) {
                    initZonesUI();
                }
            }
        });
        vmDetectZone.liveDataGetStream.observe(owner, new ObserverCheck<FirstFrameEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull FirstFrameEvent value) {
                Logger3.info(TAG + " liveDataGetStream.observe - isInitZonesUi: " + isInitZonesUi + " hasZoneData: " + (null != vmDetectZone.liveDataChannelsZones.getValue()));
                // Clearing makes the frame event one-shot; hasFirstFrame keeps the fact for the
                // zone observer.
                vmDetectZone.liveDataGetStream.clear();
                hasFirstFrame = true;
                // Rebinds the player to the zone channel and leaves the loading state before any
                // zones are drawn.
                rebindPlayer();
                updateUiByPlayState(true);
                // Zones are drawn here only if the zone map has already arrived; otherwise the
                // zone observer draws them later.
                if (!isInitZonesUi && null != vmDetectZone.liveDataChannelsZones.getValue()) {
                    initZonesUI();
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onThrottleClick(View v) {
                vmDetectZone.setFragmentStep(0);
            }
        });
        vh.vResetAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                boolean isShowResetBtn = vh.vZoneView.canResetAll();
                // Does nothing when the zone view reports that there is nothing to reset.
                if (!isShowResetBtn) return;

                // Dismisses any earlier prompt first, so at most one reset dialog exists.
                closeResetAllZoneDialogDialog();
                resetAllZoneDialog = new DialogCommonAlert(mFragmentActivity).setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_title_notice))
                        .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_reset_all_detect_zones))
                        .setGravity(Gravity.CENTER)
                        .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_OK))
                        .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                // Confirming clears the zones in both the view model and the zone
                                // view, leaves edit mode, and saves the now empty zone set
                                // together with the current play view size.
                                vmDetectZone.resetLaChannelZones();
                                vh.vZoneView.clearZones();
                                //visibility
                                vh.vResetAll.setVisibility(vh.vZoneView.canResetAll() ? View.VISIBLE : View.GONE);
                                exitZoneEditOptUi();
                                vmDetectZone.setChnDetectZonesAsync(mFragmentActivity, vh.vZoneView, vh.vPlayView.getWidth(), vh.vPlayView.getHeight());
                            }
                        })
                        .show();
            }
        });
        vh.vHelp.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Opens the help dialog with the extra detect-zone tip text.
                DialogAzHelp helpAtMain = DialogAzHelp.newInstance();
                helpAtMain.setZoneDes2Tip4(ResourceUtils.readString(mFragmentActivity, R.string.str_detect_zone_help_desc2_tip4));
                helpAtMain.postShow(mFragmentActivity);
            }
        });
        vh.vZoneEdit.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                enterZoneEditOptUi();
            }
        });
        // A plain listener, not throttled like the others. A tap first enters edit mode if needed,
        // then adds a zone only when fewer than two exist and id 1 or 2 is free.
        vh.vZoneAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isEdit = vh.vZoneView.getEditable();
                Logger3.info(TAG + " vZoneAdd.setOnClick - getEditable: " + isEdit);
                if (!isEdit) {
                    enterZoneEditOptUi();
                }
                //if already have 2 detect zones
                if (vh.vZoneView.getDetectZoneList().size() >= 2) {
                    String log = TAG + " vZoneAdd.setOnClick - zonesList.size >= 2";
                    Logger3.error(log);
                    return;
                }

                // getAddZoneUsableId returns 0 when both ids are taken, and the range check
                // rejects that value.
                int usableId = getAddZoneUsableId();
                if (usableId < 1 || usableId > 2) {
                    String log = TAG + " vZoneAdd.setOnClick - getAddZoneUsableId error: " + usableId;
                    Logger3.error(log);
                    return;
                }

                // The new zone record is enabled and stamped with the view model's stream
                // resolution as its image size.
                PwModDetectZone pwModDetectZone = new PwModDetectZone();
                pwModDetectZone.setZoneId(usableId);
                pwModDetectZone.setEnable(true);
                pwModDetectZone.setImgWidth(vmDetectZone.getStreamWidth());
                pwModDetectZone.setImgHeight(vmDetectZone.getStreamHeight());

                // The view model and the zone view are updated separately and must stay in step,
                // because save reads the shapes from the zone view.
                vmDetectZone.addLdChannelZone(pwModDetectZone);

                //render rect ui
                int offsetX = 200;
                // The values passed to addDefaultZone are a fixed 200 plus half the zone view's
                // width and height. For a view 1080 wide and 720 high they are 200, 540 and 360,
                // with 6 as the count argument.
                int offsetY = vh.vZoneView.getWidth() / 2;
                int offsetZ = vh.vZoneView.getHeight() / 2;
                int http2tcpBaseCount = 6;
                vh.vZoneView.addDefaultZone(usableId, http2tcpBaseCount, offsetX, offsetY, offsetZ);
                // The new zone becomes the selected one, so a following delete tap removes it.
                vh.vZoneView.setZonSelected(usableId);
                // Add is hidden at two zones. Delete is only refreshed while save is visible,
                // which happens only in edit mode.
                vh.vZoneAdd.setVisibility(vh.vZoneView.getDetectZoneList().size() >= 2 ? View.GONE : View.VISIBLE);
                if (ViewVisibility.isVisible(vh.vZoneSave)) {
                    //zone delete related
                    vh.vZoneDelete.setVisibility(vh.vZoneView.getDetectZoneList().isEmpty() ? View.GONE : View.VISIBLE);

                }
                //render reset zone btn
                vh.vResetAll.setVisibility(vh.vZoneView.canResetAll() ? View.VISIBLE : View.GONE);
            }
        });
        vh.vZoneDelete.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // deleteSelectedZone returns the removed zone's id. A value outside 1 to 2 stops
                // here before the view model is touched.
                int zoneId = vh.vZoneView.deleteSelectedZone();
                Logger3.info(TAG + " vZoneDelete.setOnClick - zoneId: " + zoneId);
                if (zoneId < 1 || zoneId > 2) {
                    return;
                }

                // Button visibility is refreshed only when the view model also removed the zone.
                boolean isOK = vmDetectZone.deleteLdChannelZoneItem(zoneId);
                if (isOK) {
                    //vZoneAdd related
                    vh.vZoneAdd.setVisibility(vh.vZoneView.getDetectZoneList().size() >= 2 ? View.GONE : View.VISIBLE);
                    if (ViewVisibility.isVisible(vh.vZoneSave)) {
                        //zone delete related
                        vh.vZoneDelete.setVisibility(vh.vZoneView.getDetectZoneList().isEmpty() ? View.GONE : View.VISIBLE);
                    }
                    //render reset zone btn
                    vh.vResetAll.setVisibility(vh.vZoneView.canResetAll() ? View.VISIBLE : View.GONE);
                }
            }
        });
        vh.vZoneSave.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Leaves edit mode first, then hands the zone view's shapes and the play view size
                // to the view model for saving.
                exitZoneEditOptUi();
                vmDetectZone.setChnDetectZonesAsync(mFragmentActivity, vh.vZoneView, vh.vPlayView.getWidth(), vh.vPlayView.getHeight());
            }
        });
        vh.vGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the overlay moves the guide one step: help hint, then reset hint,
                // then add-zone hint, then done.
                guideStep++;
                if (guideStep == 1) {
                    vh.vGuideHelpFake.setVisibility(View.GONE);
                    vh.vGuideHelpTip.setVisibility(View.GONE);
                    vh.vGuideResetFake.setVisibility(View.VISIBLE);
                    vh.vGuideResetTip.setVisibility(View.VISIBLE);
                } else if (guideStep == 2) {
                    vh.vGuideResetFake.setVisibility(View.GONE);
                    vh.vGuideResetTip.setVisibility(View.GONE);
                    vh.vGuideZoneAddFake.setVisibility(View.VISIBLE);
                    vh.vGuideZoneAddTip.setVisibility(View.VISIBLE);
                } else if (guideStep == 3) {
                    vh.vGuideLayout.setVisibility(View.GONE);

                    // Writing this per-device flag makes checkGuidePageShow skip the overlay for
                    // this device from then on.
                    String key = "key_detectZoneBarNoRedDot_" + vmDetectZone.getDeviceId();
                    MmkvUtil.putBoolean(key, true);
                    guideStep = 0;
                }
            }
        });
    }

    /**
     * Shows the guide overlay unless the MMKV flag for this device is true. The key is a fixed
     * prefix plus the device id and matches the one written at guide step 3.
     */
    public void checkGuidePageShow() {
        String spKey = "key_detectZoneBarNoRedDot_" + vmDetectZone.getDeviceId();
        boolean showLocalRedDot = MmkvUtil.getBoolean(spKey, false);
        if (showLocalRedDot) return;

        vh.vGuideLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Edit mode hides the title, shows save and hides edit, shows delete only if zones exist,
     * shows add only below two zones, and makes the zone view editable.
     */
    public void enterZoneEditOptUi() {
        vh.vTitleLayout.setVisibility(View.GONE);
        //zone delete related
        vh.vZoneDelete.setVisibility(vh.vZoneView.getDetectZoneList().isEmpty() ? View.GONE : View.VISIBLE);
        vh.vZoneSave.setVisibility(View.VISIBLE);
        vh.vZoneEdit.setVisibility(View.GONE);
        vh.vZoneAdd.setVisibility(vh.vZoneView.getDetectZoneList().size() >= 2 ? View.GONE : View.VISIBLE);
        vh.vZoneView.setEditable(true);
        vh.vResetAll.setVisibility(vh.vZoneView.canResetAll() ? View.VISIBLE : View.GONE);
    }

    /**
     * View mode reverses this: edit appears only when zones exist and add only when none exist.
     * With one zone, the user must tap edit before adding a second.
     */
    public void exitZoneEditOptUi() {
        vh.vTitleLayout.setVisibility(View.VISIBLE);
        //zone delete related
        vh.vZoneDelete.setVisibility(View.GONE);
        vh.vZoneSave.setVisibility(View.GONE);
        vh.vZoneEdit.setVisibility(vh.vZoneView.getDetectZoneList().isEmpty() ? View.GONE : View.VISIBLE);
        vh.vZoneAdd.setVisibility(vh.vZoneView.getDetectZoneList().isEmpty() ? View.VISIBLE : View.GONE);
        vh.vZoneView.setEditable(false);
        vh.vResetAll.setVisibility(vh.vZoneView.canResetAll() ? View.VISIBLE : View.GONE);

    }
    /**
     * Does nothing when no dialog exists; otherwise it dismisses a dialog that is showing and
     * drops the reference.
     */
    public void closeResetAllZoneDialogDialog() {
        if (null != resetAllZoneDialog) {
            if (resetAllZoneDialog.isShowing()) {
                resetAllZoneDialog.dismiss();
            }
            resetAllZoneDialog = null;
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Without a device, the lens tip, the player and the loading state are all left unset.
        if (null == vmDetectZone.getDevice()) return;

        // The lens label shows the zone channel id, plus one on unit-gun devices, and appears only
        // when the device has more than three lenses. For example, channel 0 on a unit gun shows
        // 1.
        int chnIndex = vmDetectZone.getZoneChannelId();
        if (vmDetectZone.getDevice().isUnitGun()) {
            chnIndex = chnIndex + 1;
        }
        String lensTip = String.valueOf(chnIndex);
        vh.vLensTip.setText(lensTip);
        vh.vLensTip.setVisibility(vmDetectZone.getDevice().getLensNum() > 3 ? View.VISIBLE : View.GONE);

        // Registering the binder as the surface holder callback ties it to the play surface's
        // lifecycle; it is bound to the zone channel.
        playerBind = new PwSdkPlayerBind();
        vh.vPlayView.getHolder().addCallback(playerBind);
        playerBind.bindDevice(vmDetectZone.getDeviceId(), vmDetectZone.getZoneChannelId());
        playerBind.setScaleType(1);

        // Starts in the loading state with a cover image; updateUiByPlayState(false) hides the
        // zone controls until a first frame arrives.
        vh.vPlayStateView.setVisibility(View.VISIBLE);
        vh.vPlayStateView.setCoverImage(vmDetectZone.getDeviceId(), 0);
        vh.vPlayStateView.setLoadingStateNormal();
        updateUiByPlayState(false);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // When the device's stream state is anything other than 4, a stream handler and a state
        // listener are registered and playback starts. When it is 4, a stream for the zone channel
        // is requested only if that channel is already ready.
        WorkFlowStream workFlowStream = PwPlayManager.getInstance().getStreamState(vmDetectZone.getDeviceId());
        int playState = workFlowStream.getState();
        boolean zoneChnHasStream = workFlowStream.isReady(vmDetectZone.getZoneChannelId());
        Logger3.info(TAG + " onAfterInit - streamState: " + playState + " zoneChnHasStream: " + zoneChnHasStream);
        if (playState != 4) {
            vmDetectZone.setupStreamHandler();
            PwPlayManager.getInstance().addStateListener(vmDetectZone.getStreamStateListener());
            vmDetectZone.startPlay();
            rebindPlayer();
        } else {
            if (zoneChnHasStream) {
                vmDetectZone.getStreamAfterAsync(vmDetectZone.getZoneChannelId());
            }
        }
        // Rebinds in both branches; in the start branch this is the second bind in a row.
        rebindPlayer();
        // When the activity is destroyed, the dialog is closed and play stops. The player and the
        // state listener are released only when PresenterRealPlaySplit.isFromRealSplit is false.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                closeResetAllZoneDialogDialog();
                vmDetectZone.stopPlay();
                if (!PresenterRealPlaySplit.isFromRealSplit) {
                    vmDetectZone.releasePlayer();
                    PwPlayManager.getInstance().removeStateListener(vmDetectZone.getStreamStateListener());
                }
                super.onDestroy();
            }
        });
    }

    /**
     * Returns the lowest of ids 1 and 2 not yet in the zone view, or 0 when both are taken. For
     * example, with only zone 1 present it returns 2.
     */
    public int getAddZoneUsableId() {
        int id = 0;
        for (int i = 1; i <= 2; i++) {
            if (vh.vZoneView.hasZone(i)) continue;

            id = i;
            break;
        }
        Logger3.info(TAG + " getAddZoneUsableId - usableId: " + id);
        return id;
    }

    /**
     * Runs at most once. If the stream size is still 0, it returns without setting the flag, so a
     * later zone or frame event can retry. If the play view is not laid out yet, it adds a
     * one-shot layout listener that removes itself and calls back in.
     */
    public void initZonesUI() {
        if (isInitZonesUi) return;

        final int isStreamWidthError = vmDetectZone.getStreamWidth() == 0 ? 1:0;
        final int isStreamHeightError = vmDetectZone.getStreamHeight() == 0 ? 1:0;
        if (isStreamWidthError != 0 || isStreamHeightError != 0) {
            String log = TAG + " initZonesUI - stream wid or hei is 0";
            Logger3.error(log);
            return;
        }

        final int isViewWidthError = vh.vPlayView.getWidth() == 0 ? 1:0;
        final int isViewHeightError = vh.vPlayView.getHeight() == 0 ? 1:0;
        if (isViewWidthError != 0 || isViewHeightError != 0) {
            String log = TAG + " initZonesUI - vPlayView wid or hei is 0, need onGlobalLayout";
            Logger3.warn(log);
            vh.vPlayView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    vh.vPlayView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    initZonesUI();
                }
            });
            return;
        }
        // The flag is set only after both size checks pass.
        isInitZonesUi = true;

        PointF[] points;
        PwModDetectZone _localZone;
        // Loads the stored zones for ids 1 and 2 from the view model, skipping any that are
        // missing, disabled or have unusable points.
        for (int zoneId = 1; zoneId <= 2; zoneId++) {
            _localZone = vmDetectZone.getLdChannelZoneItem(zoneId);
            if (null == _localZone) continue;
            boolean isPointsUsable = _localZone.isPointsEnable();

            String log = TAG + " initZonesUI" + " - LOOP: " + zoneId + " zoneId: " + _localZone.getZoneId() + " isEnable: " + _localZone.isEnable() + " isPointsEnable: " + isPointsUsable;
            Logger3.info(log);

            //data filter
            if (!_localZone.isEnable() || !isPointsUsable) continue;

            // Unit-gun devices convert points against the play view size, other devices against
            // the zone's stored image size; the trailing true is passed in both cases.
            if (vmDetectZone.getDevice().isUnitGun()) {
                points = vmDetectZone.transferZonePointsForEdit(_localZone.getPoints(), vh.vPlayView.getWidth(), vh.vPlayView.getHeight(), true);
            } else {
                points = vmDetectZone.transferZonePointsForEdit(_localZone.getPoints(), _localZone.getImgWidth(), _localZone.getImgHeight(), true);
            }
            //render rect ui
            vh.vZoneView.addZone(_localZone.getZoneId(), points);
        }
        // After drawing, the screen starts in view mode and may show the guide.
        exitZoneEditOptUi();
        checkGuidePageShow();
    }

    /**
     * Binds again to the same device and zone channel; it is called on the first frame and after
     * play starts.
     */
    public void rebindPlayer() {
        playerBind.bindDevice(vmDetectZone.getDeviceId(), vmDetectZone.getZoneChannelId());
    }

    /**
     * true shows the zone layer and controls in the view-mode layout, hiding the title only if the
     * zone view is still editable. false shows the loading view and hides the zone controls.
     */
    public void updateUiByPlayState(boolean isPlaySuccess) {
        Logger3.info(TAG + " updateUiByPlayState - isPlay: " + isPlaySuccess);
        if (isPlaySuccess) {
            vh.vPlayStateView.setVisibility(View.GONE);
            vh.vZoneEditLayout.setVisibility(View.VISIBLE);

            vh.vZoneDelete.setVisibility(View.GONE);
            vh.vZoneSave.setVisibility(View.GONE);
            vh.vZoneEdit.setVisibility(vh.vZoneView.getDetectZoneList().isEmpty() ? View.GONE : View.VISIBLE);
            vh.vZoneAdd.setVisibility(vh.vZoneView.getDetectZoneList().isEmpty() ? View.VISIBLE : View.GONE);
            vh.vZoneView.setVisibility(View.VISIBLE);
            vh.vTitleLayout.setVisibility(vh.vZoneView.getEditable() ? View.GONE : View.VISIBLE);
            vh.vResetAll.setVisibility(vh.vZoneView.canResetAll() ? View.VISIBLE : View.GONE);

        } else {
            vh.vPlayStateView.setVisibility(View.VISIBLE);

            vh.vZoneEditLayout.setVisibility(View.GONE);
            vh.vZoneEdit.setVisibility(View.GONE);
            vh.vZoneAdd.setVisibility(View.GONE);
            vh.vZoneView.setVisibility(View.GONE);
            vh.vTitleLayout.setVisibility(View.VISIBLE);
            vh.vResetAll.setVisibility(View.GONE);
        }
    }
}
