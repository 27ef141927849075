/*
 * Shows the signed-in user's locally stored images and videos as a grid grouped under date
 * headers, newest first, with an edit mode for selecting and deleting them. A load is started by a
 * successful capture event or by the first switch to tab "1". The load queries the media files off
 * the UI thread, sorts them, and builds one flat list in which each date header is followed by its
 * files. It then swaps that list into the adapter's list on the UI thread. Selection logic relies
 * on each file storing the index of its header in that list, so updateParentPosition must run
 * after rows are removed.
 */
package com.pw.app.ipcpro.presenter.main.appsetting.album;

import app.datetime.DateFormatUtils;

import app.datetime.CalendarUtils;
import app.livedata.BooleanLiveValue;
import app.log2.Logger3;
import app.resource.ResourceUtils;
import sysprops.StorageDirs;
import sysprops.SystemProps;
import threading.ThreadExecUtil;
import util.media.MediaManager;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbumViewpager;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.base.item.ModelAlbumDate;
import com.pw.app.ipcpro.model.base.item.ModelAlbumFile;
import com.pw.app.ipcpro.model.base.item.ModelAlbumImage;
import com.pw.app.ipcpro.model.base.item.ModelAlbumItem;
import com.pw.app.ipcpro.model.base.item.ModelAlbumVideo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.presenter.main.AdapterAlbumItemList;
import com.pw.app.ipcpro.viewholder.VhNoNetAlbum;
import com.pw.app.ipcpro.viewmodel.main.VmNoNetLogin;
import com.pw.app.ipcpro.widget.NpaGridLayoutManager;
import com.pw.sdk.android.account.AccountClient;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utila.sharefile.ModelMediaUri;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能描述: 无网络相册
 */
public class PresenterNoNetAlbum extends AndroidPresenterBase {
    /**
     * Used as a log prefix and joined directly to the message text, with no separator.
     */
    private static String TAG = "PresenterNoNetAlbum";
    VhNoNetAlbum vh;
    /**
     * Obtained with the activity as scope in initData, so it shares its liveDataCurrentTab with
     * whatever else uses this activity's VmNoNetLogin.
     */
    VmNoNetLogin mVmActivity;

    /**
     * Built in initView over the same items instance, which is why loads refill items in place
     * with clear/addAll instead of assigning a new list.
     */
    private AdapterAlbumItemList adapter;
    /**
     * Flat adapter data: each ModelAlbumDate header is followed by its ModelAlbumFile entries, and
     * an item's index here is its adapter position.
     */
    private List<ModelAlbumItem> items;
    // list that contain all items of the album
    private List<ModelAlbumFile> fileList = new ArrayList<>();
    // Is currently in a editable state?
    private boolean isEditable;
    // how many pictures in total are selected
    private int selectedCount;
    /**
     * Flipped on the first arrival of tab "1", so that tab triggers a load only once; later
     * reloads come from capture events or the viewer's result.
     */
    public boolean isFirstInit = false;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        mVmActivity = new ViewModelProvider(mFragmentActivity).get(VmNoNetLogin.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        DataRepoPlay.getInstance().liveDataCapture.observe(mFragmentActivity, new ObserverCheck<BooleanLiveValue>() {
            // Last handled version; a value whose version equals it is ignored, so a repeat
            // delivery of the same capture result does not reload, and a value with version 0 is
            // never handled.
            long versionId = 0;

            @Override
            public void onChangeWithCheck(@NonNull BooleanLiveValue liveValue) {
                long _versionId = liveValue.getVersion();
                if (versionId != _versionId) {
                    versionId = _versionId;
                    boolean succ = liveValue.isEnabled();
                    // Only a successful capture (enabled value) reloads the album.
                    if (succ) {
                        loadUserFiles();
                    }
                }
            }
        });

        mVmActivity.liveDataCurrentTab.observe(mFragmentActivity, new Observer<String>() {
            @Override
            public void onChanged(String tabType) {
                if (tabType.equals("1") && !isFirstInit) {
                    isFirstInit = true;
                    loadUserFiles();
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        initView();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void initViewEvent() {
        vh.vEditLl.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                checkEditable();
            }
        });
        vh.vDelete.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                delete();
                updateParentPosition();
                checkEditable();
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        ((SimpleItemAnimator)vh.vAlbumList.getItemAnimator()).setSupportsChangeAnimations(false);

        // Created empty before the adapter so the adapter and every later load work on this one
        // instance.
        items = new ArrayList<>();
        adapter = new AdapterAlbumItemList(items, SPAN_COUNT);

        adapter.setOnItemChildClickListener(new PresenterNoNetAlbum.OnItemChildViewClickListener());
        adapter.setOnItemClickListener(new PresenterNoNetAlbum.OnItemViewClickListener());
        adapter.setOnItemLongClickListener(new PresenterNoNetAlbum.OnItemViewLongClickListener());

        vh.vAlbumList.setAdapter(adapter);

        GridLayoutManager gridLayoutManager = new NpaGridLayoutManager(mFragmentActivity.getApplicationContext(), SPAN_COUNT);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Date headers take all 4 columns, so each date starts a new row; files take one
                // cell each. Example: a header with 5 files gives a header row, a row of 4 and a
                // row of 1.
                return adapter.getItemViewType(position) != DATE_TYPE ? 1 : SPAN_COUNT;
            }
        });
        // Pixels left over when the screen width is split into 4 columns, e.g. 1082 % 4 = 2; the
        // decoration adds it to the left offset of fourth-column cells.
        int remainder = ScreenUtils.getScreenWidth() % SPAN_COUNT;
        vh.vAlbumList.addItemDecoration(new PresenterNoNetAlbum.SpaceItemDecoration(SPAN_COUNT, 4, remainder));
        vh.vAlbumList.setLayoutManager(gridLayoutManager);
    }

    /**
     * 加载设备文件
     */
    private void loadUserFiles() {
        // On Android 10 and later no storage permission is requested here; on older versions an
        // explanatory popup asks for "STORAGE" first.
        if (SystemProps.isAndroid10OrLater()) {
            getFilesProgress();
        } else {
            PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vEdit, new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    PresenterNoNetAlbum.this.getFilesProgress();
                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    // Denying storage closes the hosting activity instead of showing an empty
                    // album.
                    PresenterNoNetAlbum.this.mFragmentActivity.finish();
                }
            }, "STORAGE");
        }
    }

    /**
     * 查找文件时弹出加载动画
     */
    private void getFilesProgress() {
        // Shown before the background work starts and closed by postClose after getFiles returns.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        // getFiles() runs on a background thread. The lists are swapped in and the adapter refreshed
        // on the UI thread, and the progress dialog is closed through its own post call.
        ThreadExecUtil.executeBackground("GetAlbum", new Runnable() {
            @Override
            public void run() {
                getFiles();
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Queued after the swap that getFiles posts, and both go to the UI thread
                        // in order, so this runs on the already refilled list.
                        adapter.notifyDataSetChanged();
                    }
                });
                // Runs on the background thread as soon as the UI updates are queued, without
                // waiting for them to execute.
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * 加载设备文件
     */
    private void getFiles() {
        // This is built fresh on every load, so repeated loads do not accumulate files.
        final List<ModelAlbumFile> fileList = new ArrayList<>();


        // Files are read from a per-user folder, "<appDir>/<local user name>/", so each account
        // sees only its own captures.
        final String fileDir = String.format("%s/%s/", StorageDirs.getAppDir(mFragmentActivity), AccountClient.getLocalUserName());
        // Entries that are neither image nor video are skipped by the loop below.
        List<ModelMediaUri> fileList1 = MediaManager.queryMediaFiles(mFragmentActivity, fileDir);
        for (ModelMediaUri mediaUri : fileList1) {
            if (mediaUri.isImage()) {
                // Time, id and mime type are copied for both kinds: time drives sorting and
                // grouping, and id plus mime type are what delete passes to MediaManager.
                ModelAlbumFile imageFile = new ModelAlbumImage(mediaUri.getMediaUri());
                imageFile.setTime(mediaUri.getFileTime());
                imageFile.setId(mediaUri.getId());
                imageFile.setMimeType(mediaUri.getMimeType());
                fileList.add(imageFile);
            } else if (mediaUri.isVideo()) {
                ModelAlbumFile imageFile = new ModelAlbumVideo(mediaUri.getMediaUri());
                imageFile.setTime(mediaUri.getFileTime());
                imageFile.setId(mediaUri.getId());
                imageFile.setMimeType(mediaUri.getMimeType());
                fileList.add(imageFile);
            }
        }

        Logger3.debug(TAG + "ModelAlbumFile : " + fileList.toString());
        /* make sure the fileList is sorted, newest first. */
        Collections.sort(fileList, new Comparator<ModelAlbumFile>() {
            @Override
            public int compare(ModelAlbumFile f0, ModelAlbumFile f1) {
                // Returns 1 when f0 is older, which puts newer files first; e.g. times 100 and 200
                // sort as 200, 100. Equal times return 0, and Collections.sort is stable, so such
                // files keep their query order.
                if (f0.getTime() < f1.getTime()) {
                    return 1;
                } else if (f0.getTime() > f1.getTime()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        // Built locally off the UI thread and copied into the field only inside the UI runnable
        // below.
        final List<ModelAlbumItem> items = new ArrayList<>();

        // 显示多少个日期的相片
        ModelAlbumDate currentDate;
        // With no files, items stays empty and the grid is cleared.
        if (fileList.size() > 0) {
            ModelAlbumFile albumFile = fileList.get(0);
            // Files are grouped by this formatted date string; the sort keeps files with the same
            // string next to each other, so one pass is enough.
            String _lastDate = DateFormatUtils.formatSlashDate(albumFile.getTime());
            // A header's position is its index in items, taken before it is added. Example: 3
            // files on day A and 2 on day B give header A at 0, files at 1 to 3, header B at 4,
            // files at 5 and 6, and those last two get parentPosition 4.
            currentDate = new ModelAlbumDate(items.size(), _lastDate, new ArrayList<>());
            currentDate.getFiles().add(albumFile);
            albumFile.setParentPosition(currentDate.getPosition());
            items.add(currentDate);
            items.add(albumFile);
            for (int i = 1; i < fileList.size(); i++) {
                albumFile = fileList.get(i);
                String date = DateFormatUtils.formatSlashDate(albumFile.getTime());
                // A new header is opened only when the date string changes; otherwise the file
                // joins currentDate.
                if (!date.equals(_lastDate)) {
                    currentDate = new ModelAlbumDate(items.size(), date, new ArrayList<>());
                    items.add(currentDate);
                    _lastDate = date;
                }
                currentDate.getFiles().add(albumFile);
                albumFile.setParentPosition(currentDate.getPosition());
                items.add(albumFile);
            }
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ModelAlbumDate) {
            }
        }
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The qualified names are needed because local lists shadow the fields; the fields
                // are refilled in place so the adapter keeps the same reference.
                PresenterNoNetAlbum.this.fileList.clear();
                PresenterNoNetAlbum.this.fileList.addAll(fileList);
                PresenterNoNetAlbum.this.items.clear();
                PresenterNoNetAlbum.this.items.addAll(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Toggles one file and keeps three counts in step: the global selectedCount, the header's
     * selectedCount and the header's selected flag. The header is found through the file's
     * parentPosition, so that index must match the current items. Example: a header with 3 files
     * and 2 selected; selecting the third makes the count 3, equal to the file count, so the
     * header becomes selected.
     */
    private void changeSelectState(int position) {
        ModelAlbumFile child = (ModelAlbumFile) items.get(position);
        ModelAlbumDate parent = (ModelAlbumDate)items.get(child.getParentPosition());
        if (child.isSelected()) {
            child.setSelected(false);
            selectedCount--;
            parent.setSelectedCount(parent.getSelectedCount() - 1);
            if (parent.isSelected()) {
                parent.setSelected(false);
                // The header row is redrawn only when its flag actually flips.
                adapter.notifyItemChanged(parent.getPosition());
            }
        } else {
            child.setSelected(true);
            selectedCount += 1;
            int selectCount = parent.getSelectedCount() + 1;
            parent.setSelectedCount(selectCount);
            if (parent.getSelectedCount() == parent.getFiles().size()) {
                parent.setSelected(true);
                adapter.notifyItemChanged(parent.getPosition());
            }
        }
        // The toggled file row is always redrawn.
        adapter.notifyItemChanged(position);
    }

    // when click item
    public class OnItemViewClickListener implements BaseQuickAdapter.OnItemClickListener {
        /**
         * Private, so instances are made only inside this class, in initView.
         */
        private OnItemViewClickListener() {}

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // In edit mode a tap on an image or video toggles its selection; otherwise it opens
            // the viewer. Taps on header rows do nothing in either mode.
            if (isEditable) {
                // 点击内容
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == IMAGE_TYPE || itemViewType == VIDEO_TYPE) {
                    changeSelectState(position);
                }
            } else {  // if is not in editable state
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == IMAGE_TYPE || itemViewType == VIDEO_TYPE) {
                    enterViewPager(position);
                }
            }
        }
    }

    // 编辑
    private void edit() {
        // setCheckAllState redraws every header so its check-all control reflects the new mode.
        isEditable = true;
        adapter.setEditable(true);
        vh.vEdit.setText(mFragmentActivity.getString(R.string.str_done));
        vh.vDelete.setVisibility(View.VISIBLE);
        setCheckAllState();
    }

    // 完成
    public void exitEdit() {
        isEditable = false;
        adapter.setEditable(false);
        vh.vEdit.setText(mFragmentActivity.getString(R.string.str_edit));
        vh.vDelete.setVisibility(View.GONE);
        // Selection is cleared before the headers are redrawn, so they show no leftover checked
        // state.
        clearSelected();
        setCheckAllState();
    }

    // 点击进入编辑模式
    private void checkEditable() {
        if (isEditable) {
            exitEdit();
        } else {
            edit();
        }
    }

    /**
     * Toggles a whole date group. It walks forward from the header until the next header or the
     * end, changing only files whose state differs. _selectedCount holds just that delta. Example:
     * a group of 4 with 1 selected; checking it changes 3 files, so selectedCount grows by 3 and
     * the header count becomes 4.
     */
    private void checkWholeGroup(int position, AppCompatTextView textView) {
        ModelAlbumDate albumDate = (ModelAlbumDate) items.get(position);
        albumDate.setSelected(!albumDate.isSelected());
        int _selectedCount = 0;
        if (albumDate.isSelected()) {
            // The tapped view's text is switched directly; the header row itself is not
            // re-notified here.
            textView.setText(mFragmentActivity.getString(R.string.str_clear));
            albumDate.setSelectedCount(albumDate.getFiles().size());
            for (int i = position + 1; i < items.size(); i++) {
                ModelAlbumItem albumDetail = items.get(i);
                if (!(albumDetail instanceof ModelAlbumDate)) {
                    ModelAlbumFile child = (ModelAlbumFile) albumDetail;
                    if (!child.isSelected()) {
                        child.setSelected(true);
                        adapter.notifyItemChanged(i);
                        _selectedCount++;
                    }
                } else {
                    // The next header ends the current group.
                    break;
                }
            }
        } else {
            textView.setText(mFragmentActivity.getString(R.string.str_check_all));
            albumDate.setSelectedCount(0);
            for (int i = position + 1; i < items.size(); i++) {
                ModelAlbumItem albumDetail = items.get(i);
                if (!(albumDetail instanceof ModelAlbumDate)) {
                    ModelAlbumFile child = (ModelAlbumFile) albumDetail;
                    if (child.isSelected()) {
                        child.setSelected(false);
                        adapter.notifyItemChanged(i);
                        _selectedCount--;
                    }
                } else {
                    break;
                }
            }
        }
        selectedCount += _selectedCount;
    }

    public class OnItemViewLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
        private OnItemViewLongClickListener() {}

        /**
         * Long press enters edit mode if needed, and on a file also toggles its selection; on a
         * header it only enters edit mode. Returning true consumes the long press.
         */
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            if (!isEditable) {
                edit();
            }
            if (items.get(position) instanceof ModelAlbumFile) {
                changeSelectState(position);
            }
            return true;
        }
    }

    // 全选点击事件
    public class OnItemChildViewClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        private OnItemChildViewClickListener() {}

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if(isEditable){
                // Only the header's check-all text view acts, and only in edit mode.
                if (view.getId() == R.id.album_date_item_check_tv) {
                    checkWholeGroup(position, (AppCompatTextView) view);
                }
            }
        }
    }

    private void delete() {
        // Walks backwards so removing index i does not shift the indices still to be visited.
        // Selected headers are removed along with selected files; a header stays while any of its
        // files is unselected.
        for (int i = items.size() - 1; i >= 0; i--) {
            ModelAlbumItem item = items.get(i);
            if (item.isSelected()) {
                if (item instanceof ModelAlbumFile) {
                    ModelAlbumFile albumFile = (ModelAlbumFile)item;
                    // Files without an image URI are only dropped from the lists, with no media
                    // deletion.
                    if (((ModelAlbumFile) item).getImgUri() != null) {
                        MediaManager.deleteMediaById(mFragmentActivity, albumFile.getId(), albumFile.getMimeType());
                    }
                    fileList.remove(item);
                }
                items.remove(i);
            }
        }
        // A full refresh, because removals shift many positions; header and parent positions are
        // still stale until updateParentPosition runs.
        adapter.notifyDataSetChanged();
    }

    private void enterViewPager(int position) {
        ModelAlbumItem currentItem = items.get(position);
        int currentCount = 0;
        // Maps the tapped adapter position to an index in the header-free fileList via equals,
        // defaulting to 0 if nothing matches. Example: items [header, f0, f1, header, f2] with a
        // tap at 4 give index 2.
        for (int i = 0; i < fileList.size(); i++) { //拿到点击的索引
            if (fileList.get(i).equals(currentItem)) {
                currentCount = i;
                break;
            }
        }
        Intent intent =new Intent(mFragmentActivity, ActivityAppSettingAlbumViewpager.class);
        intent.putExtra("currentPosition", currentCount);
        // The whole file list is passed so the viewer can page through all files starting at
        // currentPosition.
        intent.putExtra("albumFiles", (ArrayList<ModelAlbumFile>)fileList);
        ActivityLauncher.launchIntentForResult((ActivityBase)mFragmentActivity, intent, new IOnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A result code of 1 reloads everything from storage; any other result leaves the
                // grid as it is.
                if (resultCode == 1) {
                    getFilesProgress();
                }
            }
        });
    }

    /**
     * Only header rows are redrawn; file rows are refreshed individually elsewhere.
     */
    private void setCheckAllState() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ModelAlbumDate) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    private void clearSelected() {
        // The global count is reset here, along with header counts and the selected flags.
        selectedCount = 0;
        // Both headers and files lose their selected flag, and header counts are zeroed, so no
        // count outlives edit mode.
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
     * Rebuilds the indices that changeSelectState, checkWholeGroup and the decoration rely on
     * after rows are removed. Each header gets its current index, and each following file gets
     * that index as parentPosition. Example: if rows 0 to 3 (a header and its files) are deleted,
     * the old header at 4 becomes 0, and its files point to 0.
     */
    private void updateParentPosition() {
        int parentPosition = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ModelAlbumDate) {
                ((ModelAlbumDate) items.get(i)).setPosition(i);
                parentPosition = i;
            } else {
                ((ModelAlbumFile) items.get(i)).setParentPosition(parentPosition);
            }
        }
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * View type values compared against adapter.getItemViewType throughout this class.
     */
    private static final int SPAN_COUNT = 4;
    private static final int DATE_TYPE = 1;
    private static final int IMAGE_TYPE = 2;
    private static final int VIDEO_TYPE = 3;

    /**
     * Gives each image or video cell its offsets from its column within the date group; headers
     * get none.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int column;
        private int space;
        private int remainder;

        public SpaceItemDecoration(int column, int space, int remainder) {
            this.space = space;
            this.column = column;
            this.remainder = remainder;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int itemPosition = parent.getChildAdapterPosition(view);
            int viewType = adapter.getItemViewType(itemPosition);
            if (viewType != IMAGE_TYPE && viewType != VIDEO_TYPE) {
                return;
            }

            // Despite the name, this is the file's 1-based index inside its group, valid because
            // each header starts a new row. Example: header at 4 and item at 9 give 5, 5 % 4 = 1,
            // so column 1; item 8 gives 4 % 4 = 0, which maps to column 4.
            int parentPosition = itemPosition - ((ModelAlbumFile) items.get(itemPosition)).getParentPosition();

            int currentItemColumn = parentPosition % column;
            if (currentItemColumn == 0) {
                currentItemColumn = column;
            }
            // Theme dimension resolved on every call; it is added to the left and top and
            // subtracted from the right and bottom.
            int marginBottom = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_edge_small);

            // With space 4 and 4 columns, side is 1 pixel per column step.
            int side = space / column;
            if (remainder > 0 && currentItemColumn == column) {
                // Only the fourth column absorbs the width remainder. Example: column 4 with
                // remainder 2 gives a left of 1*3 + 2 = 5 before the margin.
                outRect.left = side * (currentItemColumn - 1) + remainder;
            } else {
                outRect.left = side * (currentItemColumn - 1);
            }
            outRect.left += marginBottom;
            outRect.top += marginBottom;
            // Example: column 2 gives a right of 1*(4-2) - margin and a left of 1*1 + margin, so
            // the split between neighbouring cells stays the same.
            outRect.right = side * (column - currentItemColumn) - marginBottom;//中间宽度为间隔
            outRect.bottom = space - marginBottom;
        }
    }
}
