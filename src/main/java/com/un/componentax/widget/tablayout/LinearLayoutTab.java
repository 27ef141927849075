package com.un.componentax.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs: each tab is a view added with the data that names it. A tap selects its tab,
 * unless the change listener's onBefore answers true; the state adapter then redraws every tab as
 * selected or not, and onAfter hears the old and new data. Selecting the tab already selected does
 * nothing.
 */
public class LinearLayoutTab extends LinearLayout implements ItfTabLayout {
    public final List<View> tabViews = new ArrayList<>();
    public final List<Object> tabData = new ArrayList<>();
    public ItfTabViewStateAdapter tabViewAdapter;
    public ItfOnTabLayoutChange onTabChange;
    public Object selectedData;

    public LinearLayoutTab(Context context) {
        super(context);
    }

    public LinearLayoutTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabViewAdapter(ItfTabViewStateAdapter tabViewAdapter) {
        this.tabViewAdapter = tabViewAdapter;
    }

    public void setOnTabChange(ItfOnTabLayoutChange onTabChange) {
        this.onTabChange = onTabChange;
    }

    public void addTab(final View tabView, final Object data) {
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        addView(tabView, lp);
        tabViews.add(tabView);
        tabData.add(data);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(data);
            }
        });
        if (tabViewAdapter != null) {
            tabViewAdapter.changeState(tabView, data, data.equals(selectedData));
        }
    }

    public void selectTab(Object data) {
        int index = tabData.indexOf(data);
        if (index < 0 || data.equals(selectedData)) {
            return;
        }
        Object oldData = selectedData;
        if (onTabChange != null && onTabChange.onBefore(oldData, data)) {
            return;
        }
        selectedData = data;
        if (tabViewAdapter != null) {
            for (int i = 0; i < tabViews.size(); i++) {
                tabViewAdapter.changeState(tabViews.get(i), tabData.get(i), i == index);
            }
        }
        if (onTabChange != null) {
            onTabChange.onAfter(tabViews.get(index), oldData, data);
        }
    }
}
