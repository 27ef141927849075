/*
 * Lets the user create or edit one schedule entry (a start minute, an end minute and a weekday
 * bitmask) held in the view model's live item, and writes it into one of two device schedule lists
 * chosen by DataRepoSchedule.settingType (1 or 2). onInitView sets the title, hides Delete in add
 * mode and builds the start and end rows whose ids VH tracks. initViewEvent wires the back,
 * delete, confirm, weekday and time-row clicks, and initDataEvent redraws the weekday circles and
 * both time texts whenever the live item changes. Edits mutate the live item in place and re-post
 * it. Confirm and Delete change a clone of the current list, send it through PwSdk on a background
 * thread behind a progress dialog, and on success post the clone to the repository live data and
 * close the activity.
 */
package com.pw.app.ipcpro.presenter.device.setting.schedule;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import app.dynamiclayout.LayoutBuilder;
import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.schedule.ItemWeekRepeat;
import com.pw.app.ipcpro.constant.WeekdayResolver;
import com.pw.app.ipcpro.dialog.base.DialogPlanTimePicker;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhScheduleAdd;
import com.pw.app.ipcpro.viewmodel.device.setting.schedule.VmScheduleAdd;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleItem;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleList;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * vh and vm are not assigned in this class, so they must hold values before onInitView and
 * initViewEvent run. The live item must also hold a value, because initSelectDayView reads it with
 * no null check.
 */
public class PresenterScheduleAdd extends AndroidPresenterBase {
    static final String TAG = "PresenterScheduleAdd";
    VhScheduleAdd vh;
    VmScheduleAdd vm;
    /**
     * Seven ItemWeekRepeat entries indexed by weekday bit, so entry i stands for bit 1 << i;
     * initSelectDayView fills them. Their check flags are toggled on click together with the
     * item's combine data, so the two must start in step.
     */
    private List<ItemWeekRepeat> list = new ArrayList<>();
    // 定义7个文本选项，分别表示一周的7天
    private ArrayList<AppCompatTextView> views = new ArrayList<>();

    /**
     * Tracks the two rows built at runtime; its ids are fixed when the presenter is created, so
     * addItem in onInitView and the later lookups use the same ids.
     */
    VH vhDynamic = new VH();

    /**
     * Small holder that maps generated view ids to the rows LayoutBuilder creates inside the
     * container.
     */
    public static class VH {
        /**
         * View.generateViewId gives ids that do not clash with resource ids, so findViewById in
         * build can find these rows in the merged container.
         */
        public int idItemStartTime = View.generateViewId();
        public int idItemEndTime = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();

        private VH() {
        }

        /**
         * Must run after the rows are inflated into vContainer; before that, findViewById returns
         * null and the map stores null for each id.
         */
        public void build(View vContainer) {
            mapVh.put(idItemStartTime, vContainer.findViewById(idItemStartTime));
            mapVh.put(idItemEndTime, vContainer.findViewById(idItemEndTime));
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Does nothing when the id has no view, so a listener set before build is dropped without
         * an error.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener event) {
            View view = mapVh.get(id);
            if (null != view) {
                view.setOnClickListener(event);
            }
        }
    }

    /**
     * Redraws the screen from the live item on every change: the weekday circles from the
     * combine-data bits, then the start and end rows as HH:mm text, left blank when the minute
     * value is negative (unset).
     */
    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        vm.liveDataScheduleItem.observe(lifecycleOwner, new ObserverCheck<PwModScheduleItem>() {

            @Override
            public void onChangeWithCheck(@NonNull PwModScheduleItem planItem) {
                // 星期天-星期一 。。。 星期六
                // sunday monday.......saturday
                byte weekdayFormat = planItem.getCombineData();
                // Walks the day views in layout order; views.size() is expected to be 7 so that
                // each bit from 0 to 6 has a view.
                for (int i = 0, s = views.size(); i < s; i++) {
                    // Layout position i shows bit (i + 1) % 7: positions 0 to 5 show bits 1 to 6,
                    // and position 6 shows bit 0. Example: combine data 3 (bits 0 and 1)
                    // highlights positions 6 and 0.
                    final int index = (i + 1) == 7 ? 0 : (i + 1);
                    AppCompatTextView weekItemView = views.get(i);
                    // Shift binds tighter than &, so this tests bit index of the mask; a set bit
                    // paints the view as selected and a clear bit as unselected.
                    if ((1 << index & (weekdayFormat)) > 0) {
                        weekItemView.setTextColor(Color.parseColor("#FFFFFFFF"));
                        weekItemView.setBackgroundResource(R.drawable.shape_oval_selected);
                    } else {
                        weekItemView.setTextColor(Color.parseColor("#FFB2B2B2"));
                        weekItemView.setBackgroundResource(R.drawable.shape_oval_unselected);
                    }
                }

                PwModScheduleItem scheduleItem = vm.liveDataScheduleItem.getValue();
                View viewStartTime = vhDynamic.getView(vhDynamic.idItemStartTime);
                VhItemAppSettingHorIconTitleContextArrow vhItemStartTime = new VhItemAppSettingHorIconTitleContextArrow(viewStartTime);
                int startMinutes = scheduleItem.getStartMinute();
                if (startMinutes < 0) {
                    vhItemStartTime.vContent.setText("");
                } else {
                    // Minutes since midnight are split into hours and minutes: 570 gives "09:30"
                    // and 845 gives "14:05".
                    vhItemStartTime.vContent.setText(String.format("%02d:%02d", (startMinutes / 60), (startMinutes % 60)));
                }

                View viewEndTime = vhDynamic.getView(vhDynamic.idItemEndTime);
                VhItemAppSettingHorIconTitleContextArrow vhItemEndTIme = new VhItemAppSettingHorIconTitleContextArrow(viewEndTime);
                int endMinutes = scheduleItem.getEndMinute();
                if (endMinutes < 0) {
                    vhItemEndTIme.vContent.setText("");
                } else {
                    vhItemEndTIme.vContent.setText(String.format("%02d:%02d", (endMinutes / 60), (endMinutes % 60)));
                }

            }
        });
    }

    /**
     * initSelectDayView is called from here, so the day views and the list are filled when this
     * runs. The two time-row listeners attach only if onInitView has already built vhDynamic.
     */
    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        // Delete is wired only when editing an existing entry, which matches onInitView hiding the
        // button in add mode.
        if (!DataRepoSchedule.getInstance().isAddMode()) {
            vh.vDelete.setOnClickListener(new ThrottleClickEventAbstract() {
                // oriData holds the removed entry and cloneData the edited copy; both are fields
                // of the listener, so they carry over between clicks of the same button.
                private PwModScheduleItem oriData;
                private PwModScheduleList cloneData = null;

                // Used after a failed write to put the removed entry back, appending it to the end
                // of the clone rather than at selectIndex.
                private void setOriData() {
                    cloneData.getScheduleList().add(oriData);
                }

                @Override
                public void onThrottleClick(View v) {
                    DialogConfirmOrCancel.getInstance()
                            .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm_delete_schedule))
                            .setOnConfirmEvent(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PwModScheduleList liveDataScheduleList = null;
                                    // settingType picks the repository list to edit: 1 uses
                                    // liveDataScheduleList and 2 uses liveDataPushScheduleList.
                                    // The same choice is made again for the SDK call and for
                                    // posting the result.
                                    if (1 == DataRepoSchedule.getInstance().settingType) {
                                        liveDataScheduleList = DataRepoSchedule.getInstance().liveDataScheduleList.getValue();
                                    } else if (2 == DataRepoSchedule.getInstance().settingType) {
                                        liveDataScheduleList = DataRepoSchedule.getInstance().liveDataPushScheduleList.getValue();
                                    }
                                    // Cloning leaves the repository's current value untouched
                                    // until the device accepts the change. If the list is null (a
                                    // settingType other than 1 or 2, or no value yet), the clone
                                    // call throws and the catch logs it.
                                    try {
                                        cloneData = (PwModScheduleList) liveDataScheduleList.clone();
                                    } catch (Exception e) {
                                        Logger3.error("PresenterScheduleAdd[remindSchedule]vDel onThrottleClick Exception: " + e);
                                    }

                                    if (null == cloneData) {
                                        return;
                                    }

                                    // selectIndex is the position of the edited entry in the
                                    // repository list; it must be within the clone's bounds, or
                                    // get and remove throw.
                                    int selectIndex = DataRepoSchedule.getInstance().selectIndex;
                                    PwModScheduleItem remove = cloneData.getScheduleList().get(selectIndex);
                                    oriData = remove;
                                    cloneData.getScheduleList().remove(selectIndex);
                                    // The progress dialog is shown before the background write,
                                    // and the runnable closes it with postClose once the SDK call
                                    // returns, whatever the result.
                                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                                    final PwModScheduleList finalCloneData = cloneData;
                                    // The SDK write runs off the main thread; finalCloneData gives
                                    // the runnable an effectively final reference to the edited
                                    // list.
                                    ThreadExecUtil.executeBackground("DelSchedule", new Runnable() {
                                        @Override
                                        public void run() {
                                            int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                                            boolean response = false;
                                            if (1 == DataRepoSchedule.getInstance().settingType) {
                                                response = PwSdk.PwModuleDevice.setScheduleList(deviceId, finalCloneData);
                                                Logger3.info("PresenterScheduleAdd[remindSchedule]DelSchedule setScheduleList, result: " + response + " finalCloneData: " + finalCloneData);
                                            } else if (2 == DataRepoSchedule.getInstance().settingType) {
                                                response = PwSdk.PwModuleDevice.setPushScheduleList(deviceId, finalCloneData);
                                                Logger3.info("PresenterScheduleAdd[remindSchedule]DelSchedule setPushScheduleList, result: " + response + " finalCloneData: " + finalCloneData);
                                            }

                                            DialogProgressModal.getInstance().postClose();

                                            // On success the clone becomes the new repository
                                            // value through postValue, the LiveData call allowed
                                            // off the main thread, and the screen closes. On
                                            // failure a toast is shown, the clone gets the removed
                                            // item back, and postValueDirect is called on the
                                            // repository live data, whose value the clone never
                                            // replaced.
                                            if (1 == DataRepoSchedule.getInstance().settingType) {
                                                if (response) {
                                                    DataRepoSchedule.getInstance().liveDataScheduleList.postValue(finalCloneData);
                                                    mFragmentActivity.finish();
                                                } else {
                                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                                                    setOriData();
                                                    DataRepoSchedule.getInstance().liveDataScheduleList.postValueDirect();
                                                }
                                            } else if (2 == DataRepoSchedule.getInstance().settingType) {
                                                if (response) {
                                                    DataRepoSchedule.getInstance().liveDataPushScheduleList.postValue(finalCloneData);
                                                    mFragmentActivity.finish();
                                                } else {
                                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                                                    setOriData();
                                                    DataRepoSchedule.getInstance().liveDataPushScheduleList.postValueDirect();
                                                }
                                            }
                                        }
                                    });

                                }
                            }).postShow(mFragmentActivity);
                }
            });
        }
        // Confirm checks the live item, then adds it (add mode) or replaces the entry at
        // selectIndex (edit mode) in a clone of the chosen list, and writes that list to the
        // device.
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            private PwModScheduleItem oriData;
            private boolean addMode;
            private int index;
            private ArrayList<PwModScheduleItem> scheduleList;

            // Undo after a failed write: in add mode it removes the added item from the clone by
            // equality; in edit mode it writes oriData back at index.
            private void setOriData() {
                if (addMode) {
                    scheduleList.remove(oriData);
                } else {
                    scheduleList.set(index, oriData);
                }
            }

            @Override
            public void onThrottleClick(View v) {
                PwModScheduleItem value = vm.liveDataScheduleItem.getValue();
                if (null == value) {
                    return;
                }

                // addMode is read again from the repository on every click and kept on the
                // listener for setOriData.
                addMode = DataRepoSchedule.getInstance().isAddMode();
                if (addMode) {
                    // New entries are flagged occupied and active before the checks, so the live
                    // item already carries these flags even when a check below rejects the click.
                    value.setOccupied(true);
                    value.setActived(true);
                }

                // A negative minute means that time was never picked; both times must be set
                // before the order check.
                if (value.getStartMinute() < 0 || value.getEndMinute() < 0) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_schedule_no_time_setting);
                    return;
                }
                // Start must be strictly earlier than end. 480 to 1020 passes, while 600 to 600
                // and 1320 to 60 are rejected, so a range cannot cross midnight.
                if (value.getStartMinute() >= value.getEndMinute()) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_endtime_should_later);
                    return;
                }


                PwModScheduleList originalData = null;
                PwModScheduleList cloneData = null;


                if (1 == DataRepoSchedule.getInstance().settingType) {
                    originalData = DataRepoSchedule.getInstance().liveDataScheduleList.getValue();
                } else if (2 == DataRepoSchedule.getInstance().settingType) {
                    originalData = DataRepoSchedule.getInstance().liveDataPushScheduleList.getValue();
                }
                // Rejects an entry the current list already holds, as judged by contains, that is
                // PwModScheduleItem.equals. This runs on the repository value before cloning and
                // needs originalData to be non-null.
                if (originalData.getScheduleList().contains(value)) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_has_the_same_schedule);
                    return;
                }


                // Same clone-before-write step as Delete; a failed clone is logged and the click
                // ends at the null check.
                try {
                    cloneData = (PwModScheduleList) originalData.clone();
                } catch (Exception e) {
                    Logger3.error("PresenterScheduleAdd[remindSchedule]vConfirm onThrottleClick Exception: " + e);
                }

                if (null == cloneData) {
                    return;
                }
                scheduleList = cloneData.getScheduleList();
                oriData = value;
                if (addMode) {
                    // A list that already holds 8 entries takes no more; the click returns with no
                    // message and the progress dialog never shows.
                    if (scheduleList.size() >= 8) {
                        return;
                    }
                    scheduleList.add(value);
                } else {
                    // Edit mode overwrites in place, so the list size is unchanged and selectIndex
                    // must be valid.
                    index = DataRepoSchedule.getInstance().selectIndex;
                    scheduleList.set(index, value);
                }

                DialogProgressModal.getInstance().postShow(mFragmentActivity);

                PwModScheduleList finalCloneData = cloneData;
                ThreadExecUtil.executeBackground("SetSchedule", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                        boolean response = false;
                        if (1 == DataRepoSchedule.getInstance().settingType) {
                            response = PwSdk.PwModuleDevice.setScheduleList(deviceId, finalCloneData);
                            Logger3.info("PresenterScheduleAdd[remindSchedule]vConfirm setScheduleList, result: " + response + " finalCloneData: " + finalCloneData);
                        } else if (2 == DataRepoSchedule.getInstance().settingType) {
                            response = PwSdk.PwModuleDevice.setPushScheduleList(deviceId, finalCloneData);
                            Logger3.info("PresenterScheduleAdd[remindSchedule]vConfirm setPushScheduleList, result: " + response + " finalCloneData: " + finalCloneData);
                        }

                        // postClose comes before the result handling, so the dialog closes whether
                        // the screen finishes or a toast is shown.
                        DialogProgressModal.getInstance().postClose();
                        if (1 == DataRepoSchedule.getInstance().settingType) {
                            if (response) {
                                DataRepoSchedule.getInstance().liveDataScheduleList.postValue(finalCloneData);
                                mFragmentActivity.finish();
                            } else {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                                // Only the clone is rolled back, because the repository value was
                                // never replaced; postValueDirect is then called on the repository
                                // live data.
                                setOriData();
                                DataRepoSchedule.getInstance().liveDataScheduleList.postValueDirect();
                            }
                        } else if (2 == DataRepoSchedule.getInstance().settingType) {
                            if (response) {
                                DataRepoSchedule.getInstance().liveDataPushScheduleList.postValue(finalCloneData);
                                mFragmentActivity.finish();
                            } else {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                                setOriData();
                                DataRepoSchedule.getInstance().liveDataPushScheduleList.postValueDirect();
                            }
                        }

                    }
                });

            }
        });

        // Must run after vh and vm hold values, since it reads the llDay children and the live
        // item's combine data.
        initSelectDayView();

        // Opens a time picker seeded with the current start time, or 00:00 when unset, and writes
        // the picked time back to the live item.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemStartTime, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwModScheduleItem scheduleItem = vm.liveDataScheduleItem.getValue();
                if (null == scheduleItem) {
                    return;
                }
                int startMinutes = scheduleItem.getStartMinute();
                if (startMinutes < 0) {
                    startMinutes = 0;
                }
                // The picker gets hours and minutes, so 570 becomes setTime(9, 30).
                DialogFragment dialogFragment = DialogPlanTimePicker.newInstance().setTime((startMinutes / 60), (startMinutes % 60)).setResultListener(new OnIntArrayResult() {
                    @Override
                    public void onResult(int[] values) {
                        // The result must be exactly [hours, minutes]; anything else is ignored.
                        if (null == values || values.length != 2) {
                            return;
                        }
                        // Example: [14, 5] gives 845 minutes. The same item object is mutated and
                        // re-posted so the observer in initDataEvent redraws the rows.
                        int startTime = values[0] * 60 + values[1];
                        scheduleItem.setStartMinute(startTime);
                        vm.liveDataScheduleItem.postValue(scheduleItem);
                    }
                });
                FragmentManager supportFragmentManager = mFragmentActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialogFragment.show(fragmentTransaction, "startTimeSelect");
            }
        });

        // Mirror of the start-time handler for the end minute; the range itself is checked only on
        // Confirm.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemEndTime, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwModScheduleItem scheduleItem = vm.liveDataScheduleItem.getValue();
                if (null == scheduleItem) {
                    return;
                }
                int endMinutes = scheduleItem.getEndMinute();
                if (endMinutes < 0) {
                    endMinutes = 0;
                }
                DialogFragment dialogFragment = DialogPlanTimePicker.newInstance().setTime((endMinutes / 60), (endMinutes % 60)).setResultListener(new OnIntArrayResult() {
                    @Override
                    public void onResult(int[] values) {
                        if (null == values || values.length != 2) {
                            return;
                        }
                        int endTime = values[0] * 60 + values[1];
                        scheduleItem.setEndMinute(endTime);
                        vm.liveDataScheduleItem.postValue(scheduleItem);
                    }
                });
                FragmentManager supportFragmentManager = mFragmentActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialogFragment.show(fragmentTransaction, "endTimeSelect");
            }
        });

    }

    /**
     * Sets the title and the delete visibility from settingType and add mode, then builds the
     * start and end rows into vContainer. For a settingType other than 1 or 2 neither branch runs,
     * and the title and button keep their layout state.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        if (1 == DataRepoSchedule.getInstance().settingType) {
            if (DataRepoSchedule.getInstance().isAddMode()) {
                vh.vTitle.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_add_detect_timer));
                vh.vDelete.setVisibility(View.GONE);
            } else {
                vh.vTitle.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_edit_detect_timer));
                vh.vDelete.setVisibility(View.VISIBLE);
            }
        } else if (2 == DataRepoSchedule.getInstance().settingType) {
            if (DataRepoSchedule.getInstance().isAddMode()) {
                vh.vTitle.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_add_reminder_timer));
                vh.vDelete.setVisibility(View.GONE);
            } else {
                vh.vTitle.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_edit_reminder_timer));
                vh.vDelete.setVisibility(View.VISIBLE);
            }
        }
        ViewOutlines.setRoundedCorners(vh.vConfirm, ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle));

        // Both rows go into one group, so the adapter draws them as a single block.
        LayoutBuilder layoutBuilder = new LayoutBuilder();
        layoutBuilder.newGroup();
        {
            ModelAppSetting item = new ModelAppSetting();
            item.setSettingType(10000);
            item.setTitle(mFragmentActivity.getString(R.string.str_alarm_time_begin));
            item.setTitleBold(true);
            layoutBuilder.addItem(item, vhDynamic.idItemStartTime);
        }

        {
            ModelAppSetting item = new ModelAppSetting();
            item.setSettingType(10000);
            item.setTitle(mFragmentActivity.getString(R.string.str_alarm_time_end));
            item.setTitleBold(true);
            layoutBuilder.addItem(item, vhDynamic.idItemEndTime);
        }

        AdapterDynamicItem dAdapter = new AdapterDynamicItem(mFragmentActivity);
        dAdapter.setGroupMargin(6);
        dAdapter.setGroupRadius(8);

        layoutBuilder.setGenerator(dAdapter);
        // buildMerge adds the rows to vContainer, which is why vhDynamic.build must come after it.
        layoutBuilder.buildMerge(vh.vContainer);
        vhDynamic.build(vh.vContainer);

    }


    /**
     * Collects the seven day views, builds the per-bit check list from the item's combine data,
     * and gives each view its label and a toggle listener.
     */
    private void initSelectDayView() {
        int childCount = vh.llDay.getChildCount();
        // Takes only the even-index children of llDay (0, 2, 4 and so on) and skips the odd ones;
        // each child taken must be an AppCompatTextView, or the cast throws.
        for (int i = 0; i < childCount; i = i + 2) {
            AppCompatTextView childAt = (AppCompatTextView) vh.llDay.getChildAt(i);
            views.add(childAt);
        }

        PwModScheduleItem scheduleItem = vm.liveDataScheduleItem.getValue();
        // The list is indexed by bit number, not by layout position, so list.get(index) in the
        // click handler reaches the entry for that view's bit.
        for (int i = 0; i < 7; i++) {
            ItemWeekRepeat itemWeek = new ItemWeekRepeat(i, WeekdayResolver.getWeekdayStringRes(i), false);
            boolean containChoosed;
            // For i from 0 to 6, 1 << i is at most 64, so the byte stays positive and the test
            // below works. Example: combine data 5 marks entries 0 and 2 as checked.
            byte weekdayBytevalue = (byte) (1 << i);
            if ((scheduleItem.getCombineData() & weekdayBytevalue) <= 0) {
                containChoosed = false;
            } else {
                containChoosed = true;
            }
            itemWeek.setCheck(containChoosed);
            list.add(itemWeek);
        }

        // label each day view and toggle its weekday bit on click
        for (int i = 0, s = views.size(); i < s; i++) {
            final int index = (i + 1) == 7 ? 0 : (i + 1);
            AppCompatTextView childAt = views.get(i);
            // The label uses the same bit index, so the text matches the bit the view toggles.
            childAt.setText(WeekdayResolver.getWeekdayStringRes(index));

            childAt.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    PwModScheduleItem scheduleItem = vm.liveDataScheduleItem.getValue();
                    // The new state comes from the check flag in list, not from the current bit;
                    // the two agree as long as only this handler changes the combine data.
                    ItemWeekRepeat itemWeek = list.get(index);

                    itemWeek.setCheck(!itemWeek.isCheck());

                    byte weekdayFormat = scheduleItem.getCombineData();
                    byte minEnable = (byte) (1 << index);
                    // Sets or clears one bit: with data 5, unchecking index 2 gives 5 & ~4 = 1,
                    // and checking index 1 gives 5 | 2 = 7. The same item is re-posted so
                    // initDataEvent repaints the circles.
                    byte newWeekdayFormat = itemWeek.isCheck() ? (byte) (weekdayFormat | minEnable) : (byte) (weekdayFormat & (~minEnable));
                    scheduleItem.setCombineData(newWeekdayFormat);
                    vm.liveDataScheduleItem.postValue(scheduleItem);
                }
            });
        }
    }
}
