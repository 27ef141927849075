/*
 * Runs a union session for the current device and shows its progress as a three-column grid of 21
 * image slots. onAfterInit passes startUnion to ThreadExeUtil, which starts the SDK union with an
 * UnionImageSubscriber. That subscriber fills slots as numbered images arrive and re-arms a
 * main-looper timeout between them. On success it makes sure storage access is granted before
 * getUnionPicture saves the result and opens the big-picture screen. The handler, timeout and
 * subscriber come from initDataEvent, and the slots and adapter from onInitView, so both must run
 * before the union starts or images arrive.
 */
package com.pw.app.ipcpro.presenter.device.union;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.PermissionUtils;

import lib.logging.base.Logger;
import lib.app.biz.module.widget.dialog.TipDialog;
import lib.app.biz.module.data.model.union.UnionImageItem;
import lib.app.biz.module.data.manager.device.DeviceManager2;
import lib.app.biz.module.data.manager.device.DeviceSession;
import lib.app.biz.module.data.manager.device.LocalDeviceHolder;
import lib.app.biz.module.data.manager.user.UserSession;
import lib.app.biz.module.path.UnionPathHelper;
import lib.kit.nav.launch.ActivityNavigator;
import com.un.utila.event.ThrottleClickEventAbstract;
import lib.kit.ui.res.ResourceUtil;
import lib.kit.ui.album.MediaSaver;
import lib.kit.ui.storage.AppFolderHelper;
import lib.kit.ui.storage.PermissionChecker;
import lib.kit.data.observer.ValueObserver;
import lib.kit.file.dir.DirectoryUtil;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.union.ActivityDeviceUnionBigPicture;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.ActivityNoNetLogin;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhDeviceUnionImages;
import com.pw.app.ipcpro.viewmodel.device.union.VmDeviceUnionImages;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceUnion;
import com.pw.sdk.pwsdkmodel.model.PwModClientInfo;

import java.util.ArrayList;
import java.util.List;

public class PresenterDeviceUnionImages extends PresenterAndroidBase {
    private VmDeviceUnionImages vm;
    private VhDeviceUnionImages vh;

    private int minProgress = 0;
    /**
     * maxProgress equals imageCount. Slots are indexed 0 to 20 while the reported images are
     * numbered 1 to 21, so index n fills slot n - 1, and index 21 no longer re-arms the timeout.
     */
    private int maxProgress = 21;
    private final int imageCount = 21;
    private int progress = 0;

    private List<UnionImageItem> unionImages;
    private AdapterUnionImage adapter;

    private UnionImageSubscriber mUnionSubscriber;
    private Handler mHandler;
    /**
     * This is the gap allowed between two images, in milliseconds. The wait for the first image
     * adds 30 seconds, giving 40000 ms in all.
     */
    private static final int TIMEOUT_DURATION = 10 * 1000;
    private Runnable mTimeOutRunnable;
    private int mDeviceId;

    /**
     * isSuc records that onSuc arrived, so that onStop skips the failure dialog. retryShowing
     * limits that dialog to one per subscriber, because onStop can be reached both as an SDK
     * callback and from the timeout runnable.
     */
    private class UnionImageSubscriber implements PwSdkCb.PwUnionSubscriber {
        boolean isSuc = false;
        boolean retryShowing = false;

        @Override
        public void onStart() {
            Logger.i("start union");
            // If no image numbered 1 or above arrives within 40 seconds, the timeout runnable
            // stops the union and shows the failure dialog.
            mHandler.postDelayed(mTimeOutRunnable, TIMEOUT_DURATION + 30 * 1000);
        }

        @Override
        public void onReceive(int index) {
            // Each callback cancels the pending timeout first. An index from 1 to 20 arms a fresh
            // 10 second timeout, 21 arms none, and an index below 1 returns with none pending.
            mHandler.removeCallbacks(mTimeOutRunnable);

            if (index < 1) {
                return;
            } else if (index < maxProgress) {
                mHandler.postDelayed(mTimeOutRunnable, TIMEOUT_DURATION);
            }

            vm.liveDataGetImageCount.h(index);
            PwModClientInfo info = UserSession.getInstance().sessionInfo.getClientInfo();
            // Example: index 5 builds the path of image 5 for this account. Only if that file
            // exists does slot 4 get the path and do the grid and progress bar update, so a
            // missing file leaves both unchanged.
            final String path = UnionPathHelper.getUnionImagePath(mFragmentActivity, info.getAccount(), index);
            if (com.blankj.utilcode.util.d_2.a(path).exists()) {
                unionImages.get(index - 1).setPath(path);
                // The slot list is changed on the calling thread, while the adapter notification
                // and the progress bar are updated on the UI thread.
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(index - 1);
                        vh.vProgressBar.setProgress(index);
                    }
                });
            }
        }

        @Override
        public void onSuc() {
            Logger.i("union success");
            mHandler.removeCallbacks(mTimeOutRunnable);
            // The flag is set before the UI work so that a later onStop skips the failure dialog.
            isSuc = true;

            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Saving to the album needs storage access. If access is missing, the storage
                    // group is requested. A denial finishes this activity without saving or
                    // opening the picture, and a grant continues exactly as this branch does.
                    if (PermissionChecker.isGranted()) {
                        getUnionPicture();
                    } else {
                        PermissionUtils.FullCallback callback = new PermissionUtils.FullCallback() {
                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                mFragmentActivity.finish();
                            }

                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                getUnionPicture();
                            }
                        };
                        PermissionUtils permission = PermissionUtils.permission("android.permission-group.STORAGE");
                        permission.callback(callback);
                        permission.request();
                    }
                }
            });
        }

        @Override
        public void onErr(int err) {
            // Errors are only logged; the outcome is still decided by onSuc, onStop or the
            // timeout.
            Logger.e("union err (%d).", err);
        }

        @Override
        public void onStop() {
            mHandler.removeCallbacks(mTimeOutRunnable);

            // After a success, onStop only cancels the timeout. Otherwise the first call shows the
            // failure dialog, whose confirm restarts the task at ActivityNoNetLogin or
            // ActivityMain, and any later call only logs.
            if (!isSuc) {
                if (retryShowing) {
                    Logger.i("[Union]union onStop retry showing.");
                    return;
                }
                retryShowing = true;
                TipDialog dialog = TipDialog.create();
                dialog.setMessage(ResourceUtil.getString(mFragmentActivity, R.string.str_union_fail_retry));
                dialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("_local_".equals(UserSession.getInstance().sessionInfo
                                .getClientInfo().getAccount())) {
                            ActivityNavigator.startActivityClearTask(mFragmentActivity,
                                    ActivityNoNetLogin.class);
                        } else {
                            ActivityNavigator.startActivityClearTask(mFragmentActivity, ActivityMain.class);
                        }
                    }
                });
                dialog.show(mFragmentActivity);
            }
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner source) {
        vm.liveDataGetImageCount.observe(source, new ValueObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer value) {
                vh.vProgressText.setText(String.format("%d", value));
            }
        });

        // The subscriber, handler and timeout runnable are created here and used by startUnion and
        // every callback, so this must run before the union is started.
        mUnionSubscriber = new UnionImageSubscriber();
        mHandler = new Handler(Looper.getMainLooper());
        mTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.i("[Union]union timeout.");

                // Stops with mDeviceId, the id saved by startUnion, and then calls onStop directly
                // so that the failure dialog appears even without a further SDK callback.
                // retryShowing prevents a second dialog if one follows.
                PwSdk.PwModuleDevice.stopUnion(mDeviceId);
                mUnionSubscriber.onStop();
            }
        };
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                if ("_local_".equals(UserSession.getInstance().sessionInfo
                        .getClientInfo().getAccount())) {
                    ActivityNavigator.startActivityClearTask(mFragmentActivity,
                            ActivityNoNetLogin.class);
                } else {
                    ActivityNavigator.startActivityClearTask(mFragmentActivity, ActivityMain.class);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        ThreadExeUtil.execGlobal("StartUnion", new Runnable() {
            @Override
            public void run() {
                startUnion();
            }
        });

        mFragmentActivity.getLifecycle().a(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();

                if (null != mHandler) {
                    // Clearing all handler callbacks keeps a pending timeout from stopping the
                    // union and opening the dialog after the activity is gone.
                    mHandler.removeCallbacksAndMessages(null);
                }

                PwSdk.PwModuleDevice.stopUnion(DeviceSession.getInstance().getDeviceId());
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The bar's maximum matches the highest image index, so a received index n shows as n of
        // 21.
        vh.vProgressBar.setMax(maxProgress);

        unionImages = new ArrayList<>();
        // Builds the fixed 21 empty slots, with setIndex values 0 to 20, which onReceive later
        // fills using index - 1.
        for (int i = 0; i < imageCount; i++) {
            UnionImageItem unionImageItem = new UnionImageItem();
            unionImageItem.setIndex(i);
            unionImages.add(unionImageItem);
        }

        ((SimpleItemAnimator) vh.vRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        int spaceVal = (int) (com.blankj.utilcode.util.k.c() * 2.0F);
        int remainder = com.blankj.utilcode.util.k.d() % 3;
        vh.vRecyclerView.h(new SpaceItemDecoration(3, spaceVal, remainder));
        vh.vRecyclerView.setLayoutManager(new GridLayoutManager(mFragmentActivity, 3));

        adapter = new AdapterUnionImage(mFragmentActivity, unionImages);
        adapter.bindToRecyclerView(vh.vRecyclerView);

    }

    /**
     * Called through ThreadExeUtil from onAfterInit. It saves mDeviceId for the timeout's
     * stopUnion. It takes the device from LocalDeviceHolder when the account is "_local_" and
     * otherwise looks it up in DeviceManager2 by that id. It makes sure the account's union
     * directory exists before passing it, along with the per-device directory and the subscriber,
     * to startUnion.
     */
    private void startUnion() {
        vm.liveDataGetImageCount.h(0);

        PwModClientInfo info = UserSession.getInstance().sessionInfo.getClientInfo();
        String unionDir = UnionPathHelper.getUnionDir(mFragmentActivity, info.getAccount());
        mDeviceId = DeviceSession.getInstance().getDeviceId();
        PwDevice device;
        if ("_local_".equals(info.getAccount())) {
            device = LocalDeviceHolder.getInstance().device.getDevice();
        } else {
            device = DeviceManager2.getInstance().getDevice(mDeviceId);
        }
        Log.d("nonettest", "startUnion: modClientInfo.getAccount() : " + info.getAccount());
        DirectoryUtil.ensureDirectory(unionDir);
        PwSdk.PwModuleDevice.startUnion(device, unionDir,
                UnionPathHelper.getDeviceUnionDir(mFragmentActivity, info.getAccount(), mDeviceId),
                mUnionSubscriber);
    }

    private void getUnionPicture() {
        // Runs on the UI thread, from onSuc or from the permission grant. The picture is saved
        // under Pictures/<app folder>/<account>/ only when the reported path is non-empty, but the
        // big-picture screen opens either way.
        final PwDeviceUnion deviceUnion = PwSdk.PwModuleDevice.getUnion(DeviceSession.getInstance().getDeviceId());
        String account = UserSession.getInstance().sessionInfo.getClientInfo().getAccount();

        if (!TextUtils.isEmpty(deviceUnion.getPath())) {
            String destFolder = String.format("%s/%s/%s/", Environment.DIRECTORY_PICTURES,
                    AppFolderHelper.getAppFolderName(mFragmentActivity), account);
            MediaSaver.saveToAlbum(mFragmentActivity, deviceUnion.getPath(), destFolder);
        }

        Intent intent = new Intent(mFragmentActivity, ActivityDeviceUnionBigPicture.class);
        intent.putExtra("imagePath", deviceUnion.getPath());
        mFragmentActivity.startActivity(intent);
    }

    /**
     * Adds horizontal spacing so that neighbouring items in a row sit an equal distance apart, and
     * adds space below each item. Inside getItemOffsets the local column shadows the field:
     * this.column is the column count, while column is the item's 1-based column.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private int column;
        private int remainder;

        SpaceItemDecoration(int column, int space, int remainder) {
            this.space = space;
            this.column = column;
            this.remainder = remainder;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Example with 3 columns: positions 1, 2 and 3 give divisors 1, 2 and 0, so columns 1,
            // 2 and 3, and position 4 starts again at column 1.
            int position = parent.f0(view) + 1;
            int divisor = position % column;
            int column = divisor == 0 ? this.column : divisor;

            // space / this.column is integer division. With space 6 the left offsets are 0, 2 and
            // 4 and the right offsets are 4, 2 and 0, so each gap is 6. With space 7 the share
            // rounds down to 2 and the gaps stay 6.
            outRect.left = space / this.column * (column - 1);

            // The last column also takes the leftover pixels.
            if ((remainder > 0) && (column == this.column)) {
                outRect.left += remainder;
            }

            // The right offset mirrors the left one, so the first column keeps the largest right
            // offset and the last column none.
            outRect.right = space / this.column * (this.column - column);
            outRect.bottom = space;
        }
    }
}
