/*
 * Binds an alarm page in the three groups that the blank lines of the constructor mark. The first
 * is a header with a tab title and a title-with-back row. The second is a filter bar with device,
 * time and alarm-type entries and a recycler view for type choices. The third is a body with a
 * swipe-to-refresh list, an empty layout and a subscribe prompt.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateFrameLayout;

public class VhAlarmPage {
    /**
     * A tab title and a title-with-back row are both bound, and nothing here chooses between them,
     * so callers decide which is visible.
     */
    public AppCompatTextView vHomeAlarmTabTitle;
    public LinearLayout vTitleWithBackLayout;
    public OptionStateFrameLayout vBackLayout;
    public AppCompatTextView vTitle;

    public ConstraintLayout vFilterLayout;
    public OptionStateLinearLayout vFilterDeviceLayout;
    public AppCompatTextView vFilterDevice;
    public OptionStateLinearLayout vFilterTimeLayout;
    public AppCompatTextView vFilterTime;
    public OptionStateLinearLayout vFilterAlarmTypeLayout;
    public AppCompatTextView vFilterAlarmType;
    /**
     * This is a second RecyclerView, separate from vRecyclerView, bound under its own id.
     */
    public RecyclerView vAlarmTypeFilterRv;

    public SwipeRefreshLayout vSwipeRefreshLayout;
    public RecyclerView vRecyclerView;
    public LinearLayout vEmptyLayout;
    public LinearLayout vGoToSubscribeLayout;
    public OptionStateTextView vGoToSubscribe;

    public static int LAYOUT_RES = R.layout.layout_page_alarm_page;

    /**
     * The blank lines only group the lookups: any order gives the same fields, and an id missing
     * from the given view leaves just that field null.
     */
    public VhAlarmPage(View view) {
        vHomeAlarmTabTitle = view.findViewById(R.id.vHomeAlarmTabTitle);
        vTitleWithBackLayout = view.findViewById(R.id.vTitleWithBackLayout);
        vBackLayout = view.findViewById(R.id.vBackLayout);
        vTitle = view.findViewById(R.id.vTitle);

        vFilterLayout = view.findViewById(R.id.vFilterLayout);
        vFilterDeviceLayout = view.findViewById(R.id.vFilterDeviceLayout);
        vFilterDevice = view.findViewById(R.id.vFilterDevice);
        vFilterTimeLayout = view.findViewById(R.id.vFilterTimeLayout);
        vFilterTime = view.findViewById(R.id.vFilterTime);
        vFilterAlarmTypeLayout = view.findViewById(R.id.vFilterAlarmTypeLayout);
        vFilterAlarmType = view.findViewById(R.id.vFilterAlarmType);
        vAlarmTypeFilterRv = view.findViewById(R.id.vAlarmTypeFilterRv);

        vSwipeRefreshLayout = view.findViewById(R.id.vSwipeRefreshLayout);
        vRecyclerView = view.findViewById(R.id.vRecyclerView);

        vEmptyLayout = view.findViewById(R.id.vEmptyLayout);
        vGoToSubscribeLayout = view.findViewById(R.id.vGoToSubscribeLayout);
        vGoToSubscribe = view.findViewById(R.id.vGoToSubscribe);
    }
}
