/*
 * Holds direct references to the widgets of the portrait two-player page. There are two slots,
 * each made of a container, a SurfaceView and a play state view. Alongside them are a focus zoom
 * group, a guide text, and a zoom factor badge made of an icon and a text. All fields are filled
 * once in the constructor and are never reassigned here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTfPlayGunball {
    // 布局文件
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_gunball;
    public ConstraintLayout vAll;
    public FrameLayout vLayout1;
    /**
     * Both slots render through SurfaceView rather than TextureView. The layout element must
     * really be a SurfaceView, or the assignment in the constructor throws ClassCastException.
     */
    public SurfaceView vSurface1;
    public IpcPlayStateView vPlayState1;
    public FrameLayout vLayout2;
    public SurfaceView vSurface2;
    public IpcPlayStateView vPlayState2;

    // 变倍倍数容器
    public ConstraintLayout clZoomTimes;
    // 物理变倍图标
    public AppCompatImageView vPhysicalZoom;
    // 变倍倍数
    public AppCompatTextView vZoomTimes;
    
    // 点击放大区域
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    
    // 功能引导文本
    public AppCompatTextView vFocusZoomGuide;


    /**
     * The focus zoom lookups sit between slot 1's surface and its play state view. This has no
     * effect, because each findViewById call stands alone and only the final field values matter.
     */
    public VhTfPlayGunball(View view) {
        vAll = view.findViewById(R.id.vAll);
        vLayout1 = view.findViewById(R.id.vLayout1);
        vSurface1 = view.findViewById(R.id.vSurface1);
        
        // 放大区域
        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        
        // 功能引导文本
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
        
        vPlayState1 = view.findViewById(R.id.vPlayState1);
        vLayout2 = view.findViewById(R.id.vLayout2);
        vSurface2 = view.findViewById(R.id.vSurface2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);
       
        // The zoom factor badge is one container holding the icon and the text. Hiding clZoomTimes
        // hides both children together.
        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
    }
}
