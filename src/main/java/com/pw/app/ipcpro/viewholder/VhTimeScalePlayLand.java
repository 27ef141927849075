/*
 * Caches the landscape time-scale playback views. These are the surface parent and play area, a
 * completion overlay with a replay layout, and a control layer with screen-type toggle, play
 * control, download, speed, time progress and back controls. The constructor resolves every field
 * by id from one inflated view, and no listeners or visibility are set here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.PlayerTimeProgress;

public class VhTimeScalePlayLand {
    /**
     * VhTimeScaleLand reads vPlayArea and the zoom views from this same resource, so both holders
     * can be constructed on the same inflated view without conflict.
     */
    public static int LAYOUT_RES = R.layout.layout_page_time_scale_play_land;

    //播放
    public FrameLayout vSurfaceParent;
    public FrameLayout vPlayArea;
    public FrameLayout vPlayerCompleteLayout;
    public LinearLayout vReplayLayout;
    //播放控制
    public FrameLayout vOtherFunc;
    public FrameLayout vPlayerCtrlLayer;
    public LinearLayout llDisplayState;
    public LinearLayout llScreenTypeChange;
    public AppCompatImageView vScreenChangeIcon;
    public LinearLayoutCompat vPlayerFuncParent;
    public AppCompatImageView vFuncPlayCtrl;
    public AppCompatImageView vFuncDownload;
    /**
     * PlayerTimeProgress is an app widget; the holder only stores the reference.
     */
    public PlayerTimeProgress vPlayerTimeProgress;
    public LinearLayout vFuncSpeed;
    public AppCompatImageView vFuncIconSpeed;
    public LinearLayout vBack;
    public AppCompatImageView vIconBack;

    /**
     * The constructor is a plain lookup, so building it before or after other holders on the same
     * view changes nothing. A missing id yields a null field, while a type mismatch throws
     * ClassCastException.
     */
    public VhTimeScalePlayLand(View view) {
        vSurfaceParent = view.findViewById(R.id.vSurfaceParent);
        vPlayArea = view.findViewById(R.id.vPlayArea);
        vPlayerCompleteLayout = view.findViewById(R.id.vPlayerCompleteLayout);
        vReplayLayout = view.findViewById(R.id.vReplayLayout);
        //播放控制
        vOtherFunc = view.findViewById(R.id.vOtherFunc);
        vPlayerCtrlLayer = view.findViewById(R.id.vPlayerCtrlLayer);
        llDisplayState = view.findViewById(R.id.llDisplayState);
        llScreenTypeChange = view.findViewById(R.id.llScreenTypeChange);
        vScreenChangeIcon = view.findViewById(R.id.vScreenChangeIcon);
        vPlayerFuncParent = view.findViewById(R.id.vPlayerFuncParent);
        vFuncPlayCtrl = view.findViewById(R.id.vFuncPlayCtrl);
        vFuncDownload = view.findViewById(R.id.vFuncDownload);
        vPlayerTimeProgress = view.findViewById(R.id.vPlayerTimeProgress);
        vFuncSpeed = view.findViewById(R.id.vFuncSpeed);
        vFuncIconSpeed = view.findViewById(R.id.vFuncIconSpeed);
        vBack = view.findViewById(R.id.vBack);
        vIconBack = view.findViewById(R.id.vIconBack);
    }
}
