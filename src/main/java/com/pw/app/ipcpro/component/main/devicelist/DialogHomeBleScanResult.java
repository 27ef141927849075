/*
 * Shows BLE scan results as a horizontally scrolling, snapping row of cards in a dialog pinned to
 * the bottom of the screen, and starts the bind flow for the device the user taps. A list can
 * arrive through the arguments bundle from newInstance, through a saved-instance bundle, or later
 * through updateDataList. Each of these paths stores the list in mDataList and pushes it through
 * liveDataList, whose observer replaces the adapter's data. mDataList is also written back on save
 * and reapplied in onAfterUIInited. The observer and both click listeners use mAdapter and vh, so
 * they depend on initView having created them before any of them runs.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import app.log2.Logger3;

import app.display.DensityUtils;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.ModBleDevice;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.viewholder.VhDialogHomeBleScanList;
import com.un.componentax.dialog.CustomDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;

public class DialogHomeBleScanResult extends CustomDialogFragment {
    /**
     * One key serves both the arguments and the saved state, so initData reads either bundle the
     * same way.
     */
    public final static String ARGS_BLE_LIST = "ble_list";
    private final static String TAG = "DialogHomeBleScanResult";

    /**
     * Delivers each new list to the observer registered in initDataEvent; initData and
     * updateDataList are the only places that dispatch to it.
     */
    private final LiveDataSetDirect<ArrayList<ModBleDevice>> liveDataList = new LiveDataSetDirect<>();
    /**
     * Latest list shown by the dialog; it starts empty, so saving before any data arrives writes
     * an empty list rather than null.
     */
    private ArrayList<ModBleDevice> mDataList = new ArrayList<>();

    private VhDialogHomeBleScanList vh = null;
    private AdapterHomeBleScanResult mAdapter = null;

    public DialogHomeBleScanResult() {
        super(R.layout.layout_page_dialog_home_ble_scan_list);
    }

    /**
     * The list travels in the fragment arguments, so the framework can recreate the dialog with
     * the same data.
     */
    public static DialogHomeBleScanResult newInstance(@NonNull ArrayList<ModBleDevice> list) {
        Logger3.info("[DialogHomeBleScanResult]newInstance() list = [" + list + "]");
        Bundle b = new Bundle();
        b.putParcelableArrayList(ARGS_BLE_LIST, list);
        DialogHomeBleScanResult d = new DialogHomeBleScanResult();
        d.setArguments(b);
        return d;
    }

    @Override
    public void initData(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.initData(arguments, savedInstanceState);

        ArrayList<ModBleDevice> list = null;
        if (arguments != null) {
            list = arguments.getParcelableArrayList(ARGS_BLE_LIST);
        }
        // Saved state is read after the arguments and wins over them, because it holds the last
        // list, which may have been replaced by updateDataList after creation.
        if (savedInstanceState != null) {
            list = savedInstanceState.getParcelableArrayList(ARGS_BLE_LIST);
        }

        // When neither bundle holds a list, mDataList keeps its previous value and nothing is
        // dispatched.
        if (list == null) return;
        mDataList = list;
        liveDataList.dispatchValue(list);
        Logger3.info("[DialogHomeBleScanResult]initData() list=[" + list + "]");
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        liveDataList.observe(owner, new ObserverCheck<ArrayList<ModBleDevice>>() {
            @Override
            public void onChangeWithCheck(@NonNull ArrayList<ModBleDevice> data) {
                Logger3.info("[DialogHomeBleScanResult]liveDataList observe list size=[" + data.size() + "]");
                // mAdapter is created in initView; a value delivered before that has run would
                // have no adapter to fill.
                mAdapter.replaceData(data);
            }
        });
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        vh = new VhDialogHomeBleScanList(view);
        // The adapter starts empty; its real data comes from the observer or from onAfterUIInited.
        mAdapter = new AdapterHomeBleScanResult(new ArrayList<>());
        LinearLayoutManager llm = new LinearLayoutManager(mFragmentActivity, RecyclerView.HORIZONTAL, false);
        vh.vViewList.setLayoutManager(llm);
        vh.vViewList.setAdapter(mAdapter);

        // Gap in pixels placed on each side of a card that sits between two neighbours.
        final int margin = DensityUtils.dpToPxAdjusted(mFragmentActivity, 10);

        vh.vViewList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                int itemWidth = view.getWidth();
                int parentWidth = parent.getWidth();
                outRect.top = 0;
                outRect.bottom = 0;

                // The first card's left inset and the last card's right inset are half the free
                // width, so the end cards can reach the centre; for example, a 1080 px list with
                // 800 px cards gives (1080 - 800) / 2 = 140 px. A single card takes only the first
                // branch and gets margin on its right.
                if (pos == 0) {
                    // first
                    outRect.left = (parentWidth - itemWidth) / 2;
                    outRect.right = margin;
                } else if (pos == mAdapter.getData().size() - 1) {
                    // last
                    outRect.left = margin;
                    outRect.right = (parentWidth - itemWidth) / 2;
                } else {
                    outRect.left = margin;
                    outRect.right = margin;
                }
            }
        });

        // The snap helper settles each scroll with the card nearest the centre aligned to it; the
        // end insets above let the first and last cards snap there too.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(vh.vViewList);
    }

    @Override
    public void initViewEvent(View view) {
        super.initViewEvent(view);

        // The throttled listener ignores rapid repeat taps on the close button.
        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[DialogHomeBleScanResult]onThrottleClick() vClose.");
                DialogHomeBleScanResult.this.dismiss();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check covers a position with no item behind it; such a tap is logged
                // and ignored.
                ModBleDevice item = (ModBleDevice) adapter.getItem(position);
                if (item == null) {
                    Logger3.warn("[DialogHomeBleScanResult]onItemClick() item is null, position=[" + position + "]");
                    return;
                }
                Logger3.info("[DialogHomeBleScanResult]onItemClick() position=[" + position + "], item=[" + item + "].");
                // The bind screen is opened first and the dialog is then dismissed, so it does not
                // stay on top of the new flow.
                ActivityBind.startWithBleDevice(mFragmentActivity, item);
                DialogHomeBleScanResult.this.dismiss();
            }
        });
    }

    @Override
    public void onAfterUIInited() {
        super.onAfterUIInited();
        // Reapplies the stored list once the UI exists, which covers a list stored before the
        // observer could fill the adapter.
        mAdapter.replaceData(mDataList);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // initData reads this entry back in preference to the arguments.
        outState.putParcelableArrayList(ARGS_BLE_LIST, mDataList);
    }

    @Override
    public void setupWindow(@NonNull Window window) {
        super.setupWindow(window);

        WindowManager.LayoutParams wl = window.getAttributes();

        // The window spans the full width, takes the height of its content, and sits at the bottom
        // of the screen.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);
    }

    public void updateDataList(ArrayList<ModBleDevice> list) {
        if (list == null) return;
        // A null list is ignored; otherwise the list is copied, so later changes the caller makes
        // to its own list do not alter the dialog's data, although the device objects themselves
        // are shared.
        ArrayList<ModBleDevice> d = new ArrayList<>(list);
        mDataList = d;
        liveDataList.dispatchValue(d);
        Logger3.info("[DialogHomeBleScanResult]updateDataList() list=[" + list + "]");
    }

}
