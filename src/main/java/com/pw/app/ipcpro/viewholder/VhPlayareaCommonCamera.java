/*
 * Collects one play area's child views from a root view: a TextureView for video, an alarm-zone
 * overlay, a focus-zoom container with its view and two text views, a play-state view and an AI
 * colorize reminder. All lookups happen once in the constructor, and the results land in public
 * fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.ai.AiColorizeRemindView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaCommonCamera {
    public static int LAYOUT_RES = R.layout.layout_page_playarea_common_camera;

    /**
     * This is a TextureView, although other holders use the svBall name for a SurfaceView, so the
     * layout's view with this id must be a TextureView or the assignment throws
     * ClassCastException.
     */
    public TextureView svBall;
    public AlarmZoneView vAlarmZone;
    public FrameLayout vFocusZoomContainer;

    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;

    public VhPlayareaCommonCamera(View view) {
        svBall = view.findViewById(R.id.svBall);
        vAlarmZone = view.findViewById(R.id.vAlarmZone);

        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);

        vBall = view.findViewById(R.id.vBall);
        vAiColorizeRemindView = view.findViewById(R.id.vAiColorizeRemindView);
    }

    /**
     * Declared after the constructor but still set by it, because where a field sits in the class
     * body does not change that.
     */
    public IpcPlayStateView vBall;
    public AiColorizeRemindView vAiColorizeRemindView;
}
