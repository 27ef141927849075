/*
 * Holds the widgets of an alarm zone setting screen. These are a video surface with a play-state
 * view and a zone view, a title bar with back, reset and help icons, and an edit bar with delete,
 * done, add and edit buttons. A guide layer adds help, reset and add hints and a click area. The
 * constructor resolves all of them from one root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.CustomAlarmZoneView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhAlarmZoneSetting {

    /**
     * findViewById checks the view it is called on before its children, so if the passed root
     * itself has the id vRoot, this field is that same object.
     */
    public FrameLayout vRoot;
    public SurfaceView vSurface;
    public IpcPlayStateView vPlayState;
    public CustomAlarmZoneView vAlarmZone;
    public LinearLayout vTitleBar;
    public AppCompatImageView vBack;
    public AppCompatImageView vResetAll;
    public AppCompatImageView vHelp;
    public LinearLayout vEditLayout;
    //移除按钮
    public ImageButton vAlarmZoneDelete;
    //编辑完成
    public ImageButton vAlarmZoneDefine;
    //切换到添加模式的按钮
    public ImageButton vAlarmZoneAdd;
    //切换到编辑模式的按钮
    public ImageButton vAlarmZoneEdit;


    public RelativeLayout vGuideLayer;
    //提示按钮
    public AppCompatImageView vHelpFake;
    public LinearLayout vHelpInfo;
    //重置引导图标
    public AppCompatImageView vResetGuideIcon;
    public LinearLayout vResetGuideLayout;
    //添加区域
    public LinearLayout vAlarmZoneAddInfo;
    //切换到添加模式的按钮，vAlarmZoneAdd按钮的副本
    public ImageButton vAlarmZoneAddFake;
    //点击区域
    public FrameLayout vClickArea;


    public static int LAYOUT_RES = R.layout.layout_page_alarm_zone_setting;

    public VhAlarmZoneSetting(View view) {
        vRoot = view.findViewById(R.id.vRoot);

        vSurface = view.findViewById(R.id.vSurface);
        vPlayState = view.findViewById(R.id.vPlayState);
        vAlarmZone = view.findViewById(R.id.vAlarmZone);

        vTitleBar = view.findViewById(R.id.vTitleBar);
        vBack = view.findViewById(R.id.vBack);
        vResetAll = view.findViewById(R.id.vResetAll);
        vHelp = view.findViewById(R.id.vHelp);

        vEditLayout = view.findViewById(R.id.vEditLayout);

        vAlarmZoneDelete = view.findViewById(R.id.vAlarmZoneDelete);
        vAlarmZoneDefine = view.findViewById(R.id.vAlarmZoneDefine);
        vAlarmZoneAdd = view.findViewById(R.id.vAlarmZoneAdd);
        vAlarmZoneEdit = view.findViewById(R.id.vAlarmZoneEdit);
        vGuideLayer = view.findViewById(R.id.vGuideLayer);

        vHelpFake = view.findViewById(R.id.vHelpFake);
        vHelpInfo = view.findViewById(R.id.vHelpInfo);
        vResetGuideIcon = view.findViewById(R.id.vResetGuideIcon);
        vResetGuideLayout = view.findViewById(R.id.vResetGuideLayout);
        vAlarmZoneAddInfo = view.findViewById(R.id.vAlarmZoneAddInfo);
        // The copy is a separate view under its own id, so state set on vAlarmZoneAdd does not
        // reach it, and each must be updated on its own.
        vAlarmZoneAddFake = view.findViewById(R.id.vAlarmZoneAddFake);
        vClickArea = view.findViewById(R.id.vClickArea);
    }

}
