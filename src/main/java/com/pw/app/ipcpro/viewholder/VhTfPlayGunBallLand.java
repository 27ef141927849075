/*
 * Binds the widgets of the landscape two-player page to public fields, so callers can reach them
 * without repeating lookups. The constructor resolves each field once from the given root. The
 * lookups do not depend on each other, so their order has no effect. There are two parallel player
 * slots, each with a container, a TextureView and a play state view, plus a focus zoom group and a
 * guide text.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTfPlayGunBallLand {
    // 横屏布局文件
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_gun_ball_land;
    public ConstraintLayout vAll;
    public FrameLayout vPlayerParent1;
    /**
     * A TextureView lives in the normal view hierarchy, so it can be scaled, moved or faded like
     * any other view.
     */
    public TextureView vPlayerSurface1;
    public IpcPlayStateView vPlayerState1;
    public FrameLayout vPlayerParent2;
    public TextureView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;
    
    // 点击放大区域
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    
    // 功能引导文本
    public AppCompatTextView vFocusZoomGuide;

    /**
     * findViewById searches this view and its descendants and returns null for an id it cannot
     * find. If the root came from another layout, the matching fields stay null and nothing here
     * checks them.
     */
    public VhTfPlayGunBallLand(View view) {
        vAll = view.findViewById(R.id.vAll);
        
        vPlayerParent1 = view.findViewById(R.id.vPlayerParent1);
        vPlayerSurface1 = view.findViewById(R.id.vPlayerSurface1);
        vPlayerState1 = view.findViewById(R.id.vPlayerState1);
        vPlayerParent2 = view.findViewById(R.id.vPlayerParent2);
        vPlayerSurface2 = view.findViewById(R.id.vPlayerSurface2);
        vPlayerState2 = view.findViewById(R.id.vPlayerState2);
        
        // 点击放大相关控件
        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        
        // 功能引导文本控件
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
    }
}
