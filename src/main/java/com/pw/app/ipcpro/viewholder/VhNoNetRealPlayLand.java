/*
 * Binds the widgets of the landscape no-network live-view layout to typed public fields, so
 * callers can reach them without repeated tree searches. A caller inflates the layout named by
 * LAYOUT_RES and passes its root to the constructor. The constructor calls findViewById once per
 * id and stores each result. After that the fields are the only state here, and the holder does no
 * further work. None of the fields are final, so any code holding the instance can replace a
 * reference.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.ZoomControlView;

public class VhNoNetRealPlayLand {

    /**
     * This is the layout this holder expects. Nothing in the class inflates it or checks that the
     * view given to the constructor came from it, so the caller must keep the two paired. The
     * field is public static and not final, so one reassignment changes it for every user of the
     * class.
     */
    public static int LAYOUT_RES = R.layout.layout_page_no_net_real_play_land;

    /**
     * Like every instance field here, this is null until the constructor runs. It stays null if
     * the searched view tree has no view with this id.
     */
    public SurfaceView vVideoSurface;
    public LinearLayout vOtherFunc;
    public LinearLayout vBack;
    public AppCompatImageView vIconBack;
    public AppCompatImageView vSecurity;
    public AppCompatTextView vDeviceName;
    public AppCompatTextView vLiveOrPlayback;
    public AppCompatTextView vTime;
    public LinearLayout vInfoKb;
    public AppCompatTextView vBps;
    public AppCompatTextView vKb;
    public LinearLayout vDefinitionLayout;
    public AppCompatTextView vDefinition;
    public AppCompatImageView vDefinitionArrow;
    public FrameLayout vLayoutBattery;
    public ProgressBar vBatteryIcon;
    public AppCompatTextView vBatteryPersent;
    public AppCompatImageView vBatteryChargeingImg;
    public AppCompatTextView vSecurityPrompt;
    public LinearLayout vPlayInfoLayout;
    public AppCompatTextView vPlayInfo;
    /**
     * This field is typed as the app's own ZoomControlView. The constructor only finds and casts
     * the view, so any configuration of the control is left to the caller.
     */
    public ZoomControlView vZoomControl;
    /**
     * The container and the four directional image fields below it are separate lookups. The
     * holder does not group them, so callers address each arrow through its own field.
     */
    public RelativeLayout vLayoutPtz;
    public AppCompatImageView vPtzLeft;
    public AppCompatImageView vPtzTop;
    public AppCompatImageView vPtzRight;
    public AppCompatImageView vPtzBottom;
    public LinearLayout vFunction;
    public LinearLayout vSplitView;
    public AppCompatImageView vSplitViewIcon;
    public AppCompatTextView vSplitViewText;
    public LinearLayout vSwitchVoice;
    public AppCompatImageView vIconSwitchVoice;
    public AppCompatTextView vTextSwitchVoice;
    public LinearLayout vTalk;
    public AppCompatImageView vIconTalk;
    public AppCompatTextView vTextTalk;
    public LinearLayout vRecord;
    public AppCompatImageView vIconRecord;
    public AppCompatTextView vTextRecord;
    public LinearLayout vCapture;
    public AppCompatImageView vIconCapture;
    public AppCompatTextView vTextCapture;
    public LinearLayout vTalkLayout;
    public ProgressBar vTalkIcon;

    /**
     * Searches the given view and its descendants once per id, and the generic result is cast to
     * each field's declared type. A missing id leaves that field null without any error. A view of
     * a different class under a matching id throws ClassCastException here instead. The lookups do
     * not depend on each other, so their order has no effect. For example, passing a root inflated
     * from another layout leaves every field whose id is absent set to null.
     */
    public VhNoNetRealPlayLand(View view) {
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vOtherFunc = view.findViewById(R.id.vOtherFunc);
        vBack = view.findViewById(R.id.vBack);
        vIconBack = view.findViewById(R.id.vIconBack);
        vSecurity = view.findViewById(R.id.vSecurity);
        vDeviceName = view.findViewById(R.id.vDeviceName);
        vLiveOrPlayback = view.findViewById(R.id.vLiveOrPlayback);
        vTime = view.findViewById(R.id.vTime);
        vInfoKb = view.findViewById(R.id.vInfoKb);
        vBps = view.findViewById(R.id.vBps);
        vKb = view.findViewById(R.id.vKb);
        vDefinitionLayout = view.findViewById(R.id.vDefinitionLayout);
        vDefinition = view.findViewById(R.id.vDefinition);
        vDefinitionArrow = view.findViewById(R.id.vDefinitionArrow);
        vLayoutBattery = view.findViewById(R.id.vLayoutBattery);
        vBatteryIcon = view.findViewById(R.id.vBatteryIcon);
        vBatteryPersent = view.findViewById(R.id.vBatteryPersent);
        vBatteryChargeingImg = view.findViewById(R.id.vBatteryChargeingImg);
        vSecurityPrompt = view.findViewById(R.id.vSecurityPrompt);
        vPlayInfoLayout = view.findViewById(R.id.vPlayInfoLayout);
        vPlayInfo = view.findViewById(R.id.vPlayInfo);
        vZoomControl = view.findViewById(R.id.vZoomControl);
        vLayoutPtz = view.findViewById(R.id.vLayoutPtz);
        vPtzLeft = view.findViewById(R.id.vPtzLeft);
        vPtzTop = view.findViewById(R.id.vPtzTop);
        vPtzRight = view.findViewById(R.id.vPtzRight);
        vPtzBottom = view.findViewById(R.id.vPtzBottom);
        vFunction = view.findViewById(R.id.vFunction);
        vSplitView = view.findViewById(R.id.vSplitView);
        vSplitViewIcon = view.findViewById(R.id.vSplitViewIcon);
        vSplitViewText = view.findViewById(R.id.vSplitViewText);
        vSwitchVoice = view.findViewById(R.id.vSwitchVoice);
        vIconSwitchVoice = view.findViewById(R.id.vIconSwitchVoice);
        vTextSwitchVoice = view.findViewById(R.id.vTextSwitchVoice);
        vTalk = view.findViewById(R.id.vTalk);
        vIconTalk = view.findViewById(R.id.vIconTalk);
        vTextTalk = view.findViewById(R.id.vTextTalk);
        vRecord = view.findViewById(R.id.vRecord);
        vIconRecord = view.findViewById(R.id.vIconRecord);
        vTextRecord = view.findViewById(R.id.vTextRecord);
        vCapture = view.findViewById(R.id.vCapture);
        vIconCapture = view.findViewById(R.id.vIconCapture);
        vTextCapture = view.findViewById(R.id.vTextCapture);
        vTalkLayout = view.findViewById(R.id.vTalkLayout);
        // The constructor reports nothing about which lookups succeeded, so code that relies on an
        // optional view must null-check its field itself.
        vTalkIcon = view.findViewById(R.id.vTalkIcon);
    }
}
