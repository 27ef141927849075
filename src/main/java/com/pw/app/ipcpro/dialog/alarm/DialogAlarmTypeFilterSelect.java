/*
 * A dialog anchored to the bottom of the screen that lets the user toggle alarm-type filter
 * entries on a private copy of the alarm view model's filter array. Confirm posts that copy to the
 * view model's live data. The fields are read by readFilter, from the constructor or, on the
 * no-argument path, from onAttach. initView then builds the view holder and paints every button
 * through updateAlarmFilterUi, and initViewEvent wires reset, confirm, cloud purchase and one
 * toggle per filter key. Listeners and repaints use viewHolder, so initView must have run before
 * any of them fire.
 */
package com.pw.app.ipcpro.dialog.alarm;

import app.log2.Logger3;

import app.convert.CollectUtil;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.biz.CloudOrderBiz;
import com.pw.app.ipcpro.viewholder.VhDialogAlarmTypeFilterSelect;
import com.pw.app.ipcpro.viewmodel.main.alarm.VmAlarm;
import com.pw.sdk.pwsdkmodel.model.base.PwModBaseStateData;
import com.un.componentax.dialog.CustomDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAlarmTypeFilterSelect extends CustomDialogFragment {

    /**
     * Hosting page; it scopes the view model and supplies colors through getColor.
     */
    @NonNull
    public FragmentActivity activity;
    @NonNull
    public VmAlarm viewModel;

    /**
     * Null until initView creates it from the inflated layout.
     */
    public VhDialogAlarmTypeFilterSelect viewHolder;

    /**
     * Filter entries keyed by integer type key; each of keys 1, 2, 4, 17, 18 and 20 drives one
     * button. Every edit in this dialog lands here, never directly in the view model's array.
     */
    @NonNull
    public SparseArray<PwModBaseStateData<Integer, Integer>> filterArray;

    /**
     * Reads the filter at construction so every field is set before the fragment is attached or
     * shown.
     */
    public DialogAlarmTypeFilterSelect(@NonNull FragmentActivity activity) {
        super(R.layout.layout_page_dialog_alarm_type_filter_select);
        readFilter(activity);
    }

    /**
     * Sets activity and takes the activity-scoped VmAlarm, so the dialog talks to the same view
     * model instance as the page that opened it.
     */
    private void readFilter(@NonNull FragmentActivity activity) {
        this.activity = activity;

        viewModel = new ViewModelProvider(activity).get(VmAlarm.class);
        // Works on a copy of the view model's filter array and of its items, so toggles made here
        // leave the view model's filter unchanged until confirm posts this copy.
        filterArray = viewModel.getFilterAlarmTypeArray().clone();
        // SparseArray.clone copies only the array, not its items, so each value is replaced by a
        // new PwModBaseStateData built from the same key, visible, enable, selected and data.
        for (int i = 0; i < filterArray.size(); i++) {
            PwModBaseStateData<Integer, Integer> item = filterArray.valueAt(i);
            filterArray.setValueAt(i, new PwModBaseStateData<>(item.key, item.visible, item.enable, item.selected, item.data));
        }
    }

    /**
     * For the system, which rebuilds a shown dialog this way, e.g. after a rotation; onAttach then
     * reads the fields from the page as the other constructor does.
     */
    public DialogAlarmTypeFilterSelect() {
        super(R.layout.layout_page_dialog_alarm_type_filter_select);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // viewModel is null here only on the no-argument path; readFilter runs after
        // super.onAttach and reads mFragmentActivity at that point.
        if (viewModel == null) {
            readFilter(mFragmentActivity);
        }
    }

    @NonNull
    public static DialogAlarmTypeFilterSelect newInstance(@NonNull FragmentActivity activity) {
        return new DialogAlarmTypeFilterSelect(activity);
    }

    /**
     * Tapping outside closes the dialog without posting filterArray, so the view model keeps its
     * previous filter.
     */
    @Override
    public boolean isDialogCanceledOnTouchOutside() {
        return true;
    }

    /**
     * Full screen width, height fitted to content, pinned to the bottom edge.
     */
    @Override
    public void setupWindow(@NonNull Window window) {
        super.setupWindow(window);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
        super.initData(savedInstanceState, arguments);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
    }

    /**
     * Repaints every filter button from filterArray. A button whose key is absent keeps whatever
     * state it already had. A selected entry gets the selected background and color_f29d21 text;
     * any other entry gets the plain background and color_555555 text.
     */
    public void updateAlarmFilterUi() {
        Logger3.log("DialogAlarmTypeFilterSelect updateAlarmFilterUi - isSupportAIAlarmFilter: "
                + viewModel.isSupportAIAlarmFilter()
                + ", isHasCloud: " + viewModel.isHasCloud()
                + ", filterArray.size: " + filterArray.size());
        viewHolder.vAiLayout.setVisibility(viewModel.isSupportAIAlarmFilter() ? View.VISIBLE : View.GONE);

        // The buy-cloud entry's visibility is set only when AI filtering is supported; otherwise
        // its whole AI section is already hidden above.
        if (viewModel.isSupportAIAlarmFilter()) {
            // 没有云存储时显示AI计费选项
            viewHolder.vBugCloudLayout.setVisibility(!viewModel.isHasCloud() ? View.VISIBLE : View.GONE);
        }

        // Example: key 1 with visible true, enable false and selected true shows vMotion disabled,
        // with the selected background and color_f29d21 text.
        PwModBaseStateData<Integer, Integer> item = filterArray.get(1);
        if (null != item) {
            viewHolder.vMotion.setVisibility(item.visible ? View.VISIBLE : View.GONE);
            viewHolder.vMotion.setEnable(item.enable);
            viewHolder.vMotion.setBackgroundResource(item.selected ? R.drawable.shape_video_list_filter_selected_bg : R.drawable.shape_video_list_filter_bg);
            viewHolder.vMotion.setTextColor(item.selected ? activity.getColor(R.color.color_f29d21) : activity.getColor(R.color.color_555555));
        }
        item = filterArray.get(2);
        if (null != item) {
            viewHolder.vIr.setVisibility(item.visible ? View.VISIBLE : View.GONE);
            viewHolder.vIr.setEnable(item.enable);
            viewHolder.vIr.setBackgroundResource(item.selected ? R.drawable.shape_video_list_filter_selected_bg : R.drawable.shape_video_list_filter_bg);
            viewHolder.vIr.setTextColor(item.selected ? activity.getColor(R.color.color_f29d21) : activity.getColor(R.color.color_555555));
        }
        item = filterArray.get(4);
        if (null != item) {
            viewHolder.vCall.setVisibility(item.visible ? View.VISIBLE : View.GONE);
            viewHolder.vCall.setEnable(item.enable);
            viewHolder.vCall.setBackgroundResource(item.selected ? R.drawable.shape_video_list_filter_selected_bg : R.drawable.shape_video_list_filter_bg);
            viewHolder.vCall.setTextColor(item.selected ? activity.getColor(R.color.color_f29d21) : activity.getColor(R.color.color_555555));
        }

        // The AI keys 17, 18 and 20 are shown whenever they are present and AI filtering is
        // supported; their visible flag is not read.
        if (viewModel.isSupportAIAlarmFilter()) {
            item = filterArray.get(17);
            if (null != item) {
                viewHolder.vAiHuman.setVisibility(View.VISIBLE);
                viewHolder.vAiHuman.setEnable(item.enable);
                viewHolder.vAiHuman.setBackgroundResource(item.selected ? R.drawable.shape_video_list_filter_selected_bg : R.drawable.shape_video_list_filter_bg);
                viewHolder.vAiHuman.setTextColor(item.selected ? activity.getColor(R.color.color_f29d21) : activity.getColor(R.color.color_555555));
            }
            item = filterArray.get(18);
            if (null != item) {
                viewHolder.vAiCar.setVisibility(View.VISIBLE);
                viewHolder.vAiCar.setEnable(item.enable);
                viewHolder.vAiCar.setBackgroundResource(item.selected ? R.drawable.shape_video_list_filter_selected_bg : R.drawable.shape_video_list_filter_bg);
                viewHolder.vAiCar.setTextColor(item.selected ? activity.getColor(R.color.color_f29d21) : activity.getColor(R.color.color_555555));
            }
            item = filterArray.get(20);
            if (null != item) {
                viewHolder.vAiAnimal.setVisibility(View.VISIBLE);
                viewHolder.vAiAnimal.setEnable(item.enable);
                viewHolder.vAiAnimal.setBackgroundResource(item.selected ? R.drawable.shape_video_list_filter_selected_bg : R.drawable.shape_video_list_filter_bg);
                viewHolder.vAiAnimal.setTextColor(item.selected ? activity.getColor(R.color.color_f29d21) : activity.getColor(R.color.color_555555));
            }
        }
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The view holder must exist before the first repaint and before initViewEvent attaches
        // listeners.
        viewHolder = new VhDialogAlarmTypeFilterSelect(view);

        updateAlarmFilterUi();
    }


    @Override
    public void initViewEvent(View view) {
        super.initViewEvent(view);
        // Hands the copy to the view model's reset method, then repaints every button because that
        // call may change any entry.
        viewHolder.vReset.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                viewModel.resetFilterAlarmTypeArrayToDefault(filterArray);
                updateAlarmFilterUi();
            }
        });
        // The dialog is dismissed first, then the copy is posted. postValue delivers it to
        // observers later on the main thread, and from then on they hold the same array object
        // this dialog edited.
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
                viewModel.liveDataFilterAlarmTypeChange.postValue(filterArray);
            }
        });
        // Opens the cloud plan flow for the view model's device. The callback reports a cloud
        // state, and the dialog acts only when that state differs from the view model's.
        viewHolder.vBugCloudLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                CloudOrderBiz.toCloudPlanAndRefreshCloudValidity(
                        activity,
                        viewModel.getDevice(),
                        (_cloudState) -> {
                            int cloudState = CollectUtil.getIntOrZero(_cloudState);

                            Logger3.log("DialogAlarmTypeFilterSelect vCloudPlanLayout.click - cloudState: " + cloudState
                                    + ", vmAlarm.cloudState" + viewModel.getCloudState());
                            // Example: the view model holds 0 and the callback reports 1, so the
                            // state is stored. If the view model then reports cloud, both arrays
                            // are refreshed; an equal state changes nothing.
                            if (cloudState != viewModel.getCloudState()) {
                                viewModel.setCloudState(cloudState);
                                if (viewModel.isHasCloud()) {
                                    // The view model's own array is refreshed and its change
                                    // flagged, then the copy is refreshed separately, since the
                                    // two no longer share item objects.
                                    viewModel.refreshFilterAlarmTypeArrayWhenHasCloud(viewModel.getFilterAlarmTypeArray());
                                    viewModel.setFilterAlarmTypeChange();

                                    viewModel.refreshFilterAlarmTypeArrayWhenHasCloud(filterArray);
                                    // Posting through the view runs the hide and the repaint on
                                    // the main thread, whichever thread the callback came on.
                                    viewHolder.vBugCloudLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            viewHolder.vBugCloudLayout.setVisibility(View.GONE);
                                            updateAlarmFilterUi();
                                        }
                                    });
                                }
                            }
                        });
            }
        });
        // Flips selected on the copy's entry for key 1 in place. put stores the same object under
        // the same key, so the array's size does not change. Only this button's background and
        // text color are repainted, and a missing key makes the tap do nothing.
        viewHolder.vMotion.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwModBaseStateData<Integer, Integer> item = filterArray.get(1);
                Logger3.log("DialogAlarmTypeFilterSelect vMotion.click - item: " + item);
                if (null == item) {
                    return;
                }
                item.selected = !item.selected;
                filterArray.put(1, item);

                viewHolder.vMotion.setBackgroundResource(item.selected ? R.drawable.shape_video_list_filter_selected_bg : R.drawable.shape_video_list_filter_bg);
                viewHolder.vMotion.setTextColor(item.selected ? activity.getColor(R.color.color_f29d21) : activity.getColor(R.color.color_555555));
            }
        });
        // Same toggle as vMotion, for key 2 and vIr.
        viewHolder.vIr.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwModBaseStateData<Integer, Integer> item = filterArray.get(2);
                Logger3.log("DialogAlarmTypeFilterSelect vIr.click - item: " + item);
                if (null == item) {
                    return;
                }
                item.selected = !item.selected;
                filterArray.put(2, item);

                viewHolder.vIr.setBackgroundResource(item.selected ? R.drawable.shape_video_list_filter_selected_bg : R.drawable.shape_video_list_filter_bg);
                viewHolder.vIr.setTextColor(item.selected ? activity.getColor(R.color.color_f29d21) : activity.getColor(R.color.color_555555));
            }
        });
        // Same toggle, for key 4 and vCall.
        viewHolder.vCall.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwModBaseStateData<Integer, Integer> item = filterArray.get(4);
                Logger3.log("DialogAlarmTypeFilterSelect vCall.click - item: " + item);
                if (null == item) {
                    return;
                }
                item.selected = !item.selected;
                filterArray.put(4, item);

                viewHolder.vCall.setBackgroundResource(item.selected ? R.drawable.shape_video_list_filter_selected_bg : R.drawable.shape_video_list_filter_bg);
                viewHolder.vCall.setTextColor(item.selected ? activity.getColor(R.color.color_f29d21) : activity.getColor(R.color.color_555555));
            }
        });
        // Same toggle, for key 17 and vAiHuman; its visibility is left as updateAlarmFilterUi set
        // it.
        viewHolder.vAiHuman.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwModBaseStateData<Integer, Integer> item = filterArray.get(17);
                Logger3.log("DialogAlarmTypeFilterSelect vAiHuman.click - item: " + item);
                if (null == item) {
                    return;
                }
                item.selected = !item.selected;
                filterArray.put(17, item);

                viewHolder.vAiHuman.setBackgroundResource(item.selected ? R.drawable.shape_video_list_filter_selected_bg : R.drawable.shape_video_list_filter_bg);
                viewHolder.vAiHuman.setTextColor(item.selected ? activity.getColor(R.color.color_f29d21) : activity.getColor(R.color.color_555555));
            }
        });
        // Same toggle, for key 18 and vAiCar.
        viewHolder.vAiCar.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwModBaseStateData<Integer, Integer> item = filterArray.get(18);
                Logger3.log("DialogAlarmTypeFilterSelect vAiCar.click - item: " + item);
                if (null == item) {
                    return;
                }
                item.selected = !item.selected;
                filterArray.put(18, item);

                viewHolder.vAiCar.setBackgroundResource(item.selected ? R.drawable.shape_video_list_filter_selected_bg : R.drawable.shape_video_list_filter_bg);
                viewHolder.vAiCar.setTextColor(item.selected ? activity.getColor(R.color.color_f29d21) : activity.getColor(R.color.color_555555));
            }
        });
        // Same toggle, for key 20 and vAiAnimal.
        viewHolder.vAiAnimal.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwModBaseStateData<Integer, Integer> item = filterArray.get(20);
                Logger3.log("DialogAlarmTypeFilterSelect vAiAnimal.click - item: " + item);
                if (null == item) {
                    return;
                }
                item.selected = !item.selected;
                filterArray.put(20, item);

                viewHolder.vAiAnimal.setBackgroundResource(item.selected ? R.drawable.shape_video_list_filter_selected_bg : R.drawable.shape_video_list_filter_bg);
                viewHolder.vAiAnimal.setTextColor(item.selected ? activity.getColor(R.color.color_f29d21) : activity.getColor(R.color.color_555555));
            }
        });
    }

    /**
     * Adds nothing to the base class step.
     */
    @Override
    public void onAfterUIInited() {
        super.onAfterUIInited();
    }
}
