/*
 * Drives an album screen that lists the signed-in user's saved images and videos in a four-column
 * grid, grouped under date headers, with an edit mode for selecting and deleting files and a
 * tap-through to a full-screen pager. Each resume of the host activity reloads the list, after a
 * storage permission check on versions before Android 10. The query and grouping run on a
 * background thread, and the results are swapped in on the UI thread. Two lists are shared state:
 * items, the flat header-and-file list the adapter draws, and fileList, the same files sorted
 * newest first without headers. Each file records the index of its header in items, and selection,
 * deletion and spacing all depend on those indices being kept current.
 */
package com.pw.app.ipcpro.presenter.main.appsetting.album;

import app.datetime.DateFormatUtils;

import app.log.LogUtil;

import threading.ThreadExecUtil;

import util.media.MediaManager;

import sysprops.SystemProps;
import sysprops.StorageDirs;

import app.log2.AppLog;

import app.resource.ResourceUtils;

import app.datetime.CalendarUtils;

import app.fragment.SystemBarUtil;

import com.calviza.shared_ui.dialog.DialogProgressModal;

import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;

import com.pw.app.ipcpro.helper.PermissionPopupHelper;

import com.un.componentax.component.ActivityLauncher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbumViewpager;
import com.pw.app.ipcpro.model.base.item.ModelAlbumDate;
import com.pw.app.ipcpro.model.base.item.ModelAlbumFile;
import com.pw.app.ipcpro.model.base.item.ModelAlbumImage;
import com.pw.app.ipcpro.model.base.item.ModelAlbumItem;
import com.pw.app.ipcpro.model.base.item.ModelAlbumVideo;
import com.pw.app.ipcpro.presenter.main.AdapterAlbumItemList;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.viewholder.VhAppSettingAlbum;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.commonutil.SystemSettingsUtil;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utila.sharefile.ModelMediaUri;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PresenterAppSettingAlbum extends AndroidPresenterBase {
    private static final String TAG = "PresenterAppSettingAlbum";

    VhAppSettingAlbum vh;

    private AdapterAlbumItemList adapter;
    /**
     * This is the same list instance handed to the adapter in initView, so every change to it must
     * be followed by an adapter notify call. It holds ModelAlbumDate headers, each followed by the
     * ModelAlbumFile entries of that date.
     */
    private List<ModelAlbumItem> items;
    private boolean isEditable;
    /**
     * Total of selected files across all groups, kept in step by changeSelectState,
     * checkWholeGroup and clearSelected.
     */
    private int selectedCount;

    /**
     * Newest-first files with no headers; its indices are what the pager receives as the starting
     * position.
     */
    private final List<ModelAlbumFile> fileList = new ArrayList<>();

    /**
     * Set while a reload is in flight so overlapping calls to getFilesProgress return at once; it
     * is cleared from a runnable posted to the UI thread, and volatile so each read sees the
     * latest write.
     */
    private volatile boolean mListInRefresh = false;

    @Override
    public void onInitView() {
        super.onInitView();
        SystemBarUtil.applySystemBarInsets(findViewById(R.id.vDeleteLinearLayout));
        initView();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The observer sits on the host activity's lifecycle, so onResume reloads the album every
        // time the screen returns to the foreground, including after the pager or the settings
        // screen.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override public void onCreate() {
                super.onCreate();
            }
            @Override public void onResume() {
                super.onResume();
                LogUtil.info("[PresenterAppSettingAlbum]onAfterInit() onResume called.");
                updateFileList();
            }
            private void updateFileList() {
                LogUtil.info("[PresenterAppSettingAlbum]updateFileList() called.");
                // On Android 10 and later the list loads with no permission check at all.
                if (SystemProps.isAndroid10OrLater()) {
                    LogUtil.info("[PresenterAppSettingAlbum]updateFileList getFilesProgress, isGeAndroid10.");
                    getFilesProgress();
                    return;
                }

                // 文件读写权限检测
                int permissionCheck = ContextCompat.checkSelfPermission(mFragmentActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED){
                    LogUtil.info("[PresenterAppSettingAlbum]updateFileList permissionCheck state == GRANTED.");
                    getFilesProgress();
                    return;
                }
                LogUtil.info("[PresenterAppSettingAlbum]updateFileList permissionCheck state != GRANTED, state=[" + permissionCheck + "].");
                // Without the permission a confirm/cancel dialog explains why it is needed:
                // confirm starts the request, and cancel closes the whole screen instead of
                // showing an empty album.
                String hintText = ResourceUtils.readString(mFragmentActivity, R.string.str_album_request_storage_permission_content);
                DialogConfirmOrCancel.getInstance()
                        .setContentText(hintText)
                        .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View view) {
                                LogUtil.info("[PresenterAppSettingAlbum]updateFileList onThrottleClick confirm, requestPermission.");
                                requestPermission();
                            }

                            private void requestPermission() {
                                PermissionPopupHelper.requestWithInstructPopup(
                                        mFragmentActivity,
                                        vh.vBack,
                                        new PermissionUtils.FullCallback() {
                                            @Override
                                            public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                                                LogUtil.info("[PresenterAppSettingAlbum]updateFileList requestPermission onDenied.");
                                                // A refusal sends the user to the app's permission
                                                // settings page; coming back resumes the activity,
                                                // and onResume runs this check again.
                                                SystemSettingsUtil.toDetailPermissionSettings(mFragmentActivity);
                                            }

                                            @Override
                                            public void onGranted(@NonNull List<String> granted) {
                                                LogUtil.info("[PresenterAppSettingAlbum]updateFileList requestPermission onGranted.");
                                                // Loads right after the grant rather than waiting
                                                // for the next resume.
                                                getFilesProgress();
                                            }
                                        },
                                        "STORAGE"
                                );
                            }
                        })
                        .setOnCancelEvent(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View view) {
                                LogUtil.info("[PresenterAppSettingAlbum]updateFileList onThrottleClick cancel, exit page.");
                                mFragmentActivity.finish();
                            }
                        })
                        .postShow(mFragmentActivity);

            }
        });

    }

    /**
     * Shows a modal progress dialog and builds a fresh MediaFileListPack off the main thread. On
     * the UI thread it then replaces fileList and items in place, toggles the empty-state view,
     * hands the list to the adapter, closes the dialog and clears mListInRefresh. Calls made while
     * a reload runs are dropped, not queued.
     */
    private void getFilesProgress() {
        AppLog.info("PresenterAppSettingAlbum getFilesProgress - mListInRefresh: " + mListInRefresh);
        if (mListInRefresh) return;
        mListInRefresh = true;
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("GetAlbum", new Runnable() {
            @Override public void run() {
                final MediaFileListPack pack = refreshFileList();

                mFragmentActivity.runOnUiThread(new Runnable() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override public void run() {
                        // The lists are cleared and refilled rather than reassigned because items
                        // is the instance the adapter was built with and fileList is the instance
                        // later passed to the pager.
                        fileList.clear();
                        fileList.addAll(pack.getFileList());

                        items.clear();
                        items.addAll(pack.getItems());

                        if (!fileList.isEmpty()) {
                            vh.vEmptyPhoto.setVisibility(View.GONE);
                        } else {
                            vh.vEmptyPhoto.setVisibility(View.VISIBLE);
                        }

                        adapter.replaceData(items);
                        DialogProgressModal.getInstance().postClose();
                        mListInRefresh = false;
                    }
                });
            }
        });
    }

    /**
     * Result of one background scan. Both lists hold the same file objects, so selection flags set
     * through items are also seen through fileList.
     */
    public static class MediaFileListPack {
        @NonNull private final List<ModelAlbumItem> items;
        @NonNull private final List<ModelAlbumFile> fileList;

        public MediaFileListPack() {
            this.items = new ArrayList<>();
            this.fileList = new ArrayList<>();
        }

        @NonNull
        public List<ModelAlbumFile> getFileList() {
            return fileList;
        }

        @NonNull
        public List<ModelAlbumItem> getItems() {
            return items;
        }

        @NonNull
        @Override
        public String toString() {
            return "MediaFileListPack{" +
                    "items size=" + items.size() +
                    ", fileList size=" + fileList.size() +
                    '}';
        }
    }

    /**
     * Runs on the background thread and fills only a new pack, never the presenter's lists. It
     * queries media under "<album dir>/<user name>/", keeps images and videos, sorts them newest
     * first, then builds the grouped list.
     */
    private MediaFileListPack refreshFileList() {
        MediaFileListPack pack = new MediaFileListPack();
        List<ModelAlbumFile> fileList = pack.getFileList();
        List<ModelAlbumItem> items = pack.getItems();
        
        String bindUserName = AppClient.getInstance().getUserName();
        String directory = String.format("%s/%s/", StorageDirs.getAlbumRelativeDir(mFragmentActivity), bindUserName);

        ModelAlbumFile file;
        // 查询目录下的媒体 Uri
        List<ModelMediaUri> uris = MediaManager.queryMediaFiles(mFragmentActivity, directory);
        // Entries that are neither image nor video are skipped, so fileList can be shorter than
        // uris; the log below prints both sizes.
        for (ModelMediaUri uri : uris) {
            if (uri.isImage()) {
                file = new ModelAlbumImage(uri.getMediaUri());
                file.setTime(uri.getFileTime());
                file.setId(uri.getId()); // 设置媒体 ID
                file.setMimeType(uri.getMimeType()); // 设置 MIME 类型
                fileList.add(file);
            } else if (uri.isVideo()) {
                file = new ModelAlbumVideo(uri.getMediaUri());
                file.setTime(uri.getFileTime());
                file.setId(uri.getId()); // 设置媒体 ID
                file.setMimeType(uri.getMimeType()); // 设置 MIME 类型
                fileList.add(file);
            }
        }

        AppLog.info("PresenterAppSettingAlbum getFilesProgress - relativePath: " + directory + ", uris.size: " + uris.size() + ", fileList.size: " + fileList.size());

        // Sorts descending by time. A new header starts whenever a file's formatted date differs
        // from the previous one's, so this sort is what keeps each date's files together under one
        // header.
        fileList.sort(new Comparator<ModelAlbumFile>() {
            @Override
            public int compare(ModelAlbumFile o1, ModelAlbumFile o2) {
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });

        // Each header's position is items.size() at its creation, which is its own index in items,
        // and every file stores that index as parentPosition. For three files dated A, A, B the
        // result is [A header at 0, file, file, B header at 3, file], with parentPositions 0, 0,
        // 3.
        if (!fileList.isEmpty()) {
            ModelAlbumFile f = fileList.get(0);
            String oldTime = DateFormatUtils.formatSlashDate(f.getTime());
            ModelAlbumDate date = new ModelAlbumDate(items.size(), oldTime, new ArrayList<>());
            date.getFiles().add(f);
            f.setParentPosition(date.getPosition());
            items.add(date);
            items.add(f);
            for (int i = 1; i < fileList.size(); i++) {
                f = fileList.get(i);
                String newTime = DateFormatUtils.formatSlashDate(f.getTime());
                if (!newTime.equals(oldTime)) {
                    oldTime = newTime;
                    date = new ModelAlbumDate(items.size(), oldTime, new ArrayList<>());
                    items.add(date);
                }
                date.getFiles().add(f);
                f.setParentPosition(date.getPosition());
                items.add(f);
            }
        }

        AppLog.info("PresenterAppSettingAlbum getFilesProgress - pack: " + pack);
        return pack;
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vEditLl.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                checkEditable();
            }
        });

        // Order matters here. delete removes rows, then updateParentPosition renumbers headers and
        // parentPositions to the new indices. checkEditable is reached in edit mode, where edit()
        // shows this button, so it leaves edit mode and clears any remaining selection.
        vh.vDelete.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                delete();
                updateParentPosition();
                checkEditable();
            }
        });
    }

    private void initView() {
        // Change animations are off because selection updates call notifyItemChanged on single
        // rows over and over.
        if (vh.vAlbumList.getItemAnimator() != null) {
            ((SimpleItemAnimator)vh.vAlbumList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // items and adapter are created here, and every later reload writes into these same
        // objects.
        items = new ArrayList<>();

        // 定义列数
        int spanCount = 4;
        adapter = new AdapterAlbumItemList(items, spanCount);
        adapter.setOnItemChildClickListener(new OnItemChildViewClickListener());
        adapter.setOnItemClickListener(new OnItemViewClickListener());
        adapter.setOnItemLongClickListener(new OnItemViewLongClickListener());

        vh.vAlbumList.setAdapter(adapter);

        // 使用 GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(mFragmentActivity.getApplicationContext(), spanCount);
        // Header rows (view type 1) span all four columns while images and videos take one cell,
        // so every date starts on a new row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 日期头占满整行，其他项占1列
                int viewType = adapter.getItemViewType(position);
                if (viewType == 1) {
                    return spanCount; // 日期头占满所有列
                }
                return 1; // 其他项占1列
            }
        });

        // 计算装饰器余量，防止列宽不统一但仍旧适配屏幕列数
        int spaceRemain = ScreenUtils.getScreenWidth() % spanCount;
        vh.vAlbumList.addItemDecoration(new SpaceItemDecoration(spanCount, 4, spaceRemain));
        vh.vAlbumList.setLayoutManager(layoutManager);
    }

    public class OnItemChildViewClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        private OnItemChildViewClickListener() {}

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the header's check view reacts, and only in edit mode; the position here is a
            // header row.
            if (isEditable && view.getId() == R.id.album_date_item_check_tv) {
                checkWholeGroup(position, (AppCompatTextView) view);
            }
        }
    }

    public class OnItemViewClickListener implements BaseQuickAdapter.OnItemClickListener {
        private OnItemViewClickListener() {}

        /**
         * View types 2 and 3 are the file rows; taps on headers are ignored. In edit mode a tap
         * toggles selection, otherwise it opens the pager at that file.
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (isEditable) {
                int type = adapter.getItemViewType(position);
                if (type == 2 || type == 3) {
                    changeSelectState(position);
                }
            } else {
                int type = adapter.getItemViewType(position);
                if (type == 2 || type == 3) {
                    enterViewPager(position);
                }
            }
        }
    }

    public class OnItemViewLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
        private OnItemViewLongClickListener() {}

        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            // 只有图片和视频项可以选中，日期头不处理
            int type = adapter.getItemViewType(position);
            // Returning false for headers leaves the long press unconsumed. For files the press
            // enters edit mode if needed and then toggles, so a long press on an already selected
            // file deselects it.
            if (type != 2 && type != 3) return false;
            if (!isEditable) edit();
            changeSelectState(position);
            return true;
        }
    }

    /**
     * Toggles one file and keeps three values in step: the global selectedCount, the header's
     * selectedCount and the header's selected flag, with the header found through the file's
     * parentPosition. The header becomes selected only when its count reaches its number of files.
     * In a group of 3 with 2 selected, selecting the third makes the count 3 and ticks the header;
     * deselecting any file unticks it again.
     */
    private void changeSelectState(int position) {
        ModelAlbumFile file = (ModelAlbumFile) items.get(position);
        ModelAlbumDate date = (ModelAlbumDate) items.get(file.getParentPosition());
        if (file.isSelected()) {
            file.setSelected(false);
            selectedCount -= 1;
            date.setSelectedCount(date.getSelectedCount() - 1);
            if (date.isSelected()) {
                date.setSelected(false);
                adapter.notifyItemChanged(date.getPosition());
            }
        } else {
            file.setSelected(true);
            selectedCount += 1;
            date.setSelectedCount(date.getSelectedCount() + 1);
            if (date.getSelectedCount() == date.getFiles().size()) {
                date.setSelected(true);
                adapter.notifyItemChanged(date.getPosition());
            }
        }

        adapter.notifyItemChanged(position);
    }

    /**
     * Toggles a whole date group. It walks forward from the header until the next header or the
     * end of the list, changing only files whose state differs, and counts them so selectedCount
     * moves by the net change. With 5 files of which 2 were selected, selecting the group adds 3.
     */
    private void checkWholeGroup(int position, AppCompatTextView textView) {
        ModelAlbumDate date = (ModelAlbumDate)items.get(position);
        date.setSelected(!date.isSelected());
        // 记录改变的图片数,后续改变selectedCount使用
        int count = 0;
        if (date.isSelected()) {
            // The check view's label flips between clear and check all to show the next action.
            textView.setText(mFragmentActivity.getString(R.string.str_clear));
            date.setSelectedCount(date.getFiles().size());

            for (int i = position + 1; i < items.size(); i++) {
                ModelAlbumItem item = items.get(i);
                if (item instanceof ModelAlbumDate) break;
                ModelAlbumFile file = (ModelAlbumFile) item;
                if (!file.isSelected()) {
                    file.setSelected(true);
                    adapter.notifyItemChanged(i);
                    count++;
                }
            }
        } else {
            textView.setText(mFragmentActivity.getString(R.string.str_check_all));
            date.setSelectedCount(0);

            for (int i = position + 1; i < items.size(); i++) {
                ModelAlbumItem item = items.get(i);
                if (item instanceof ModelAlbumDate) break;
                ModelAlbumFile file = (ModelAlbumFile) item;
                if (file.isSelected()) {
                    file.setSelected(false);
                    adapter.notifyItemChanged(i);
                    count--;
                }
            }
        }

        selectedCount += count;
    }

    /**
     * Converts a grid position into the file's index in fileList, which has no headers. The loop
     * compares with equals and falls back to 0 if nothing matches. For items [header, f0, f1,
     * header, f2], position 4 maps to index 2.
     */
    private void enterViewPager(int position) {
        ModelAlbumItem item = items.get(position);
        int currentPosition = 0;
        // 遍历所有文件找到之前position的所有文件的个数,即当前图片在List中的位置
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).equals(item)) {
                currentPosition = i;
                break;
            }
        }
        Intent toViewPager = new Intent(mFragmentActivity, ActivityAppSettingAlbumViewpager.class);
        toViewPager.putExtra("currentPosition", currentPosition);
        // The cast holds because fileList is created as an ArrayList. The whole list goes to the
        // pager together with the starting index.
        toViewPager.putExtra("albumFiles", (ArrayList<ModelAlbumFile>) fileList);
        ActivityLauncher.launchIntentForResult((ActivityBase)mFragmentActivity, toViewPager, new IOnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                AppLog.info("[PresenterAppSettingAlbum]onActivityResult() requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
                // Result code 1 from the pager triggers a reload; any other result leaves the list
                // as it is.
                if (resultCode == 1) {
                    // 从ViewPager回来时刷新文件列表以更新状态
                    PresenterAppSettingAlbum.this.getFilesProgress();
                }
            }
        });
    }

    private void checkEditable() {
        if (isEditable) {
            exitEdit();
        } else {
            edit();
        }
    }

    /**
     * setCheckAllState redraws every header so their check views follow the new mode.
     */
    private void edit() {
        isEditable = true;
        adapter.setEditable(true);

        vh.vEdit.setText(mFragmentActivity.getString(R.string.str_done));
        vh.vDelete.setVisibility(View.VISIBLE);
        setCheckAllState();
    }

    /**
     * Selection is cleared before the headers are redrawn, so they draw as unselected.
     */
    public void exitEdit() {
        isEditable = false;
        adapter.setEditable(false);

        vh.vEdit.setText(mFragmentActivity.getString(R.string.str_edit));
        vh.vDelete.setVisibility(View.GONE);
        clearSelected();
        setCheckAllState();
    }

    /**
     * Resets the global and per-header counters and unticks every item, notifying only the rows
     * whose state actually changed.
     */
    private void clearSelected() {
        selectedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ModelAlbumDate) {
                ((ModelAlbumDate) items.get(i)).setSelectedCount(0);
            }
            if (items.get(i).isSelected()) {
                items.get(i).setSelected(false);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Redraws only the header rows, so each header's check view reflects the current edit mode and
     * selection.
     */
    private void setCheckAllState() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ModelAlbumDate) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Walks from the end so that removing a row does not shift the indices still to be visited.
     * Selected files are deleted from the media store when they have a URI, and are removed from
     * both lists. Selected headers, which are only those whose whole group was selected, are
     * removed too. Header positions are left stale, so updateParentPosition must run next.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void delete() {
        // 从后往前删
        for (int i = items.size() - 1; i >= 0; i--) {
            ModelAlbumItem item = items.get(i);
            if (item.isSelected()) {
                if (item instanceof ModelAlbumFile) {
                    ModelAlbumFile altFile = (ModelAlbumFile) item;
                    if (altFile.getImgUri() != null) {
                        MediaManager.deleteMediaById(mFragmentActivity, altFile.getId(), altFile.getMimeType());
                    }
                    fileList.remove(item);
                }
                items.remove(i);
            }
        }

        // A full refresh is used because rows may have disappeared anywhere in the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Re-establishes the index invariant after removals: each header's position becomes its
     * current index, and each file takes the index of the nearest header above it. After removing
     * a fully selected first group, [A header, f, B header, f] becomes [B header, f], and B's
     * position drops from 2 to 0.
     */
    private void updateParentPosition() {
        int currentIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ModelAlbumDate) {
                currentIndex = i;
                ((ModelAlbumDate) item).setPosition(i);
            } else {
                ((ModelAlbumFile) item).setParentPosition(currentIndex);
            }
        }
        if (items.isEmpty()) vh.vEmptyPhoto.setVisibility(View.VISIBLE);
        else vh.vEmptyPhoto.setVisibility(View.GONE);
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Sets spacing for file cells only; header rows get no offset. The decoration reads the
     * presenter's adapter and items to find each cell's column.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int column;
        private final int remainder;
        private final int space;

        /**
         * @param column 列数
         * @param space 项目间距
         * @param remainder 余量
         */
        public SpaceItemDecoration(int column, int space, int remainder) {
            this.space = space;
            this.column = column;
            this.remainder = remainder;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            int type = adapter.getItemViewType(pos);
            if (type == 2 || type == 3) {
                // 计算图片在所处日期中的位置
                int currentColumn = (pos - ((ModelAlbumFile) items.get(pos)).getParentPosition()) % column;
                // 当计算结果为0时，说明是该行的最后一个元素，应该是第column列
                if (currentColumn == 0) {
                    currentColumn = column;
                }

                // With space 4 and 4 columns, uniSpace is 1, so column 1 gets left 0 and right 3,
                // and column 4 gets left 3 and right 0. A remainder of 1 raises column 4's left
                // offset to 4.
                int uniSpace = space / column;
                if (remainder > 0 && currentColumn == column) { // 如果有余量不为零并且该行为最后一列，则给予其余量
                    outRect.left = uniSpace * (currentColumn - 1) + remainder;
                } else {
                    outRect.left = uniSpace * (currentColumn - 1);
                }
                outRect.left = outRect.left;
                outRect.top = outRect.top;
                outRect.right = uniSpace * (column - currentColumn);
                // Each file row also gets the full space below it, while the top offset is left
                // unchanged.
                outRect.bottom = space;
            }
        }
    }
}
