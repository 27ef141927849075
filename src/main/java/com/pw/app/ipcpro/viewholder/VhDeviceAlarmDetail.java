/*
 * Binds a fixed set of child views of an already inflated page to public fields, so other code can
 * reach each widget through a field instead of repeating findViewById calls. The static LAYOUT_RES
 * names the layout resource that goes with these ids. The class never inflates anything itself, so
 * a caller inflates a view and passes its root to the constructor. All lookups happen once, in the
 * constructor, and the fields then hold the same view objects for as long as the holder is kept.
 * Nothing here changes the state of those views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ipc360home.R;

public class VhDeviceAlarmDetail {
    /**
     * Static and not final, so every instance shares one value and any code can reassign it. The
     * constructor never reads it, so the lookups below depend only on the ids inside the root that
     * is passed in.
     */
    public static int LAYOUT_RES = R.layout.layout_page_device_alarm_detail;
    public RelativeLayout vTitleBar;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout vContainerLayout;
    public LinearLayout vContainer;
    public NestedScrollView vScrollContainer;
    public ConstraintLayout vScrollContent;
    public FrameLayout vImageAreaGroup;
    public AppCompatImageView vAlarmImage;
    public LinearLayout vCloudPlanGroup;
    public AppCompatTextView vCloudPlanText;
    public AppCompatImageView vCloudPlanArrow;
    public LinearLayout vImageLoadingGroup;
    public LinearLayout vImageLoadFailGroup;
    public AppCompatTextView vReLoad;
    public AppCompatTextView vFailReason;
    public LinearLayout vAlarmInfoLayout;
    public AppCompatTextView vAlarmInfoText;
    public AppCompatImageView vIconPeople;
    public AppCompatImageView vIconCar;
    public AppCompatImageView vIconAnimal;
    public AppCompatTextView vAlarmTime;
    public LinearLayout vDetectGroup;
    public AppCompatTextView vDetectIncorrect;
    public AppCompatTextView vFeedbackSuc;
    public AppCompatTextView vDeviceName;
    /**
     * Declared as plain View, so any view class at this id is accepted without a cast failure.
     */
    public View vBottomDivider;
    public LinearLayout vBottomLayout;
    public LinearLayout vGotoLiveLayout;
    public LinearLayout vGotoPlaybackLayout;
    public LinearLayout vLoadingLayout;
    public AppCompatTextView vInfoText;

    /**
     * Each lookup searches rootView and its descendants by id. An id absent from that tree leaves
     * its field null, and a found view whose class does not match the field's type throws
     * ClassCastException at the assignment. A null rootView fails on the first call.
     */
    public VhDeviceAlarmDetail(View rootView) {
        vTitleBar = rootView.findViewById(R.id.vTitleBar);
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        vContainerLayout = rootView.findViewById(R.id.vContainerLayout);
        vContainer = rootView.findViewById(R.id.vContainer);
        vScrollContainer = rootView.findViewById(R.id.vScrollContainer);
        vScrollContent = rootView.findViewById(R.id.vScrollContent);
        vImageAreaGroup = rootView.findViewById(R.id.vImageAreaGroup);
        vAlarmImage = rootView.findViewById(R.id.vAlarmImage);
        vCloudPlanGroup = rootView.findViewById(R.id.vCloudPlanGroup);
        vCloudPlanText = rootView.findViewById(R.id.vCloudPlanText);
        vCloudPlanArrow = rootView.findViewById(R.id.vCloudPlanArrow);
        vImageLoadingGroup = rootView.findViewById(R.id.vImageLoadingGroup);
        vImageLoadFailGroup = rootView.findViewById(R.id.vImageLoadFailGroup);
        vReLoad = rootView.findViewById(R.id.vReLoad);
        vFailReason = rootView.findViewById(R.id.vFailReason);
        vAlarmInfoLayout = rootView.findViewById(R.id.vAlarmInfoLayout);
        vAlarmInfoText = rootView.findViewById(R.id.vAlarmInfoText);
        vIconPeople = rootView.findViewById(R.id.vIconPeople);
        vIconCar = rootView.findViewById(R.id.vIconCar);
        vIconAnimal = rootView.findViewById(R.id.vIconAnimal);
        vAlarmTime = rootView.findViewById(R.id.vAlarmTime);
        vDetectGroup = rootView.findViewById(R.id.vDetectGroup);
        vDetectIncorrect = rootView.findViewById(R.id.vDetectIncorrect);
        vFeedbackSuc = rootView.findViewById(R.id.vFeedbackSuc);
        vDeviceName = rootView.findViewById(R.id.vDeviceName);
        vBottomDivider = rootView.findViewById(R.id.vBottomDivider);
        vBottomLayout = rootView.findViewById(R.id.vBottomLayout);
        vGotoLiveLayout = rootView.findViewById(R.id.vGotoLiveLayout);
        vGotoPlaybackLayout = rootView.findViewById(R.id.vGotoPlaybackLayout);
        vLoadingLayout = rootView.findViewById(R.id.vLoadingLayout);
        vInfoText = rootView.findViewById(R.id.vInfoText);
    }
}
