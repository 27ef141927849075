/*
 * Shows a modal dialog that invites the user to upgrade device firmware, with either a
 * single-device or a multiple-device layout. setUpdateList takes the invite list and checks
 * whether every entry shares one software version. It then posts a layout style through
 * mLiveDataUiStyle, which the view observes and passes to changeUiStyle. When one version is
 * shared, its release notes are fetched on a background thread and handed to InternalHandler on
 * the main looper. The handler feeds them to updateFwInfo, which resizes the container. The view
 * holder vh exists only after onViewCreated, so each UI method checks it and otherwise leaves
 * stored values to be applied later.
 */
package com.pw.app.ipcpro.component.main;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.display.DensityUtils;

import viewutil.ViewOutlines;

import app.util.collection.ListUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.viewholder.VhDialogUpdateFirmware;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;
import com.un.componentax.dialog.DialogFragmentModal;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DialogUpdateFirmware extends DialogFragmentModal {

    /**
     * Message codes read by InternalHandler: MSG_GET_FW_INFO carries the fetched notes text, and
     * MSG_REQUEST_FW_INFO carries a version to fetch again.
     */
    private static final int MSG_SHOW = 1;
    private static final int MSG_REQUEST_FW_INFO = 2;
    private static final int MSG_GET_FW_INFO = 3;

    public static final int UI_STYLE_UNKNOWN = 0;   // 未知
    public static final int UI_STYLE_SINGLE = 1;    // 0 或 1 条升级记录的 ui
    public static final int UI_STYLE_MULTIPLE = 2;  // 多条升级记录的 ui

    /**
     * Read only by handleShow; postClose sets it to null, so a show request after closing does
     * nothing.
     */
    private WeakReference<FragmentActivity> mActivityRef = null;
    /**
     * Bound to the main looper, so messages sent from the background fetch do their UI work on the
     * main thread.
     */
    @NonNull private final InternalHandler mHandler;

    /**
     * Current layout style; changeUiStyle compares against it to skip repeat work, and
     * updateFwInfo uses it to choose container heights.
     */
    private volatile int mUiStyle = UI_STYLE_UNKNOWN;
    /**
     * True when the invite list holds more than one distinct software version; in that case the
     * release-notes section stays hidden.
     */
    private volatile boolean mMultiVersion = false;
    /**
     * Carries the style chosen in setUpdateList, which may run before the view exists, to the
     * observer registered in onViewCreated.
     */
    private final LiveDataSetDirect<Integer> mLiveDataUiStyle = new LiveDataSetDirect<>();
    /**
     * Keeps the first non-empty notes text received, so setViewUi can apply it again after a style
     * change or a restart.
     */
    private String versionInfo; // 版本信息
    /**
     * Set while a background fetch is running, so requestFwInfoAsync starts at most one at a time.
     */
    private volatile boolean mRequesting;

	@NonNull private List<Update2MobileInvite> mUpgradeList = new ArrayList<>();
	private VhDialogUpdateFirmware vh;
    private View.OnClickListener mOnConfirmClick = null;
    private View.OnClickListener mOnCancelClick = null;
    /**
     * Kept so that a value set before the view exists is applied in onViewCreated.
     */
    private boolean mShowClose = true;

	public DialogUpdateFirmware() {
        mHandler = new InternalHandler(this);
	}

    public DialogUpdateFirmware setOnConfirmClick(View.OnClickListener onConfirmClick) {
        mOnConfirmClick = onConfirmClick;
        return this;
    }

    public DialogUpdateFirmware setOnCancelClick(View.OnClickListener onCancelClick) {
        mOnCancelClick = onCancelClick;
        return this;
    }

    public void setShowClose(boolean showClose) {
        mShowClose = showClose;
        // Before onViewCreated vh is null, so only the flag is stored here.
        if (vh != null) {
            vh.vClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 改变 ui 风格
     */
    private void changeUiStyle(int style) {
        // Returning early on an unchanged style skips resetting the texts and the layout when the
        // same value is delivered again.
        if (style == mUiStyle) {
            return;
        }
        mUiStyle = style;
        setViewUi(mUiStyle, vh);
    }

	/**
	 * Shows the dialog on the activity held in mActivityRef, and does nothing if postClose cleared
	 * the reference or the activity has been collected.
	 */
	private void handleShow() {
	    if (mActivityRef == null) {
	    	return;
		}
		final FragmentActivity activity = mActivityRef.get();
		if (activity == null) {
            Logger3.debug("handleShow: activity is null.");
            return;
		}
        postShow(activity);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending show and notes messages, so none of them reaches a destroyed dialog
        // through the handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        final DataRepoDevice dataRepoDevice = DataRepoDevice.getInstance();
        // Posts TRUE to the shared repository's liveDataCanShow flag when this dialog is
        // dismissed.
        dataRepoDevice.liveDataCanShow.postValue(Boolean.TRUE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the texts and stored notes again each time the dialog starts, so a style or
        // notes value that arrived while it was stopped is shown.
        setViewUi(mUiStyle, vh);
    }

    @Override
	public void onViewCreated(
			@NonNull
			View view,
			@Nullable
			Bundle savedInstanceState
	) {
		super.onViewCreated(view, savedInstanceState);

		vh = new VhDialogUpdateFirmware(view);
		ViewOutlines.setRoundedCorners(vh.vConfirm, DensityUtils.dpToPx(view.getContext(), 6));
        String infoTitle = String.format("%s:", getString(R.string.str_upgrade_content));
        vh.vVersionInfoTitle.setText(infoTitle);

        // Setting UNKNOWN first keeps changeUiStyle from returning early, so fresh views always
        // get the single-style texts before any posted style arrives.
        mUiStyle = UI_STYLE_UNKNOWN;
        changeUiStyle(UI_STYLE_SINGLE);
        setShowClose(mShowClose);
        // The dialog is closed before the caller's cancel listener runs.
        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.debug("[upgrade]dialog click vClose.");
                postClose();
                if (mOnCancelClick != null) {
                    mOnCancelClick.onClick(view);
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            // Closes the dialog, adds to the upgrade repository's show count, starts the upgrade
            // for the invited devices, and then notifies the caller.
            private void normalUpdate(View view) {
                postClose();
                final DataRepoDeviceUpgrade dataRepo = DataRepoDeviceUpgrade.getInstance();
                dataRepo.addBindFwUpdateDialogShowCount();
                dataRepo.upgradeInviteDevices();
                if (mOnConfirmClick != null) {
                    mOnConfirmClick.onClick(view);
                }
            }

            @Override
            public void onThrottleClick(View view) {
                Logger3.debug("[upgrade]dialog click vConfirm.");
                normalUpdate(view);
            }
        });

        // Bound to the view lifecycle owner, so style changes are delivered only while the view
        // exists.
        mLiveDataUiStyle.observe(getViewLifecycleOwner(), new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                changeUiStyle(integer);
            }
        });
	}

    /**
     * Runs on a background thread: it fetches notes for the version from the SDK and sends them to
     * the main-thread handler, even when the result is null, so the layout is still updated.
     */
    private void requestFwInfo(String version) {
	    // An empty invite list passes a null version here, which ends the fetch without touching
	    // the UI.
	    if (version == null) {
            Logger3.debug("[upgrade]requestFwInfo() ver is null. ver=" + version);
            return;
        }
        final String info = PwSdkManager.getInstance().getNewFirmwareVersionInfo(version);
        Logger3.debug("[upgrade]requestFwInfo() Get Fw=[" + version + "],info=[" + info + "].");
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_GET_FW_INFO;
            msg.obj = info;
            mHandler.sendMessage(msg);
            // A null result queues another fetch for the same version through the handler.
            if (info == null) {
                msg = Message.obtain();
                msg.what = MSG_REQUEST_FW_INFO;
                msg.obj = version;
                mHandler.sendMessage(msg);
            }
        }
    }

    private void requestFwInfoAsync(final String version) {
	    if (mRequesting) {
	        return;
        }
        mRequesting = true;
        // mRequesting is cleared on the worker thread, and only after requestFwInfo returns.
        ThreadExecUtil.executeBackground("RequestFwInfo", new Runnable() {
            @Override
            public void run() {
                requestFwInfo(version);
                mRequesting = false;
            }
        });
    }

    /**
     * Sets the headline and button texts for the style and leaves them unchanged for UNKNOWN. It
     * then runs updateFwInfo with the stored notes, so visibility and height match the style.
     */
    private void setViewUi(int style, VhDialogUpdateFirmware vh) {
	    Logger3.debug("setViewUi: style=" + style);
		if (vh == null) {
            Logger3.verbose("setViewUi: style=%d,vh=null.", style);
			return;
		}
		switch (style) {
			case UI_STYLE_SINGLE:
                vh.vContent.setText(R.string.str_new_firmware_detected_single);
                vh.vConfirm.setText(R.string.str_update_now);
				break;
			case UI_STYLE_MULTIPLE:
                vh.vContent.setText(R.string.str_new_firmware_detected_multiple);
                vh.vConfirm.setText(R.string.str_update_all);
				break;
			default: break;
		}
        updateFwInfo(versionInfo);
	}

    /**
     * Static and holding the dialog only weakly, so queued messages do not keep a closed dialog in
     * memory; messages that arrive after it has been collected are dropped.
     */
    public static class InternalHandler extends Handler {

        private WeakReference<DialogUpdateFirmware> mWeakReference;

        public InternalHandler(DialogUpdateFirmware dialog) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            DialogUpdateFirmware dialog = mWeakReference.get();
            if (dialog == null) {
                return;
            }
            switch (what) {
                case MSG_SHOW: dialog.handleShow(); break;
                case MSG_REQUEST_FW_INFO:
                    dialog.requestFwInfoAsync((String) msg.obj);
                    break;
                case MSG_GET_FW_INFO:
                    dialog.updateFwInfo((String) msg.obj);
                    break;
                default:
                    break;
            }
        }

    }

    private void updateFwInfo(String newFwInfo) {
        Logger3.debug("[upgrade]dialog updateFwInfo() newFwInfo = [" + newFwInfo + "]");
        // Only the first non-empty text is stored. Later calls still display their own argument,
        // so a null message hides the notes section even when versionInfo is set.
        if (versionInfo == null && !TextUtils.isEmpty(newFwInfo)) {
            versionInfo = newFwInfo;
        }
        final Context context = getContext();
        if (context == null) {
            Logger3.debug("[upgrade]dialog updateFwInfo() called. Context is null.");
            return;
        }
        if (vh == null || vh.vFwInfoLayout == null) {
            Logger3.debug("[upgrade]dialog updateFwInfo() called. View is null.");
            return;
        }
        // Example: single style with non-empty notes gives an emptyInfo of false, so the notes
        // show, the content text hides and the container becomes 390dp.
        boolean emptyInfo = mMultiVersion || TextUtils.isEmpty(newFwInfo);
        vh.vFwInfoLayout.setVisibility(emptyInfo ? View.GONE : View.VISIBLE);
        vh.vFwInfo.setText(newFwInfo);
        ViewGroup.LayoutParams lp = vh.vContainer.getLayoutParams();
        // Multiple style always shows the content text and uses 300dp without notes or 420dp with
        // notes; single style uses 300dp with the content text, or 390dp with the notes instead.
        if (mUiStyle == UI_STYLE_MULTIPLE) {
            vh.vContent.setVisibility(View.VISIBLE);
            if (emptyInfo) {
                lp.height = DensityUtils.dpToPx(context, 300);
            } else {
                lp.height = DensityUtils.dpToPx(context, 420);
            }
        } else {
            if (emptyInfo) {
                vh.vContent.setVisibility(View.VISIBLE);
                lp.height = DensityUtils.dpToPx(context, 300);
            } else {
                vh.vContent.setVisibility(View.GONE);
                lp.height = DensityUtils.dpToPx(context, 390);
            }
        }
        vh.vContainer.setLayoutParams(lp);
    }

	@Override
	public int getResId() {
		return R.layout.layout_page_dialog_update_firmware;
	}

    @Override
    public void postClose() {
        Logger3.debug("[upgrade]dialog postClose: ui=" + mUiStyle);
        // Clearing the activity reference before closing means a later MSG_SHOW finds nothing to
        // show.
        mActivityRef = null;
        super.postClose();
    }

    @Override
    public void postShow(FragmentActivity activity) {
        Logger3.debug("[upgrade]dialog postShow: ui=" + mUiStyle);
        // Records in stored config that the invite was shown and adds to the repository's show
        // count before the base class shows the dialog.
        BizSpConfig.setDeviceUpdateInviteShow(activity, true);
        final DataRepoDeviceUpgrade dataRepo = DataRepoDeviceUpgrade.getInstance();
        dataRepo.addBindFwUpdateDialogShowCount();
        super.postShow(activity);
    }

    /**
     * synchronized makes calls to this method on the same dialog run one at a time. A null list is
     * treated as empty.
     */
    public synchronized void setUpdateList(ArrayList<Update2MobileInvite> upgradeList) {
        if (upgradeList == null) {
            upgradeList = new ArrayList<>();
        }
	    mUpgradeList = upgradeList;
        String firstVers = null;
	    boolean multiVersion = false;
	    // Versions [A, A, A] keep multiVersion false and fetch notes for A; [A, B] stops at B with
	    // multiVersion true, and nothing is fetched.
	    for (Update2MobileInvite upgrade: upgradeList) {
	        if (firstVers == null) {
                firstVers = upgrade.getSoftwareVersion();
                continue;
            } else if (!firstVers.equals(upgrade.getSoftwareVersion())) {
                multiVersion = true;
	            break;
            }
        }
        mMultiVersion = multiVersion;
	    if (!multiVersion) {
            requestFwInfoAsync(firstVers);
        }
        // The style depends on the entry count, not on the versions: two entries with the same
        // version get the multiple layout, and their shared notes are still fetched.
        final int size = ListUtils.sizeOrZero(mUpgradeList);
        if (size > 1) {
            mLiveDataUiStyle.postValue(UI_STYLE_MULTIPLE);
        } else {
            mLiveDataUiStyle.postValue(UI_STYLE_SINGLE);
        }
        final String message = "[upgrade]dialog setAutoUpdateList()"
                + " new size=[" + size + "]" + ",multiVer=[" + multiVersion
                + "],ver=[" + firstVers + "]";
        LogUtil.info(message);
    }
}
