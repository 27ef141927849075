/*
 * Binds every widget of an alarm detail page to public fields, resolved once in the constructor.
 * These are a back control and title, and a cover image with its loading icon, progress bar, text,
 * refresh action and failure reason. The rest are a cloud plan area, an info block with a type
 * label, six type icons, the time, a feedback action with a tip, the device name, and two layouts
 * for going to live and playback views. Showing, hiding and filling them is left to the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateFrameLayout;

public class VhAlarmDetailPage {
    public OptionStateFrameLayout vBackLayout;
    public AppCompatTextView vTitle;
    public AppCompatImageView vAlarmCover;
    public LinearLayout vAlarmCoverLoadLayout;
    public AppCompatImageView vAlarmCoverLoadIcon;
    public ProgressBar vAlarmCoverLoadProgress;
    public AppCompatTextView vAlarmCoverLoadText;
    public OptionStateTextView vAlarmCoverLoadRefresh;
    public AppCompatTextView vAlarmCoverLoadFailedReason;
    /**
     * The cloud plan, go-live and go-playback fields use OptionStateLinearLayout while vBackLayout
     * uses OptionStateFrameLayout, so the layout must declare matching classes or the
     * constructor's casts fail.
     */
    public OptionStateLinearLayout vCloudPlanLayout;
    public LinearLayout vAlarmInfoLayout;
    public AppCompatTextView vAlarmTypeText;
    /**
     * Each of the six icon fields is bound on its own, and nothing here sets any of them, so which
     * ones show is left to callers.
     */
    public AppCompatImageView vAlarmIconMotion;
    public AppCompatImageView vAlarmIconIr;
    public AppCompatImageView vAlarmIconCall;
    public AppCompatImageView vAlarmIconAiHuman;
    public AppCompatImageView vAlarmIconAiCar;
    public AppCompatImageView vAlarmIconAiAnima;
    public AppCompatTextView vAlarmTime;
    public OptionStateTextView vAlarmDetectInaccuracyFeedback;
    public AppCompatTextView vAlarmDetectInaccuracyFeedbackTip;
    public AppCompatTextView vAlarmDeviceName;
    public OptionStateLinearLayout vGotoLiveLayout;
    public OptionStateLinearLayout vGotoPlaybackLayout;

    public static int LAYOUT_RES = R.layout.layout_page_alarm_detail_page;

    /**
     * The order of the lookups has no meaning, since each call is independent and a missing id
     * leaves only that one field null.
     */
    public VhAlarmDetailPage(View view) {
        vBackLayout = view.findViewById(R.id.vBackLayout);
        vTitle = view.findViewById(R.id.vTitle);
        vAlarmCover = view.findViewById(R.id.vAlarmCover);
        vAlarmCoverLoadLayout = view.findViewById(R.id.vAlarmCoverLoadLayout);
        vAlarmCoverLoadIcon = view.findViewById(R.id.vAlarmCoverLoadIcon);
        vAlarmCoverLoadProgress = view.findViewById(R.id.vAlarmCoverLoadProgress);
        vAlarmCoverLoadText = view.findViewById(R.id.vAlarmCoverLoadText);
        vAlarmCoverLoadRefresh = view.findViewById(R.id.vAlarmCoverLoadRefresh);
        vAlarmCoverLoadFailedReason = view.findViewById(R.id.vAlarmCoverLoadFailedReason);
        vCloudPlanLayout = view.findViewById(R.id.vCloudPlanLayout);
        vAlarmInfoLayout = view.findViewById(R.id.vAlarmInfoLayout);
        vAlarmTypeText = view.findViewById(R.id.vAlarmTypeText);
        vAlarmIconMotion = view.findViewById(R.id.vAlarmIconMotion);
        vAlarmIconIr = view.findViewById(R.id.vAlarmIconIr);
        vAlarmIconCall = view.findViewById(R.id.vAlarmIconCall);
        vAlarmIconAiHuman = view.findViewById(R.id.vAlarmIconAiHuman);
        vAlarmIconAiCar = view.findViewById(R.id.vAlarmIconAiCar);
        vAlarmIconAiAnima = view.findViewById(R.id.vAlarmIconAiAnima);
        vAlarmTime = view.findViewById(R.id.vAlarmTime);
        vAlarmDetectInaccuracyFeedback = view.findViewById(R.id.vAlarmDetectInaccuracyFeedback);
        vAlarmDetectInaccuracyFeedbackTip = view.findViewById(R.id.vAlarmDetectInaccuracyFeedbackTip);
        vAlarmDeviceName = view.findViewById(R.id.vAlarmDeviceName);
        vGotoLiveLayout = view.findViewById(R.id.vGotoLiveLayout);
        vGotoPlaybackLayout = view.findViewById(R.id.vGotoPlaybackLayout);
    }
}
