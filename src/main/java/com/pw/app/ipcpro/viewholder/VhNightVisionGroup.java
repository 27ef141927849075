/*
 * Collects the thirteen views of a night-vision settings group: three OptionBarGroupLayout
 * containers and ten OptionBarView rows covering colorizing, star-light, dual-light,
 * colour-screen, black-and-white and infrared options. Every field is found once by id from the
 * view passed to the constructor, and the holder keeps no other state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.widget.option.OptionBarGroupLayout;

public class VhNightVisionGroup {
    public static int LAYOUT_RES = R.layout.layout_night_vision_group;

    /**
     * The outermost group layout; it may be v itself, because findViewById also matches the view
     * it is called on.
     */
    public OptionBarGroupLayout vBarNightVisionGroupRootLayout;
    public OptionBarView vBarAiColorize;
    public OptionBarView vBarSuperStar;
    public OptionBarView vBarSmartDualLight;
    public OptionBarGroupLayout vBarColorScreenGroup;
    public OptionBarView vBarColorScreen;
    public OptionBarView vBarColorScreenLightSwitch;
    public OptionBarView vBarColorScreenLightSet;
    public OptionBarView vBarColorScreenSuperStarSwitch;
    public OptionBarGroupLayout vBarBlackWhiteScreenGroup;
    public OptionBarView vBarBlackWhiteScreen;
    public OptionBarView vBarBlackWhiteScreenIrLightSwitch;
    public OptionBarView vBarInfraredNight;


    /**
     * findViewById searches the whole subtree of v, so bars nested inside the group layouts are
     * found directly without looking up their group first.
     */
    public VhNightVisionGroup(View v) {
        vBarNightVisionGroupRootLayout = v.findViewById(R.id.vBarNightVisionGroupRootLayout);
        vBarAiColorize = v.findViewById(R.id.vBarAiColorize);
        vBarSuperStar = v.findViewById(R.id.vBarSuperStar);
        vBarSmartDualLight = v.findViewById(R.id.vBarSmartDualLight);
        vBarColorScreenGroup = v.findViewById(R.id.vBarColorScreenGroup);
        vBarColorScreen = v.findViewById(R.id.vBarColorScreen);
        vBarColorScreenLightSwitch = v.findViewById(R.id.vBarColorScreenLightSwitch);
        vBarColorScreenLightSet = v.findViewById(R.id.vBarColorScreenLightSet);
        vBarColorScreenSuperStarSwitch = v.findViewById(R.id.vBarColorScreenSuperStarSwitch);
        vBarBlackWhiteScreenGroup = v.findViewById(R.id.vBarBlackWhiteScreenGroup);
        vBarBlackWhiteScreen = v.findViewById(R.id.vBarBlackWhiteScreen);
        vBarBlackWhiteScreenIrLightSwitch = v.findViewById(R.id.vBarBlackWhiteScreenIrLightSwitch);
        vBarInfraredNight = v.findViewById(R.id.vBarInfraredNight);
    }
}
