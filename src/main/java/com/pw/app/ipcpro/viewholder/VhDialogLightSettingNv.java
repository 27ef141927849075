/*
 * Collects fifteen views of an inflated page into public fields. There are a back layout and vOk,
 * a container with vSettings, three choice rows each made of a LinearLayout and its image view,
 * and a time block of start and end texts with vNextDay. The constructor only performs the lookups
 * and changes no visibility or text.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogLightSettingNv {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_light_setting_nv;

    public LinearLayout vBack;
    public AppCompatTextView vOk;
    public FrameLayout vContainer;
    public LinearLayout vSettings;
    /**
     * Each choice row is split into a LinearLayout and a separate image view: vAutoSensitive with
     * ivAuto, vAlwaysClosed with ivClose, and llTime with ivTime. A caller that marks a row has to
     * update the matching image itself.
     */
    public LinearLayout vAutoSensitive;
    public AppCompatImageView ivAuto;
    public LinearLayout vAlwaysClosed;
    public AppCompatImageView ivClose;
    public LinearLayout llTime;
    public AppCompatImageView ivTime;
    /**
     * vLayoutTimeConfig holds the start and end time views as public fields. It is bound
     * separately, so showing or hiding it does not reset their text.
     */
    public LinearLayout vLayoutTimeConfig;
    public AppCompatTextView vStartTime;
    public LinearLayout llEndTime;
    public AppCompatTextView vEndTime;
    /**
     * vNextDay is its own text view beside vEndTime inside llEndTime, and its visibility is
     * independent of the end-time text.
     */
    public AppCompatTextView vNextDay;

    /**
     * A missing id leaves only that field null, and the other lookups still run.
     */
    public VhDialogLightSettingNv(View pageContentView) {
        vBack = pageContentView.findViewById(R.id.vBack);
        vOk = pageContentView.findViewById(R.id.vOk);
        vContainer = pageContentView.findViewById(R.id.vContainer);
        vSettings = pageContentView.findViewById(R.id.vSettings);
        vAutoSensitive = pageContentView.findViewById(R.id.vAutoSensitive);
        ivAuto = pageContentView.findViewById(R.id.ivAuto);
        vAlwaysClosed = pageContentView.findViewById(R.id.vAlwaysClosed);
        ivClose = pageContentView.findViewById(R.id.ivClose);
        llTime = pageContentView.findViewById(R.id.llTime);
        ivTime = pageContentView.findViewById(R.id.ivTime);
        vLayoutTimeConfig = pageContentView.findViewById(R.id.vLayoutTimeConfig);
        vStartTime = pageContentView.findViewById(R.id.vStartTime);
        llEndTime = pageContentView.findViewById(R.id.llEndTime);
        vEndTime = pageContentView.findViewById(R.id.vEndTime);
        vNextDay = pageContentView.findViewById(R.id.vNextDay);
    }

}
