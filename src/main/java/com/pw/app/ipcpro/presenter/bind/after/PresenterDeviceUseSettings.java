/*
 * Runs a device setup screen where the user picks an indoor or outdoor install place and then
 * toggles tags for how the device is used, including one slot for typing a custom tag. initData
 * takes VmDeviceUse from the activity, shows a progress dialog and fills its lists, and
 * onAfterInit asks it for the saved setting. The get-result observer turns that answer into
 * selectDoor, and updateUiByOutdoorTag then highlights the chosen place and passes the matching
 * list to setNewData, which binds each row through convert. The Next button sends the choice back
 * through the view model, and the set-result observer moves liveDataStep forward.
 */
package com.pw.app.ipcpro.presenter.bind.after;

import app.log.LogUtil;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.check.BooleanUtil;
import app.resource.ResourceUtils;
import app.util.collection.ListUtils;

import com.pw.sdk.android.PwSdkVerify;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.dialog.DialogCommonInput;
import com.pw.app.ipcpro.model.device.ModelDeviceUse;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceUseSettings;
import com.pw.app.ipcpro.viewholder.VhItemDeviceUse;
import com.pw.app.ipcpro.viewmodel.bind.after.VmDeviceUse;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;

public class PresenterDeviceUseSettings extends AndroidPresenterBase {

    private static final String TAG = "PresenterDeviceUseSettings";

    private VhDeviceUseSettings vh;
    private VmDeviceUse vmDeviceUse;
    private DialogCommonInput inputDialog;
    /**
     * Row holders cached by position, so holder i backs child i of vUseList. The 7 is only the
     * starting capacity. The cache never shrinks: holders whose views were removed stay here and
     * are added back when a longer list arrives.
     */
    private final ArrayList<VhItemDeviceUse> mVhList = new ArrayList<>(7);
    /**
     * Copy of the list last passed to setNewData. It is cleared on every call, including calls
     * with an empty list.
     */
    private final ArrayList<ModelDeviceUse> mDataList = new ArrayList<>();

    /**
     * A type-1 item, the "add" slot, opens an input dialog, and any earlier dialog is closed first
     * so that inputDialog refers to only one. Any other type just flips its selected state and
     * rebinds.
     */
    private void onUseItemClick(VhItemDeviceUse vh, ModelDeviceUse item) {
        if (item == null) return;

        if (item.getCustomType() == 1) {
            closeInputDialog();
            inputDialog = new DialogCommonInput(mFragmentActivity)
                    .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_add_use))
                    .setRightText(ResourceUtils.readString(mFragmentActivity, R.string.str_save))
                    .setMessage(ResourceUtils.readString(mFragmentActivity, R.string.str_please_input_use))
                    .setConfirmListener(new DialogCommonInput.OnConfirmInputListener() {
                        @Override
                        public boolean onConfirmInputListener(String inputText) {
                            // Returns false on blank input and true once the slot has been filled.
                            String text;
                            if (inputText != null) {
                                text = inputText.trim();
                            } else {
                                text = null;
                            }
                            // StringUtils.isSpace is true for null, empty or whitespace-only text.
                            // For example, "  " trims to "", is rejected here and shows the toast.
                            boolean isEmoji = StringUtils.isSpace(text);
                            if (TextUtils.isEmpty(text) || isEmoji) {
                                ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_please_input_device_use);
                                return false;
                            }

                            // The add slot's own model becomes the custom entry (type 2,
                            // selected), so the list keeps the same number of slots and no add
                            // slot remains until this entry is deleted.
                            item.setCustomType(2);
                            item.setSelected(true);
                            item.setText(text);
                            convert(vh, item);
                            return true;
                        }
                    }).show();
        } else {
            item.setSelected(!item.isSelected());
            convert(vh, item);
            // Selecting changes the background and text colour, so the row is laid out again.
            vh.itemView.requestLayout();
        }
    }

    /**
     * Turns a custom entry back into the add slot (type 1, unselected, text "add"). The slot count
     * stays the same.
     */
    private void onUseItemDeleteClick(@NonNull VhItemDeviceUse vh, ModelDeviceUse item) {
        if (item == null) return;

        item.setCustomType(1);
        item.setSelected(false);
        item.setText("add");
        convert(vh, item);
        vh.itemView.requestLayout();
    }

    /**
     * Rebuilds vUseList from list while reusing cached holders. The order of steps matters: trim
     * extra children first, then place each row at its index, then bind it.
     */
    @MainThread
    private void setNewData(List<ModelDeviceUse> list) {
        mDataList.clear();
        if (ListUtils.isNullOrEmpty(list)) {
            // On null or empty input the children are detached, but their holders stay in mVhList
            // for later reuse.
            vh.vUseList.removeAllViews();
            return;
        }

        mDataList.addAll(list);

        final int size = list.size();
        int childCount = vh.vUseList.getChildCount();
        // For example, with 5 children and a new list of 3, removeViews(3, 2) drops children 3 and
        // 4.
        if (childCount > size) {
            vh.vUseList.removeViews(size, childCount - size);
        }

        LayoutInflater inflater = LayoutInflater.from(mFragmentActivity);
        for (int i = 0; i < size; i++) {
            final ModelDeviceUse item = ListUtils.getOrNull(list, i);

            VhItemDeviceUse vhItem = ListUtils.getOrNull(mVhList, i);
            if (vhItem == null) {
                // Inflated with attachToRoot false so that the view can be added below at a chosen
                // index with flexbox layout params.
                View view = inflater.inflate(R.layout.layout_item_device_use, vh.vUseList, false);
                vhItem = new VhItemDeviceUse(view);
                mVhList.add(vhItem);
            }

            View itemView = vhItem.itemView;
            itemView.setTag(item);
            // A reused holder's view may already be a child. Adding it again would throw, because
            // a View can have only one parent.
            if (vh.vUseList.indexOfChild(itemView) < 0) {
                vh.vUseList.addView(itemView, i,
                        new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            convert(vhItem, item);
        }

        vh.vUseList.requestLayout();
    }

    /**
     * Dismisses the dialog if it is showing and drops the reference. A second call does nothing.
     */
    public void closeInputDialog() {
        if (inputDialog != null) {
            if (inputDialog.isShowing()) inputDialog.dismiss();
            inputDialog = null;
        }
    }

    /**
     * Binds one model to one holder. Because holders are reused across the indoor and outdoor
     * lists, the click listener is set again on each bind so that it captures the current item. A
     * null item is only logged.
     */
    public void convert(@NonNull VhItemDeviceUse vh, ModelDeviceUse item) {
        if (item == null) {
            Logger3.error("[PresenterDeviceUseSettings]convert item = [" + item + "] is null.");
            return;
        }

        vh.itemView.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onUseItemClick(vh, item);
            }
        });

        // custom type: 0 = preset use, 1 = "add" button, 2 = user-entered use
        if (item.getCustomType() == 0) {
            vh.vAdd.setVisibility(View.GONE);
            vh.vTextLayout.setVisibility(View.VISIBLE);
            vh.vDelete.setVisibility(View.GONE);
            // Preset tags show their full text. Custom tags below are cut with an ellipsis to
            // leave room for the delete icon.
            vh.vText.setEllipsize(null);

            if (item.isSelected()) {
                vh.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_selected);
                vh.vText.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                vh.vText.setText(item.getText());
            } else {
                vh.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_normal);
                vh.vText.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_333333));
                vh.vText.setText(item.getText());
            }
        } else if (item.getCustomType() == 1) {
            vh.vTextLayout.setVisibility(View.GONE);
            vh.vAdd.setVisibility(View.VISIBLE);
            vh.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_add);
        } else {
            vh.vAdd.setVisibility(View.GONE);
            vh.vTextLayout.setVisibility(View.VISIBLE);
            vh.vDelete.setVisibility(View.VISIBLE);
            vh.vText.setEllipsize(TextUtils.TruncateAt.END);

            if (item.isSelected()) {
                vh.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_selected);
                vh.vText.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                vh.vText.setText(item.getText());
                vh.vDelete.setImageResource(R.drawable.vector_device_use_delete_white);
            } else {
                vh.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_normal);
                vh.vText.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_333333));
                vh.vText.setText(item.getText());
                vh.vDelete.setImageResource(R.drawable.vector_device_use_delete);
            }
        }

        // The cast requires vText's parent to be a LinearLayout. With the delete icon shown, width
        // 0 and weight 1 make the text fill the space left beside the icon. Otherwise the text
        // wraps its content.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.vText.getLayoutParams();
        if (vh.vDelete.getVisibility() == View.VISIBLE) {
            layoutParams.width = 0;
            layoutParams.weight = 1;

            // Set only when the icon is visible. A holder that showed a custom entry earlier keeps
            // its old listener while the icon is hidden.
            vh.vDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUseItemDeleteClick(vh, item);
                }
            });
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.weight = 0;
        }
        vh.vText.setLayoutParams(layoutParams);
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        // Scoped to the activity, so the same VmDeviceUse instance is shared with anything else
        // that asks the same activity for it.
        vmDeviceUse = new ViewModelProvider(mFragmentActivity).get(VmDeviceUse.class);
        // Closed in the get-result observer once the saved setting arrives.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        vmDeviceUse.initIndoorOutdoorDataList();
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        vmDeviceUse.liveDataNetGetDataResult.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                LogUtil.info(TAG + " liveDataNetGetDataResult.observe aBoolean: " + aBoolean);
                // Cleared after being read so the value is handled only once.
                vmDeviceUse.liveDataNetGetDataResult.clear();
                DialogProgressModal.getInstance().postClose();

                // true maps to outdoor (1) and false to indoor (0). This also sets selectDoor off
                // the unset state that the Next button checks for.
                vmDeviceUse.setSelectDoor(BooleanUtil.isTrue(aBoolean) ? 1 : 0);
                updateUiByOutdoorTag(vmDeviceUse.getSelectDoor());
            }
        });

        vmDeviceUse.liveDataNetSetDataResult.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                LogUtil.info(TAG + " liveDataNetSetDataResult.observe aBoolean: " + aBoolean);
                vmDeviceUse.liveDataNetSetDataResult.clear();

                DialogProgressModal.getInstance().postClose();
                ToastUtils.showShortToast(mFragmentActivity,
                        ResourceUtils.readString(mFragmentActivity,
                                BooleanUtil.isTrue(aBoolean) ? R.string.str_set_success : R.string.str_set_fail));

                // Only success moves the flow on. Style 0 goes to step 2, matching the "Next"
                // label, and other styles go back to step 0, matching "Done".
                if (aBoolean) {
                    if (vmDeviceUse.getDeviceUseStyle() == 0) {
                        vmDeviceUse.liveDataStep.postValue(2);
                    } else {
                        vmDeviceUse.liveDataStep.postValue(0);
                    }
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vmDeviceUse.liveDataStep.postValue(0);
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.error(TAG + " vNext - onThrottleClick getSelectDoor: " + vmDeviceUse.getSelectDoor());
                // A negative selectDoor means no place has been chosen yet, so nothing is sent.
                if (vmDeviceUse.getSelectDoor() < 0) {
                    ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_choose_use);
                    return;
                }

                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                // true means outdoor (selectDoor 1) and false means indoor.
                vmDeviceUse.setDeviceUseSettingData(vmDeviceUse.getSelectDoor() == 1);
            }
        });

        vh.vInDoorLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Rebinds only when the choice actually changes, so repeated taps do not rebuild
                // the list.
                if (vmDeviceUse.getSelectDoor() != 0) {
                    vmDeviceUse.setSelectDoor(0);
                    updateUiByOutdoorTag(0);
                }
            }
        });

        vh.vOutDoorLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (vmDeviceUse.getSelectDoor() != 1) {
                    vmDeviceUse.setSelectDoor(1);
                    updateUiByOutdoorTag(1);
                }
            }
        });

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Its result comes back through liveDataNetGetDataResult, which was observed in
        // initDataEvent.
        vmDeviceUse.getDeviceUseSettingData();

        // On activity destroy, the input dialog and progress dialog are closed and view-model work
        // is cancelled.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                closeInputDialog();
                DialogProgressModal.getInstance().postClose();

                vmDeviceUse.cancelExec();
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onInitView() {
        super.onInitView();

        // The tip is shown only when backlit scene is supported. Its text stays empty until
        // updateUiByOutdoorTag picks the indoor or outdoor wording.
        vh.vBacklitSceneTip.setVisibility(vmDeviceUse.isSupportBacklitScene() ? View.VISIBLE : View.GONE);
        vh.vBacklitSceneTip.setText("");
        if (vmDeviceUse.getDeviceUseStyle() == 0) {
            vh.vNext.setText(R.string.str_next);
        } else {
            vh.vNext.setText(R.string.str_done);
        }
    }

    @SuppressLint("SetTextI18n")
    public void updateUiByOutdoorTag(int selectDoor) {
        if (selectDoor == 1) {
            vh.vOutDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_selected);
            vh.vOutDoorSelected.setVisibility(View.VISIBLE);
            vh.vInDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_normal);
            vh.vInDoorSelected.setVisibility(View.GONE);
            if (vmDeviceUse.isSupportBacklitScene()) {
                vh.vBacklitSceneTip.setText("*" + ResourceUtils.readString(mFragmentActivity, R.string.str_default_close_backlit_scene));
            }

            setNewData(vmDeviceUse.getOutdoorDataList());
        } else if (selectDoor == 0) {
            vh.vOutDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_normal);
            vh.vOutDoorSelected.setVisibility(View.GONE);
            vh.vInDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_selected);
            vh.vInDoorSelected.setVisibility(View.VISIBLE);
            if (vmDeviceUse.isSupportBacklitScene()) {
                vh.vBacklitSceneTip.setText("*" + ResourceUtils.readString(mFragmentActivity, R.string.str_default_open_backlit_scene));
            }

            setNewData(vmDeviceUse.getIndoorDataList());

        } else {
            vh.vOutDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_normal);
            vh.vOutDoorSelected.setVisibility(View.GONE);
            vh.vInDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_normal);
            vh.vInDoorSelected.setVisibility(View.GONE);
            vh.vBacklitSceneTip.setText("");
        }
    }

}
