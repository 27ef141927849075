/*
 * Shows a full-screen dialog where the user picks one image path from the list passed to
 * newInstance, and hands the chosen path to an ICallback on confirm. onCreate turns the paths into
 * ItemData entries with only the first marked selected. onCreateDialog themes the confirm button
 * and the list from the vasCode, builds the adapter over mDataList and wires the handlers. A tap
 * moves the single selection by clearing the old entry, marking the new one and refreshing both
 * rows. Close dismisses the dialog without calling back.
 */
package com.pw.app.ipcpro.component.device.ability;

import app.log2.Logger3;

import app.util.collection.ListUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogTrialSelectImage;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.pw.rv.lm.SafeLinearLayoutManager;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;

public class DialogTrialSelectImage extends PopupDialogFragment {

    public static final String KEY_VAS_CODE = "vas_code";
    public static final String KEY_PATH_LIST = "path_list";

    private static final String TAG = "DialogTrialSelectImage";

    public static DialogTrialSelectImage newInstance(int vasCode, ArrayList<String> pathList) {
        Logger3.debug("[DialogTrialSelectImage]newInstance() code=[" + vasCode
                + "], list=[" + pathList + "']");
        final DialogTrialSelectImage fragment = new DialogTrialSelectImage();
        final Bundle args = fragment.setArgs(R.layout.layout_page_dialog_trial_select_image,
                Gravity.CENTER);
        args.putInt(KEY_VAS_CODE, vasCode);
        args.putStringArrayList(KEY_PATH_LIST, pathList);
        return fragment;
    }

    public interface ICallback {
        void onConfirm(@NonNull DialogTrialSelectImage fragment, String path);
    }

    private VhDialogTrialSelectImage vh;

    /**
     * Read in onCreate; it stays 0 when there are no arguments, because getInt defaults to 0.
     */
    private int mVasCode;
    /**
     * Filled once in onCreate and given to the adapter. The row and confirm handlers read and flip
     * the selected flags here directly.
     */
    private final List<ItemData> mDataList = new ArrayList<>();
    private ICallback mCallback;
    private AdapterTrialSelectImage mAdapter;

    /**
     * One row, holding an image path and whether it is the current choice. It is mutable so the
     * tap handler can move the selection in place.
     */
    public static class ItemData {
        private String path;
        private boolean selected;

        public ItemData(String path, boolean selected) {
            this.path = path;
            this.selected = selected;
        }

        public String getPath() {
            return path;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    @Override
    public void initWindow(@NonNull Window window, int gravity) {
        super.initWindow(window, gravity);
        // A transparent background with MATCH_PARENT in both directions makes the window cover the
        // whole screen.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        ArrayList<String> pathList = null;
        if (arguments != null) {
            pathList = arguments.getStringArrayList(KEY_PATH_LIST);
            mVasCode = arguments.getInt(KEY_VAS_CODE);
        }
        // A missing or empty path list leaves mDataList empty, so nothing is selected and
        // confirming passes a null path.
        if (!ListUtils.isNullOrEmpty(pathList)) {
            for (String path : pathList) {
                mDataList.add(new ItemData(path, false));
            }

            // The first entry starts selected; for example, paths [a, b, c] give the flags true,
            // false, false.
            final ItemData firstData = ListUtils.getOrNull(mDataList, 0);
            if (firstData != null) {
                firstData.setSelected(true);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);

        vh = new VhDialogTrialSelectImage(mView);

        final Context context = getContext();
        // Without a context the dialog is returned with no adapter and no click handlers, and
        // mAdapter stays null.
        if (context == null) {
            Logger3.warn("[DialogTrialSelectImage]onCreateDialog() context is null.");
            return dialog;
        }

        // The theme built from the vasCode supplies the confirm button background and is also
        // passed to the adapter for drawing the rows.
        final DetectAbilityTheme theme = DetectAbilityThemeFactory.create(context, mVasCode);
        vh.vConfirm.setBackgroundResource(theme.getDetectBackgroundRes());

        mAdapter = new AdapterTrialSelectImage(theme, mDataList);
        final SafeLinearLayoutManager lm = new SafeLinearLayoutManager(
                context, RecyclerView.VERTICAL, false);
        vh.vList.setLayoutManager(lm);

        final Drawable drawable = ContextCompat.getDrawable(
                context, R.drawable.shape_device_use_divider);
        if (drawable != null) {
            // 1 is DividerItemDecoration.VERTICAL, which matches the vertical layout manager
            // above.
            final DividerItemDecoration decoration = new DividerItemDecoration(context,
                    1);
            decoration.setDrawable(drawable);
            vh.vList.addItemDecoration(decoration);
        } else {
            Logger3.debug("[DialogTrialSelectImage]onCreateDialog() drawable is null.");
        }
        vh.vList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final ItemData data = ListUtils.getOrNull(mDataList, position);
                Logger3.debug("[DialogTrialSelectImage]onItemClick() i = [" + position
                        + "],data=[" + data + "]");
                // A position outside the list or a tap on the row that is already selected changes
                // nothing.
                if (data == null || data.isSelected()) {
                    return;
                }

                // onCreate selects the first entry and every tap keeps exactly one entry selected,
                // so this scan finds the old choice and clears it. For example, with entry 0
                // selected, tapping row 2 gives from = 0 and the flags false, false, true.
                int from;
                for (from = 0; from < mDataList.size(); ++from) {
                    final ItemData itemData = mDataList.get(from);
                    if (itemData.isSelected()) {
                        itemData.setSelected(false);
                        break;
                    }
                }
                data.setSelected(true);

                Logger3.debug("[DialogTrialSelectImage]onItemClick() "
                        + "select from=[" + from + "],to=[" + position + "].");

                // Only the old and new rows are redrawn, not the whole list.
                mAdapter.notifyItemChanged(from);
                mAdapter.notifyItemChanged(position);
            }
        });

        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[DialogTrialSelectImage]onThrottleClick() vClose.");
                dismissAllowingStateLoss();
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[DialogTrialSelectImage]onThrottleClick() vConfirm.");
                // The dialog is dismissed before the callback, and the callback receives this
                // fragment along with the path.
                dismissAllowingStateLoss();

                if (mCallback != null) {
                    // The path stays null when no entry is selected. With a single selection the
                    // loop finds at most one match.
                    String path = null;
                    for (ItemData data : mDataList) {
                        if (data.isSelected()) {
                            path = data.getPath();
                        }
                    }
                    Logger3.debug("[DialogTrialSelectImage]onThrottleClick() vConfirm "
                            + "path=[" + path + "].");
                    mCallback.onConfirm(DialogTrialSelectImage.this, path);
                }
            }
        });

        return dialog;
    }

    public DialogTrialSelectImage setCallback(ICallback callback) {
        mCallback = callback;
        return this;
    }
}
