/*
 * Holds references to the views of the screen setting page. These are a preview area with a
 * SurfaceView and play state view, three option bars, a night vision block with two guide images,
 * and a DevNightVisionFunView. All fields are public and are filled once in the constructor from
 * the given root, so callers read and change the views directly through them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.presenter.device.setting.dev.helper.DevNightVisionFunView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhDevScreenSettingPage {

    public static int LAYOUT_RES = R.layout.layout_page_dev_screen_setting_page;

    public LinearLayout vContainerLayout;
    public ConstraintLayout vPlayLayout;
    public SurfaceView vPlayView;
    public IpcPlayStateView vPlayState;

    public OptionBarView vBarScreenFlip;
    public OptionBarView vBarBackLight;
    public OptionBarView vBarSmartNvEnhance;

    public LinearLayout vNightVisionLayout;
    public AppCompatTextView vNightVisionHeadTip;
    public ConstraintLayout vNightGuideLayout;
    public AppCompatImageView vNightGuideColorImg;
    public AppCompatImageView vNightGuideBlackWhiteImg;

    public DevNightVisionFunView vNightVisionFunView;

    /**
     * Resolves all 13 ids under root in one pass. An id absent from root leaves its field null,
     * and a view whose type differs from its field throws ClassCastException.
     */
    public VhDevScreenSettingPage(View root) {
        vContainerLayout = root.findViewById(R.id.vContainerLayout);
        vPlayLayout = root.findViewById(R.id.vPlayLayout);
        vPlayView = root.findViewById(R.id.vPlayView);
        vPlayState = root.findViewById(R.id.vPlayState);

        vBarScreenFlip = root.findViewById(R.id.vBarScreenFlip);
        vBarBackLight = root.findViewById(R.id.vBarBackLight);
        vBarSmartNvEnhance = root.findViewById(R.id.vBarSmartNvEnhance);

        vNightVisionLayout = root.findViewById(R.id.vNightVisionLayout);
        vNightVisionHeadTip = root.findViewById(R.id.vNightVisionHeadTip);
        vNightGuideLayout = root.findViewById(R.id.vNightGuideLayout);
        vNightGuideColorImg = root.findViewById(R.id.vNightGuideColorImg);
        vNightGuideBlackWhiteImg = root.findViewById(R.id.vNightGuideBlackWhiteImg);

        // DevNightVisionFunView is bound like any other view, so it must be a View subclass
        // declared in the layout under this id.
        vNightVisionFunView = root.findViewById(R.id.vNightVisionFunView);
    }

}
