/*
 * Caches the widgets of the single-player page. These are one container, a SurfaceView, a play
 * state view, and a focus zoom group with its guide text. The constructor fills them once from the
 * given root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTfPlayNormal {
    public FrameLayout vLayout;
    public SurfaceView vSurface;
    public IpcPlayStateView vPlayState;

    // 点击放大相关控件
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;

    // 功能引导文本
    public AppCompatTextView vFocusZoomGuide;
    // 布局文件
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_normal;

    /**
     * The parameter is named vContainer, but any view whose subtree holds these ids works. Missing
     * ids leave their fields null.
     */
    public VhTfPlayNormal(View vContainer) {
        vLayout = vContainer.findViewById(R.id.vLayout);
        vSurface = vContainer.findViewById(R.id.vSurface);

        // 点击放大相关控件
        vFocusZoomContainer = vContainer.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = vContainer.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = vContainer.findViewById(R.id.vFocusZoomTipText);

        // 功能引导文本控件
        vFocusZoomGuide = vContainer.findViewById(R.id.vFocusZoomGuide);
        // vPlayState is assigned last. Since the lookups are independent, moving this line changes
        // nothing.
        vPlayState = vContainer.findViewById(R.id.vPlayState);
    }
}
