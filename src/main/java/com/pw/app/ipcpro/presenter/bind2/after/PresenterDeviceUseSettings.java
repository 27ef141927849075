/*
 * Runs the device-use settings step, where the user picks indoor or outdoor placement and marks
 * use tags for the device. The view model loads the saved choice, and its result observer calls
 * updateUiByOutdoorTag, which feeds the matching tag list to setNewData, which binds each tag
 * through convert. Tag taps either toggle selection or open an input dialog that turns the "add"
 * slot into a custom tag, and the delete icon turns it back. Pressing next sends the
 * indoor/outdoor choice to the view model and its result observer moves liveDataStep on. A
 * progress modal stays up from each request until its result arrives, and all view-model access
 * relies on initData having assigned vmDeviceUse first.
 */
package com.pw.app.ipcpro.presenter.bind2.after;

import app.log2.AppLog;

import collection.CollectionUtil;

import LogUtil.Logger;

import app.resource.ResourceStrings;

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

import com.blankj.utilcode.util.StringUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ipc360home.R;
import com.calviza.common.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.model.device.ModelDeviceUse;
import com.pw.app.ipcpro.viewholder.VhDeviceUseSettings;
import com.pw.app.ipcpro.viewholder.VhItemDeviceUse;
import com.pw.app.ipcpro.viewmodel.bind2.after.VmDeviceUse;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.dialog.DialogCommonInput;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;

public class PresenterDeviceUseSettings extends PresenterAndroidBase {


    private static final String TAG = "PresenterDeviceUseSettings";

    /**
     * Holders are reused by index across list swaps and are never removed, so this list only grows
     * to the longest list shown; seven is just the starting capacity.
     */
    private final ArrayList<VhItemDeviceUse> mVhList = new ArrayList<>(7);

    private final ArrayList<ModelDeviceUse> mDataList = new ArrayList<>();

    private VhDeviceUseSettings vh;

    private VmDeviceUse vmDeviceUse;


    /**
     * Handles a tap on one tag. customType 1 is the "add" slot and opens a text-input dialog,
     * while any other type flips the selected flag and rebinds in place.
     */
    private void onUseItemClick(VhItemDeviceUse vh, ModelDeviceUse data) {

        if (data == null) {
            return;
        }
        if (data.getCustomType() == 1) {

            // Dismisses any dialog still held, so only one input dialog is open at a time.
            closeInputDialog();

            inputDialog = new DialogCommonInput(mFragmentActivity)
                    .setTitleText(ResourceStrings.getString(mFragmentActivity, R.string.str_add_use))
                    .setRightButtonText(ResourceStrings.getString(mFragmentActivity, R.string.str_save))
                    .setInputHintText(ResourceStrings.getString(mFragmentActivity, R.string.str_please_input_use))
                    .setRightButtonClickListener(new DialogCommonInput.OnConfirmInputListener() {
                        @Override
                        public boolean onConfirmInputListener(String content) {
                            // The trimmed value is checked, so input such as "  " becomes "" and
                            // is refused, while " Garage " is stored as "Garage".
                            String value = null;
                            if (content != null) {
                                value = content.trim();
                            }

                            boolean valueEmpty = StringUtils.isSpace(value);
                            // Input that is null, blank after trimming, or flagged by
                            // StringUtils.isSpace is refused with a toast, and false is returned.
                            if (TextUtils.isEmpty(value) || valueEmpty) {
                                ToastUtil.showImmediately(mFragmentActivity, R.string.str_please_input_device_use);
                                return false;
                            }


                            // Accepted text turns the slot into a custom tag (type 2), selected,
                            // which convert then draws with a delete icon and an end ellipsis.
                            data.setCustomType(2);
                            data.setSelected(true);//TODO 添加后选中？
                            data.setText(value);

                            convert(vh, data);

                            return true;
                        }
                    })
                    .buildShowDialog();

        } else {
            //选中/取上次选择
            data.setSelected(!data.isSelected());
            convert(vh, data);
            // A relayout is requested because rebinding can change the tag's width, for example
            // when the text or the delete icon appears.
            vh.itemView.requestLayout();
        }
    }

    /**
     * Reverts a custom tag to the unselected "add" slot (type 1) with text "add", the reverse of
     * the dialog path in onUseItemClick.
     */
    private void onUseItemDeleteClick(@NonNull VhItemDeviceUse vh, ModelDeviceUse data) {
        if (data == null) {
            return;
        }
        data.setCustomType(1);
        data.setSelected(false);
        data.setText("add");

        convert(vh, data);
        vh.itemView.requestLayout();
    }

    /**
     * Rebuilds the tag views in vUseList from the given list, reusing holders by position. The
     * local variable vh shadows the screen holder field, so this.vh is used for the container.
     */
    @MainThread
    private void setNewData(List<ModelDeviceUse> data) {
        mDataList.clear();
        // A null or empty list clears every tag view and stops there, leaving mVhList holders
        // detached for later reuse.
        if (CollectionUtil.isEmpty(data)) {
            vh.vUseList.removeAllViews();
            return;
        }

        mDataList.addAll(data);

        final int size = data.size();
        int childCount = vh.vUseList.getChildCount();
        // Removes surplus views from the end. With 5 children and 3 new items, removeViews(3, 2)
        // drops the last two.
        if (childCount > size) {
            vh.vUseList.removeViews(size, childCount - size);
        }

        LayoutInflater layoutInflater = LayoutInflater.from(mFragmentActivity);

        for (int i = 0; i < size; i++) {
            ModelDeviceUse value = CollectionUtil.get(data, i);

            // CollectionUtil.get returns null here once i passes the holders made so far, so a new
            // item view is inflated without attaching it, and the view is added just below.
            VhItemDeviceUse vh = CollectionUtil.get(mVhList, i);
            if (vh == null) {
                View itemView = layoutInflater.inflate(R.layout.layout_item_device_use, this.vh.vUseList, false);
                vh = new VhItemDeviceUse(itemView);
                mVhList.add(vh);
            }

            View itemView = vh.itemView;

            itemView.setTag(value);

            // A reused holder whose view was trimmed off earlier is no longer a child, so it is
            // re-added at position i with wrap-content flexbox params.
            int indexOfChild = this.vh.vUseList.indexOfChild(itemView);
            if (indexOfChild < 0) {
                this.vh.vUseList.addView(itemView, i, new FlexboxLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            convert(vh, value);
        }


        //更新属性新
        this.vh.vUseList.requestLayout();
    }


    /**
     * Holds the current input dialog so that closeInputDialog can dismiss it on a new add tap or
     * on destroy.
     */
    private DialogCommonInput inputDialog;
    void closeInputDialog() {
        if (inputDialog != null) {
            if (inputDialog.isShowing()) {
                inputDialog.dismissDialog();
            }

            inputDialog = null;
        }
    }

    /**
     * Draws one tag from its model and rebinds the click listener every time. A holder reused for
     * a different list then calls back with the new item rather than the one it first showed.
     */
    protected void convert(@NonNull VhItemDeviceUse helper, ModelDeviceUse item) {
        if (item == null) {
            AppLog.log("[PresenterDeviceUseSettings]convert item = [" + item + "] is null.");
            return;
        }


        helper.itemView.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onUseItemClick(helper, item);
            }
        });


        // Type 0 is a preset tag: text with no delete icon and no ellipsis, and white text on the
        // selected background or dark text on the normal one.
        if (item.getCustomType() == 0) {
            helper.vAdd.setVisibility(View.GONE);
            helper.vTextLayout.setVisibility(View.VISIBLE);
            helper.vDelete.setVisibility(View.GONE);

            helper.vText.setEllipsize(null);
            if (item.isSelected()) {
                helper.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_selected);
                helper.vText.setTextColor(ResourceStrings.getColor(mFragmentActivity, R.color.color_white));
                helper.vText.setText(item.getText());
            } else {
                helper.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_normal);
                helper.vText.setTextColor(ResourceStrings.getColor(mFragmentActivity, R.color.color_333333));
                helper.vText.setText(item.getText());
            }
        } else if (item.getCustomType() == 1) {
            // Type 1 only hides the text and shows the add icon and add background; vDelete
            // visibility is left as it was.
            helper.vTextLayout.setVisibility(View.GONE);
            helper.vAdd.setVisibility(View.VISIBLE);

            helper.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_add);
        } else {
            // Any other type, 2 as set by the dialog, is a custom tag with a delete icon whose
            // tint follows the selected state.
            helper.vAdd.setVisibility(View.GONE);
            helper.vTextLayout.setVisibility(View.VISIBLE);
            helper.vDelete.setVisibility(View.VISIBLE);

            helper.vText.setEllipsize(TextUtils.TruncateAt.END);
            if (item.isSelected()) {
                helper.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_selected);
                helper.vText.setTextColor(ResourceStrings.getColor(mFragmentActivity, R.color.color_white));
                helper.vText.setText(item.getText());
                helper.vDelete.setImageResource(R.drawable.vector_device_use_delete_white);
            } else {
                helper.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_normal);
                helper.vText.setTextColor(ResourceStrings.getColor(mFragmentActivity, R.color.color_333333));
                helper.vText.setText(item.getText());
                helper.vDelete.setImageResource(R.drawable.vector_device_use_delete);
            }
        }

        // 有删除按钮时文本占满剩余宽度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.vText.getLayoutParams();
        // A visible delete icon also gets its click listener here, so the icon always deletes the
        // item bound last.
        if (helper.vDelete.getVisibility() == View.VISIBLE) {
            // Width 0 with weight 1 caps the text at the space left beside the icon, which lets
            // the END ellipsis shorten long custom text.
            layoutParams.width = 0;
            layoutParams.weight = 1;

            helper.vDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUseItemDeleteClick(helper, item);
                }
            });
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.weight = 0;
        }

        helper.vText.setLayoutParams(layoutParams);
    }


    //----------------------------------------------------------------------------------------------
    //region 初始化UI

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        // The view model is scoped to the activity, so other screens of the same activity get this
        // same instance.
        vmDeviceUse = new ViewModelProvider(mFragmentActivity).get(VmDeviceUse.class);

        // The progress modal shown here is closed by the liveDataNetGetDataResult observer.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        vmDeviceUse.initIndoorOutdoorDataList();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        //region 获取场景/使用设置
        vmDeviceUse.liveDataNetGetDataResult.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                Logger.log(TAG + " liveDataNetGetDataResult.observe aBoolean: " + aBoolean);
                vmDeviceUse.liveDataNetGetDataResult.clear();//清理防止旋转抖动重复上报

                DialogProgressModal.getInstance().postClose();
                // Maps the loaded result to the selectDoor code, where true means outdoor (1) and
                // anything else indoor (0), so after loading the choice is always 0 or 1.
                vmDeviceUse.setSelectDoor(CollectUtil.isTrue(aBoolean) ? 1 : 0);

                updateUiByOutdoorTag(vmDeviceUse.getSelectDoor());
            }
        });
        //endregion


        //region 设置使用
        vmDeviceUse.liveDataNetSetDataResult.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                Logger.log(TAG + " liveDataNetSetDataResult.observe aBoolean: " + aBoolean);
                vmDeviceUse.liveDataNetSetDataResult.clear();//清理防止旋转抖动重复上报

                //设置结果
                DialogProgressModal.getInstance().postClose();
                ToastUtil.showImmediately(mFragmentActivity,
                        ResourceStrings.getString(mFragmentActivity, CollectUtil.isTrue(aBoolean) ? R.string.str_set_success : R.string.str_set_fail));

                // Only a successful save advances. Style 0 goes to step 2, which matches the
                // "next" label set in onInitView, and other styles go to step 0, matching "done".
                if (aBoolean) {
                    if (vmDeviceUse.getDeviceUseStyle() == 0) {
                        vmDeviceUse.liveDataStep.postValue(2);
                    } else {
                        vmDeviceUse.liveDataStep.postValue(0);
                    }
                }
            }
        });
        //endregion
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
        //设置
        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
                        @Override
                        @SuppressLint("SuspiciousIndentation")
                        public void onThrottleClick(View v) {
                            AppLog.log("PresenterDeviceUseSettings vNext - onThrottleClick getSelectDoor: " + vmDeviceUse.getSelectDoor());
                            // A negative selectDoor means no placement chosen yet, so the save is
                            // refused with a prompt.
                            if (vmDeviceUse.getSelectDoor() < 0) {
                                ToastUtil.showImmediately(mFragmentActivity, R.string.str_choose_use);
                                return;
                            }

                            DialogProgressModal.getInstance().postShow(mFragmentActivity);
                            // The boolean sent is true only for outdoor (1). The modal shown just
                            // before is closed by the liveDataNetSetDataResult observer.
                            vmDeviceUse.setDeviceUseSettingData(vmDeviceUse.getSelectDoor() == 1);
                        }
                    });
        //室内标签
        vh.vInDoorLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The guard skips a rebuild when the already-selected placement is tapped again;
                // the outdoor handler below works the same way.
                if (vmDeviceUse.getSelectDoor() != 0) {
                    vmDeviceUse.setSelectDoor(0);
                    updateUiByOutdoorTag(0);
                }
            }
        });
        //室外标签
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

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onAfterInit() {
        super.onAfterInit();

        vmDeviceUse.getDeviceUseSettingData();

        // On activity destroy the dialog and progress modal are closed and pending view-model work
        // is cancelled, so no result arrives for a dead screen.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                closeInputDialog();
                DialogProgressModal.getInstance().postClose();
                vmDeviceUse.cancelExec();
            }
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onInitView() {
        super.onInitView();

        //设置展示 TODO 《不要移除》
        vh.vBacklitSceneTip.setVisibility(vmDeviceUse.isSupportBacklitScene() ? View.VISIBLE : View.GONE);
        // The tip text starts empty and is filled by updateUiByOutdoorTag once a placement is
        // known.
        vh.vBacklitSceneTip.setText("");


        //设置文本
        if (vmDeviceUse.getDeviceUseStyle() == 0) {
            vh.vNext.setText(R.string.str_next);
        } else {
            vh.vNext.setText(R.string.str_done);
        }
    }

    /**
     * Highlights the placement for code 1 (outdoor) or 0 (indoor), sets the backlit-scene tip if
     * supported, and loads that placement's tag list.
     */
    @SuppressLint("SetTextI18n")
    void updateUiByOutdoorTag(int outdoor) {
        if (outdoor == 1) {
            vh.vOutDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_selected);
            vh.vOutDoorSelected.setVisibility(View.VISIBLE);

            vh.vInDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_normal);
            vh.vInDoorSelected.setVisibility(View.GONE);


            if (vmDeviceUse.isSupportBacklitScene()) {
                vh.vBacklitSceneTip.setText("*" + ResourceStrings.getString(mFragmentActivity, R.string.str_default_close_backlit_scene));
            }

            setNewData(vmDeviceUse.getOutdoorDataList());
        } else if (outdoor == 0) {
            vh.vOutDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_normal);
            vh.vOutDoorSelected.setVisibility(View.GONE);

            vh.vInDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_selected);
            vh.vInDoorSelected.setVisibility(View.VISIBLE);

            if (vmDeviceUse.isSupportBacklitScene()) {
                vh.vBacklitSceneTip.setText("*" + ResourceStrings.getString(mFragmentActivity, R.string.str_default_open_backlit_scene));
            }

            setNewData(vmDeviceUse.getIndoorDataList());
        } else {
            // Any other code highlights neither placement and clears the tip, and it leaves the
            // tag list as it was.
            vh.vOutDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_normal);
            vh.vOutDoorSelected.setVisibility(View.GONE);

            vh.vInDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_normal);
            vh.vInDoorSelected.setVisibility(View.GONE);

            vh.vBacklitSceneTip.setText("");
        }
    }
    //endregion 初始化UI
    //----------------------------
}
