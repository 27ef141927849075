/*
 * Gathers the share-setting page's widgets into public fields by id from one inflated root view.
 * The fields fall into groups: a header with back, title and save; six option cards named 30min,
 * 1day, 7day, 30day, forever and custom, each with a text and a background image; a permission
 * card with five row layouts, each paired with a check box; and cards for deleting or adding a
 * shared device. Page code reads and toggles these fields directly, and the holder keeps no other
 * state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ipc360home.R;
import com.un.componentax.widget.cardview.CardView;

public class VhShareSetting {
    public static int LAYOUT_RES = R.layout.layout_page_share_setting;

    public LinearLayout vBack;
    public AppCompatTextView tvTitle;
    public AppCompatTextView vSave;
    public LinearLayoutCompat vShareSettingDays;
    public AppCompatTextView vTimeOut;
    /**
     * Each option is a triple of CardView, text and background image, declared in the same order
     * the constructor looks them up. The custom option adds a fourth view, vImageCustom.
     */
    public CardView vShareDays_30min;
    public AppCompatTextView v30MinText;
    public AppCompatImageView bg_30min;
    public CardView vShareDays_1day;
    public AppCompatTextView v1DayText;
    public AppCompatImageView bg_1day;
    public CardView vShareDays_7day;
    public AppCompatTextView v7DaysText;
    public AppCompatImageView bg_7days;
    public CardView vShareDays_30day;
    public AppCompatTextView v30DaysText;
    public AppCompatImageView bg_30days;
    public CardView vShareDays_forever;
    public AppCompatTextView vForeverText;
    public AppCompatImageView bg_forever;
    public CardView vShareDays_custom;
    public AppCompatTextView vCustomText;
    public AppCompatImageView vImageCustom;
    public AppCompatImageView bg_custom;
    public AppCompatTextView vChangeTimeTip;
    public CardView vSharePermissionSetting;
    /**
     * Each permission row is a LinearLayout followed by its AppCompatCheckBox. The row and the box
     * are separate fields, so a click on the row does not toggle the box unless other code links
     * the two.
     */
    public LinearLayout vVideoPreview;
    public AppCompatCheckBox cbVideoPreview;
    public LinearLayout vReplayTheater;
    public AppCompatCheckBox cbReplayTheater;
    public LinearLayout vVoiceIntercom;
    public AppCompatCheckBox cbVoiceIntercom;
    public LinearLayout vCloudControl;
    public AppCompatCheckBox cbCloudControl;
    public LinearLayout vAlarmPush;
    public AppCompatCheckBox cbAlarmPush;
    public LinearLayout vShareSettings;
    /**
     * The delete and add cards are plain CardView fields, and this holder does not decide which
     * one is shown.
     */
    public CardView vDeleteShareDevice;
    public CardView vAddShareDevice;

    /**
     * Lookups follow field declaration order. An id missing from rootView leaves its field null.
     * An id bound to a widget of another class throws ClassCastException at that assignment, which
     * stops construction before the later fields are set.
     */
    public VhShareSetting(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        vSave = rootView.findViewById(R.id.vSave);
        vShareSettingDays = rootView.findViewById(R.id.vShareSettingDays);
        vTimeOut = rootView.findViewById(R.id.vTimeOut);
        vShareDays_30min = rootView.findViewById(R.id.vShareDays_30min);
        v30MinText = rootView.findViewById(R.id.v30MinText);
        bg_30min = rootView.findViewById(R.id.bg_30min);
        vShareDays_1day = rootView.findViewById(R.id.vShareDays_1day);
        v1DayText = rootView.findViewById(R.id.v1DayText);
        bg_1day = rootView.findViewById(R.id.bg_1day);
        vShareDays_7day = rootView.findViewById(R.id.vShareDays_7day);
        v7DaysText = rootView.findViewById(R.id.v7DaysText);
        bg_7days = rootView.findViewById(R.id.bg_7days);
        vShareDays_30day = rootView.findViewById(R.id.vShareDays_30day);
        v30DaysText = rootView.findViewById(R.id.v30DaysText);
        bg_30days = rootView.findViewById(R.id.bg_30days);
        vShareDays_forever = rootView.findViewById(R.id.vShareDays_forever);
        vForeverText = rootView.findViewById(R.id.vForeverText);
        bg_forever = rootView.findViewById(R.id.bg_forever);
        vShareDays_custom = rootView.findViewById(R.id.vShareDays_custom);
        vCustomText = rootView.findViewById(R.id.vCustomText);
        vImageCustom = rootView.findViewById(R.id.vImageCustom);
        bg_custom = rootView.findViewById(R.id.bg_custom);
        vChangeTimeTip = rootView.findViewById(R.id.vChangeTimeTip);
        vSharePermissionSetting = rootView.findViewById(R.id.vSharePermissionSetting);
        vVideoPreview = rootView.findViewById(R.id.vVideoPreview);
        cbVideoPreview = rootView.findViewById(R.id.cbVideoPreview);
        vReplayTheater = rootView.findViewById(R.id.vReplayTheater);
        cbReplayTheater = rootView.findViewById(R.id.cbReplayTheater);
        vVoiceIntercom = rootView.findViewById(R.id.vVoiceIntercom);
        cbVoiceIntercom = rootView.findViewById(R.id.cbVoiceIntercom);
        vCloudControl = rootView.findViewById(R.id.vCloudControl);
        cbCloudControl = rootView.findViewById(R.id.cbCloudControl);
        vAlarmPush = rootView.findViewById(R.id.vAlarmPush);
        cbAlarmPush = rootView.findViewById(R.id.cbAlarmPush);
        vShareSettings = rootView.findViewById(R.id.vShareSettings);
        vDeleteShareDevice = rootView.findViewById(R.id.vDeleteShareDevice);
        vAddShareDevice = rootView.findViewById(R.id.vAddShareDevice);
    }
}
