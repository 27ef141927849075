/*
 * Caches the portrait time-scale playback views. These are the play area, a completion overlay
 * with a replay layout, a control layer, and a control set with title bar, device name, play
 * control, speed, download, full-screen toggle, time progress and back. Every field is filled once
 * in the constructor from the given view, and no behaviour is attached here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.PlayerTimeProgress;

public class VhTimeScalePlayVer {
    /**
     * Compared with VhTimeScalePlayLand, this holder adds vFuncFullScreen, vTitleBar and
     * vDeviceName, and has no screen-type toggle or back icon fields.
     */
    public static int LAYOUT_RES = R.layout.layout_page_time_scale_play_ver;

    /**
     * root is declared as FrameLayout, and the generic findViewById result is cast on assignment.
     * A different view type under R.id.root therefore throws ClassCastException while the holder
     * is built.
     */
    public FrameLayout root;
    public FrameLayout vPlayArea;
    public FrameLayout vPlayerCompleteLayout;
    public LinearLayout vReplayLayout;
    public FrameLayout vPlayerCtrlLayer;
    //播放控制
    public LinearLayout vTitleBar;
    public AppCompatTextView vDeviceName;
    public LinearLayoutCompat vPlayerFuncParent;
    public AppCompatImageView vFuncPlayCtrl;
    public LinearLayout vFuncSpeed;
    public AppCompatImageView vFuncIconSpeed;
    public AppCompatImageView vFuncDownload;
    public AppCompatImageView vFuncFullScreen;
    public PlayerTimeProgress vPlayerTimeProgress;
    public LinearLayout vBack;

    /**
     * A missing id leaves its field null without any error, so callers must expect null for ids
     * the inflated layout does not contain.
     */
    public VhTimeScalePlayVer(View view) {
        root = view.findViewById(R.id.root);
        vPlayArea = view.findViewById(R.id.vPlayArea);
        vPlayerCompleteLayout = view.findViewById(R.id.vPlayerCompleteLayout);
        vReplayLayout = view.findViewById(R.id.vReplayLayout);
        vPlayerCtrlLayer = view.findViewById(R.id.vPlayerCtrlLayer);
        //播放控制
        vTitleBar = view.findViewById(R.id.vTitleBar);
        vDeviceName = view.findViewById(R.id.vDeviceName);
        vPlayerFuncParent = view.findViewById(R.id.vPlayerFuncParent);
        vFuncPlayCtrl = view.findViewById(R.id.vFuncPlayCtrl);
        vFuncSpeed = view.findViewById(R.id.vFuncSpeed);
        vFuncIconSpeed = view.findViewById(R.id.vFuncIconSpeed);
        vFuncDownload = view.findViewById(R.id.vFuncDownload);
        vFuncFullScreen = view.findViewById(R.id.vFuncFullScreen);
        vPlayerTimeProgress = view.findViewById(R.id.vPlayerTimeProgress);
        vBack = view.findViewById(R.id.vBack);
    }
}
