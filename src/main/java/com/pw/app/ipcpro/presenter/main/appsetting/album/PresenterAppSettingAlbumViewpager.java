/*
 * Shows a full-screen pager of album images and videos, lets the user share, delete, play or
 * AI-enhance the current item, and reports the viewed position back to the caller. The album list
 * and starting index come from the launching intent and go into the view model; onAfterInit copies
 * the view model's list into the pager adapter and clamps the index. The field currentPosition is
 * the shared cursor: page swipes, deletions and the initial clamp all write it, and the share and
 * delete buttons read it. Enhancement runs on background threads and posts results to the UI
 * thread. Video playback swaps the pager for a video view until playback ends or is stopped.
 */
package com.pw.app.ipcpro.presenter.main.appsetting.album;

import app.datetime.DateFormatUtils;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.fragment.SystemBarUtil;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.datetime.CalendarUtils;
import util.media.MediaManager;
import app.resource.ResourceUtils;
import viewutil.ViewVisibility;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.component.main.appsetting.album.AdapterImageVideoPager;
import com.pw.app.ipcpro.component.main.appsetting.album.DialogAbilityImageEnhance;
import com.pw.app.ipcpro.component.main.appsetting.album.DialogAbilityImageEnhanceProgress;
import com.pw.app.ipcpro.model.base.item.ModelAlbumFile;
import com.pw.app.ipcpro.model.base.item.ModelAlbumImage;
import com.pw.app.ipcpro.model.base.item.ModelAlbumVideo;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAppSettingAlbumViewpager;
import com.pw.app.ipcpro.viewmodel.main.appsetting.album.VmAppSettingAlbumViewpager;
import com.pw.sdk.android.PwSdkManager;
import com.un.componentax.component.SystemIntents;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utila.sharefile.ModelMediaUri;

import java.util.ArrayList;
import java.util.List;

public class PresenterAppSettingAlbumViewpager extends AndroidPresenterBase {
    private static final String TAG = "PresenterAppSettingAlbumViewpager";

    /**
     * Intent extra key for the parcelable list of ModelAlbumFile items that this screen pages
     * through.
     */
    public static final String KEY_ALBUM_FILES = "albumFiles";

    private VmAppSettingAlbumViewpager vm;
    private VhAppSettingAlbumViewpager vh;
    private AdapterImageVideoPager mAdapter;

    /**
     * Index of the page being shown; it is kept in step with the pager by onPageSelected and is
     * clamped after data loads and after deletions.
     */
    private int currentPosition;

    /**
     * Reads the album list and the starting index, which defaults to 0 when the extra is absent,
     * and passes the list to the view model; the index is only range-checked later in onAfterInit.
     */
    @Override
    public void initData(FragmentActivity host) {
        super.initData(host);
        final Intent intent = mFragmentActivity.getIntent();
        final ArrayList<ModelAlbumFile> albumFiles = intent.getParcelableArrayListExtra(KEY_ALBUM_FILES);
        currentPosition = intent.getIntExtra("currentPosition", 0);
        vm.initData(albumFiles);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // While a video plays, back only stops it and shows the pager again; otherwise back closes
        // the screen with RESULT_FIRST_USER as the final result code.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (isPlaying()) {
                    stop();
                } else {
                    returnPosition();
                    mFragmentActivity.setResult(Activity.RESULT_FIRST_USER);
                    mFragmentActivity.finish();
                }
            }
        });

        // Shares the item at currentPosition through the system share sheet, picking a wildcard
        // MIME type from the item's subclass.
        vh.vShare.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                final ModelAlbumFile item = mAdapter.getItem(currentPosition);
                if (item == null) {
                    ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_failed);
                    Logger3.log("[PresenterAppSettingAlbumViewpager]onThrottleClick() vShare, position[" + currentPosition + "] item is null.");
                } else {
                    Logger3.log("[PresenterAppSettingAlbumViewpager]onThrottleClick() vShare, position[" + currentPosition + "] item=[" + item + "].");
                    // Stays null for an item that is neither a ModelAlbumVideo nor a
                    // ModelAlbumImage, and is passed on to the share call as null.
                    String mimeType = null;
                    if (item instanceof ModelAlbumVideo) {
                        mimeType = "video/*";
                    } else if (item instanceof ModelAlbumImage) {
                        mimeType = "image/*";
                    }
                    SystemIntents.shareContent(
                            mFragmentActivity,
                            ResourceUtils.readString(mFragmentActivity, R.string.str_share),
                            mimeType,
                            item.getImgUri()
                    );
                }
            }
        });

        // The 500 ms throttle passed in here guards against a double tap that could delete two
        // items.
        vh.vDelete.setOnClickListener(new ThrottleClickEventAbstract(500) {
            @Override
            public void onThrottleClick(View v) {
                final ModelAlbumFile item = mAdapter.getItem(currentPosition);
                // The count is read before anything is removed so that a count of 1 means the last
                // item is being deleted.
                int poolSize = mAdapter.getCount();
                if (item == null) {
                    ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_failed);
                    Logger3.log("[PresenterAppSettingAlbumViewpager]onThrottleClick() vDelete, position=[" + currentPosition + "] item is null.");
                } else {
                    Logger3.log("[PresenterAppSettingAlbumViewpager]onThrottleClick() vDelete, position=[" + currentPosition + "] item=[" + item + "].");
                    // Only items with a URI are deleted from device media storage and from the
                    // view model, but the success toast and the page removal below run either way.
                    if (null != item.getImgUri()) {
                        MediaManager.deleteMediaById(mFragmentActivity, item.getId(), item.getMimeType());
                        vm.removeAlbumFile(item);
                    }
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);

                    // Deleting the only item leaves nothing to show, so the screen closes instead
                    // of showing an empty pager.
                    if (poolSize == 1) {
                        mFragmentActivity.setResult(Activity.RESULT_FIRST_USER);
                        mFragmentActivity.finish();
                    } else {
                        List<ModelAlbumFile> files = mAdapter.getDataList();
                        // Drops the deleted entry from the adapter's list; if it was the last
                        // page, the cursor moves back one, e.g. with 3 items and position 2
                        // deleted the size becomes 2 and the position becomes 1.
                        files.remove(currentPosition);
                        if (currentPosition >= files.size()) {
                            currentPosition = files.size() - 1;
                        }

                        mAdapter.notifyDataSetChanged();
                        vh.vViewPager.setCurrentItem(currentPosition);
                    }
                }
            }
        });

        // Enhancement works on the pager's own current item, not on currentPosition, and only for
        // image items (item type 2).
        vh.vEnhance.setOnClickListener(new ThrottleClickEventAbstract(200) {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[PresenterAppSettingAlbumViewpager]onThrottleClick() vEnhance.");
                final int position = vh.vViewPager.getCurrentItem();
                final ModelAlbumFile item = mAdapter.getItem(position);
                if (null == item) {
                    Logger3.log("[PresenterAppSettingAlbumViewpager]onThrottleClick() vEnhance cancel, item is null. position = [" + position + "]");
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                    return;
                }
                if (item.getItemType() != 2) {
                    // A non-image item should not offer this button, so it is hidden before
                    // failing.
                    vh.vEnhance.setVisibility(View.GONE);
                    Logger3.log("[PresenterAppSettingAlbumViewpager]onThrottleClick() vEnhance cancel, item type is not image. item = [" + item + "]");
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                    return;
                }
                // An item that already has an enhanced version only switches between original and
                // enhanced display, with no new enhancement request.
                if (null != item.getEnhanceUri()) {
                    item.setShowEnhance(!item.isShowEnhance());
                    updatePageUi(position, item);
                    mAdapter.notifyDataSetChanged();
                    Logger3.log("[PresenterAppSettingAlbumViewpager]onThrottleClick() vEnhance, change to item = [" + item + "]");
                    return;
                }

                // 获取可用次数后，显示选次数对话框
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                // The remaining-use count is fetched synchronously, so it runs off the UI thread;
                // the modal progress dialog is closed after runOnWorkThread returns on every path.
                ThreadExecUtil.executeBackground("EnhanceClick", new Runnable() {
                    @Override
                    public void run() {
                        runOnWorkThread(position, item);
                        DialogProgressModal.getInstance().postClose();
                    }

                    private void runOnWorkThread(int position, @NonNull ModelAlbumFile item) {
                        int count = vm.getAvailableNumberSync();
                        // A negative count marks a failed lookup; zero or more is a valid count
                        // shown in the dialog.
                        if (count < 0) {
                            Logger3.log("[PresenterAppSettingAlbumViewpager]EnhanceClick get count fail, count=[" + count + "].");
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                            return;
                        }

                        Logger3.log("[PresenterAppSettingAlbumViewpager]EnhanceClick get count count=[" + count + "], item=[" + item + "].");
                        // The dialog is shown only if the activity is still alive, because a
                        // fragment dialog cannot be committed on a finishing or destroyed
                        // activity.
                        if (!mFragmentActivity.isFinishing() && !mFragmentActivity.isDestroyed()) {
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showEnhanceCountDialog(count);
                                }
                            });
                        } else {
                            Logger3.log("[PresenterAppSettingAlbumViewpager]EnhanceClick . mFragmentActivity in finish.");
                        }
                    }

                    // Wires the count dialog's buttons: start enhances the captured item, buy
                    // opens the ability mall, and close only logs.
                    private void showEnhanceCountDialog(int count) {
                        final FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
                        final DialogAbilityImageEnhance.Callback callback = new DialogAbilityImageEnhance.Callback() {
                            @Override
                            public void onStartClick(DialogAbilityImageEnhance dialog, int count) {
                                Logger3.log("[PresenterAppSettingAlbumViewpager]onStartClick() called with: dialog = [" + dialog + "], count = [" + count + "]");
                                startImageEnhance(item);
                            }

                            @Override
                            public void onCloseClick(DialogAbilityImageEnhance dialog) {
                                Logger3.log("[PresenterAppSettingAlbumViewpager]onCloseClick() called with: dialog = [" + dialog + "]");
                            }

                            @Override
                            public void onBuyClick(DialogAbilityImageEnhance dialog) {
                                Logger3.log("[PresenterAppSettingAlbumViewpager]onBuyClick() called with: dialog = [" + dialog + "]");
                                toBuyImageEnhance();
                            }
                        };
                        DialogAbilityImageEnhance.newInstance(count)
                                .setCallback(callback)
                                .show(fm, "DialogAbilityImageEnhance");
                        Logger3.log("[PresenterAppSettingAlbumViewpager]EnhanceClick DialogAbilityImageEnhance show.");
                    }
                });

            }
        });
    }

    /**
     * Looks up a redirect ability id from the cached ability list and opens the ability mall with
     * it, so the user can buy more enhancement uses.
     */
    private void toBuyImageEnhance() {
        Logger3.log("[PresenterAppSettingAlbumViewpager]toBuyImageEnhance() called.");
        final String fid = AbilityTrialHelper.getRedirectAbility(PwSdkManager.getInstance().getAbilityListFromCache(), 15);
        final Intent intent = ActivityAppSettingAbilityMall.newStarter(mFragmentActivity, fid, null);
        mFragmentActivity.startActivity(intent);
    }

    /**
     * Shows a progress dialog under a fixed tag, runs the AI enhancement of the item on a
     * background thread, then on the UI thread reports success or failure and refreshes the page.
     */
    private void startImageEnhance(ModelAlbumFile item) {
        if (item == null) {
            Logger3.log("[PresenterAppSettingAlbumViewpager]startImageEnhance() called with: item = [" + item + "]");
            return;
        }
        final FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
        final DialogAbilityImageEnhanceProgress dialogProgress = DialogAbilityImageEnhanceProgress.newInstance();
        dialogProgress.show(fm, "DialogAbilityImageEnhanceProgress");
        ThreadExecUtil.executeBackground("startImageEnhance", new Runnable() {
            @Override
            public void run() {
                ModelMediaUri data = runOnWorkThread(item);
                // If the activity is going away, the result is dropped and the progress dialog is
                // left as is; onInitView dismisses a dialog with that tag when the screen is built
                // again.
                if (mFragmentActivity.isFinishing() || mFragmentActivity.isDestroyed()) {
                    return;
                }
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogProgress.dismissAllowingStateLoss();
                        if (null == data) {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                        } else {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                        }
                        // A non-null result switches the item to its enhanced display; a null
                        // result switches it back to the original.
                        item.setShowEnhance(null != data);
                        mAdapter.notifyDataSetChanged();
                        // Refreshes the page at currentPosition, which may no longer be the
                        // enhanced item's page if the user swiped during the work.
                        updatePageUi(currentPosition, item);
                    }
                });
            }

            private ModelMediaUri runOnWorkThread(@NonNull ModelAlbumFile item) {
                return vm.imageEnhanceByAi(item);
            }
        });
    }

    /**
     * Loads the view model's album list into the pager, clamps the starting index and shows that
     * page; e.g. 4 items with an incoming index of 7 gives index 3, while an empty list gives -1.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        final List<ModelAlbumFile> albumFileList = vm.getAlbumFileList();

        mAdapter.replaceData(albumFileList);

        // 当前位置超出数据范围时，移到最后一项
        int lastItem = mAdapter.getCount();
        if (currentPosition >= lastItem) {
            currentPosition = lastItem - 1;
        }

        vh.vViewPager.setCurrentItem(currentPosition);
        // Called directly because setCurrentItem does not fire onPageSelected when the pager is
        // already on that index, such as 0, so the title and enhance button would stay unset.
        updatePageUi(currentPosition, mAdapter.getItem(currentPosition));
    }

    /**
     * Builds the pager, closes any enhancement progress dialog the fragment manager restored, and
     * drops the enhance button's background when it is visible.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        SystemBarUtil.applySystemBarInsets(vh.root);
        initViewPage();

        final FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
        // A progress dialog restored here has no background task behind it anymore, so it would
        // never be dismissed otherwise.
        Fragment fragmentByTag = fm.findFragmentByTag("DialogAbilityImageEnhanceProgress");
        if (fragmentByTag instanceof DialogAbilityImageEnhanceProgress) {
            Logger3.log("[PresenterAppSettingAlbumViewpager]onInitView() dismiss dialog=[" + fragmentByTag + "].");
            ((DialogAbilityImageEnhanceProgress) fragmentByTag).dismissAllowingStateLoss();
        }

        if (ViewVisibility.isVisible(vh.vEnhance)) {
            vh.vEnhance.setBackground(null);
        }
    }

    /**
     * The adapter starts with an empty list and gets real data in onAfterInit, so the
     * setCurrentItem at the end has no pages to select yet.
     */
    private void initViewPage() {
        mAdapter = new AdapterImageVideoPager(mFragmentActivity, new ArrayList<>());
        // The adapter reports a play request by page index; it is resolved to an item here and
        // passed to play, and a missing item is logged and ignored.
        mAdapter.setOnItemPlay(new AdapterImageVideoPager.OnItemPlay() {
            @Override
            public void onPlay(int position) {
                final ModelAlbumFile item = mAdapter.getItem(position);
                if (item == null) {
                    Logger3.log("[PresenterAppSettingAlbumViewpager]onPlay() item is null, position = [" + position + "]");
                    return;
                }
                play(item);
            }
        });
        vh.vViewPager.setAdapter(mAdapter);
        // Each page change moves the shared cursor and refreshes the title and enhance button for
        // the new page.
        vh.vViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                final ModelAlbumFile item = mAdapter.getItem(position);
                updatePageUi(position, item);
            }
        });

        vh.vViewPager.setCurrentItem(currentPosition);
    }

    /**
     * The title is set before the null check, so a missing item clears the title instead of
     * leaving the previous page's date.
     */
    private void updatePageUi(int position, ModelAlbumFile item) {
        setTitle(item);

        if (item == null) {
            Logger3.log("[PresenterAppSettingAlbumViewpager]onPageSelected() item is null, position = [" + position + "]");
            return;
        }
        // The enhance button is shown only for image pages (item type 2).
        vh.vEnhance.setVisibility(item.getItemType() == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Swaps the pager for the video view and starts playback once the media is prepared; a new
     * MediaController is attached on each call.
     */
    private void play(ModelAlbumFile item) {
        if (item == null) {
            return;
        }
        vh.vViewPager.setVisibility(View.GONE);
        vh.vVideoView.setVisibility(View.VISIBLE);
        // 使用MediaController提供的播放和暂停按钮
        final MediaController mediaController = new MediaController(mFragmentActivity);
        vh.vVideoView.setMediaController(mediaController);

        // With a null URI no video source is set, yet the video view stays visible in place of the
        // pager until back is pressed.
        if (item.getImgUri() != null) {
            vh.vVideoView.setVideoURI(item.getImgUri());
        }

        vh.vVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                vh.vVideoView.start();
            }
        });

        vh.vVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the player's resources are released and the pager is shown again.
                vh.vVideoView.suspend();
                hide();
            }
        });

        vh.vVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_play_video);
                // Returning false means the error is not reported as handled, so the VideoView
                // runs its own error handling after the toast.
                return false;
            }
        });
    }

    private void hide() {
        vh.vVideoView.setVisibility(View.GONE);
        vh.vViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Formats the item's time as a slash-separated date; a null item yields an empty title.
     */
    private void setTitle(ModelAlbumFile item) {
        String title = "";
        if (item != null) {
            title = DateFormatUtils.formatSlashDate(item.getTime());
        }
        vh.vTitle.setText(title);
    }

    /**
     * The back handler uses this to decide whether back stops playback or leaves the screen.
     */
    public boolean isPlaying() {
        return vh.vVideoView.isPlaying();
    }

    /**
     * Stops playback and releases the player before showing the pager again.
     */
    public void stop() {
        vh.vVideoView.stopPlayback();
        hide();
    }

    /**
     * Puts currentPosition in a result intent under the "currentPosition" key with RESULT_OK; any
     * later setResult call on the activity replaces this result.
     */
    public void returnPosition() {
        final Intent intent = new Intent();
        intent.putExtra("currentPosition", currentPosition);
        mFragmentActivity.setResult(Activity.RESULT_OK, intent);
    }
}
