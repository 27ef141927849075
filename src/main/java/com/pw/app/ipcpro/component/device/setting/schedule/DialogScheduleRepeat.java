/*
 * Dialog that lets the user choose the weekdays a schedule item repeats on. When its view is
 * created, it reads the item from the activity-scoped VmScheduleAdd and builds seven weekday
 * entries from the low bits of the item's combineData. AdapterScheduleRepeat toggles those entries
 * in place. Confirm writes each entry's state back into its bit of combineData and posts the same
 * item to the live data. Cancel closes the dialog without writing anything.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.constant.WeekdayResolver;
import com.pw.app.ipcpro.uicompenent.RadiusDialogViewSetting;
import com.pw.app.ipcpro.viewholder.VhDialogScheduleRepeat;
import com.pw.app.ipcpro.viewmodel.device.setting.schedule.VmScheduleAdd;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleItem;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;

public class DialogScheduleRepeat extends DialogFragmentPrompt {
    private VhDialogScheduleRepeat vh;
    VmScheduleAdd vm;

    public static DialogScheduleRepeat getInstance() {
        return new DialogScheduleRepeat();
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_schedule_repeat;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new RadiusDialogViewSetting());
        // Scoped to the activity, so the dialog edits the same schedule item the add screen holds.
        vm = new ViewModelProvider(getActivity()).get(VmScheduleAdd.class);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the view holder so it does not keep the dismissed view alive.
        vh = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogScheduleRepeat(view);

        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // The live data must already hold an item before the dialog's view is created, because its
        // combineData is read just below.
        PwModScheduleItem scheduleItem = vm.liveDataScheduleItem.getValue();

        // Each bit i of combineData marks weekday i as selected
        for (int i = 0; i < 7; i++) {
            ItemWeekRepeat item = new ItemWeekRepeat(i, WeekdayResolver.getWeekdayStringRes(i),false);
            // For example, combineData 5 (binary 101) checks weekdays 0 and 2 and leaves the other
            // five unchecked.
            item.setCheck((scheduleItem.getCombineData() & (1 << i)) > 0);
            list.add(item);
        }
        AdapterScheduleRepeat adapterScheduleRepeat = new AdapterScheduleRepeat(getActivity(),list);
        QuickRecycleHelper.bindLinearLayoutV(getActivity(),vh.vList,adapterScheduleRepeat);
        vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // The item is changed in place and then posted again, so observers are notified of
                // the new bits.
                PwModScheduleItem item = vm.liveDataScheduleItem.getValue();
                for (int i = 0; i < list.size(); i++) {
                    ItemWeekRepeat weekRepeat = list.get(i);
                    // combineData is re-read on every pass, so changes made to earlier bits in
                    // this loop are kept.
                    byte combineData = item.getCombineData();
                    byte newCombineData;
                    if(weekRepeat.isCheck()){
                        newCombineData = (byte) (combineData | (1 << i));
                    }else{
                        // Only bit i is cleared; bit 7 of the byte is never touched. For example,
                        // 5 with day 2 unchecked and day 6 checked gives 5 & ~4 = 1, then 1 | 64 =
                        // 65.
                        newCombineData = (byte) (combineData & (~(1 << i)));
                    }
                    item.setCombineData(newCombineData);
                }
                vm.liveDataScheduleItem.postValue(item);
                dismissAllowingStateLoss();
            }
        });

    }

    /**
     * The adapter holds this same list and toggles its entries, which is why confirm can read the
     * choices straight from it.
     */
    private List<ItemWeekRepeat> list = new ArrayList<>();
}
