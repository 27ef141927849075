/*
 * Collects the views of the split no-network live-view layout into public fields through a single
 * pass of lookups in the constructor. The layout binds two SurfaceView fields, a portrait one and
 * a land one, along with a ViewPager2, a CircleIndicator3 and a LinearLayoutTab. That is a larger
 * set of widgets than the landscape holder binds, but this class still only finds and stores them.
 * Callers inflate LAYOUT_RES, build the holder from its root, then read the fields. No code here
 * changes any view after construction.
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
import androidx.viewpager2.widget.ViewPager2;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.ZoomControlView;
import com.un.componentax.widget.tablayout.LinearLayoutTab;

import me.relex.circleindicator.CircleIndicator3;

public class VhNoNetRealPlaySplit {

    /**
     * This names the split layout this holder's ids are meant for. The constructor never uses it,
     * so a caller that inflates a different layout gets null fields rather than an error.
     */
    public static int LAYOUT_RES = R.layout.layout_page_no_net_real_play_split;

    /**
     * findViewById checks the view it is called on before that view's children. So if the root
     * passed to the constructor carries this id, this field holds the root itself.
     */
    public FrameLayout vAll;
    /**
     * Both this surface and vSurfaceLand below are always looked up. A layout that declares only
     * one of them leaves the other field null.
     */
    public SurfaceView vSurfacePortrait;

    public LinearLayout vTitleBar;
    public LinearLayout vBack;
    public AppCompatImageView vIconBack;
    public AppCompatImageView vSecurity;
    public AppCompatTextView vDeviceName;
    public LinearLayout vSetting;
    public AppCompatImageView vSettingIconMore;
    public FrameLayout vTitleSeparator;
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

    /**
     * The FrameLayout fields in this group are plain references. The holder neither adds nor
     * removes children, so moving content between them is left to the caller.
     */
    public FrameLayout vLayoutVideoHolder;

    public FrameLayout vLayoutLandVideo;
    public FrameLayout vViewPagerParent;
    /**
     * This class sets no adapter on the pager and does not link vIndicator to it. Both steps are
     * left to the code that uses the holder.
     */
    public ViewPager2 vViewPager;
    public SurfaceView vSurfaceLand;
    public AppCompatTextView vSecurityPrompt;
    public LinearLayout vPlayInfoLayout;
    public AppCompatTextView vPlayInfo;
    public AppCompatTextView vSecurityIfFail;
    public LinearLayout vTalkLayout;
    public ProgressBar vTalkIcon;
    public LinearLayout vVolumeLayout;
    public AppCompatImageView vIVVolume;

    public ZoomControlView vZoomControl;
    public FrameLayout vPlaceHolder;
    public RelativeLayout vLayoutPtz;
    public AppCompatImageView vPtzLeft;
    public AppCompatImageView vPtzTop;
    public AppCompatImageView vPtzRight;
    public AppCompatImageView vPtzBottom;

    public FrameLayout vLayoutVideoBottom;
    /**
     * This is typed as CircleIndicator3 from the imported circleindicator library. The lookup only
     * casts the view and performs no setup.
     */
    public CircleIndicator3 vIndicator;
    public LinearLayout vExtraLayout;
    public FrameLayout vUnionFrame;
    public AppCompatImageView vPicUnion;
    public FrameLayout vPlanLayout;
    public FrameLayout vPtzGuard;

    public LinearLayout vFunction;
    public LinearLayout vSplitSwitch;
    public AppCompatImageView vSplitSwitchIcon;
    public AppCompatTextView vSplitSwitchText;
    public LinearLayout vSwitchVoice;
    public AppCompatImageView vIconSwitchVoice;
    public AppCompatTextView vTextSwitchVoice;
    public LinearLayout vRecord;
    public AppCompatImageView vIconRecord;
    public AppCompatTextView vTextRecord;
    public LinearLayout vCapture;
    public AppCompatImageView vIconCapture;
    public AppCompatTextView vTextCapture;
    public LinearLayout vFullScreen;
    public AppCompatImageView vFullScreenIcon;
    public AppCompatTextView vFullScreenText;
    public LinearLayout vMore;
    public AppCompatImageView vIconMore;
    public AppCompatTextView vTextMore;
    public FrameLayout vFuncContainer;
    /**
     * LinearLayoutTab comes from an imported component library. The cast means the layout must
     * declare that class or a subclass under this id, otherwise construction throws
     * ClassCastException.
     */
    public LinearLayoutTab vTabLayout;

    /**
     * Runs one findViewById per field over the given view's subtree, in field order, storing each
     * result directly. If an id appears twice in the tree, the field gets whichever match the
     * traversal reaches first. The constructor returns normally even when lookups come back null,
     * so callers must null-check any field they treat as optional.
     */
    public VhNoNetRealPlaySplit(View view) {
        vAll = view.findViewById(R.id.vAll);
        vSurfacePortrait = view.findViewById(R.id.vSurfacePortrait);
        vTitleBar = view.findViewById(R.id.vTitleBar);
        vBack = view.findViewById(R.id.vBack);
        vIconBack = view.findViewById(R.id.vIconBack);
        vSecurity = view.findViewById(R.id.vSecurity);
        vDeviceName = view.findViewById(R.id.vDeviceName);
        vSetting = view.findViewById(R.id.vSetting);
        vSettingIconMore = view.findViewById(R.id.vSettingIconMore);
        vTitleSeparator = view.findViewById(R.id.vTitleSeparator);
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
        vLayoutVideoHolder = view.findViewById(R.id.vLayoutVideoHolder);
        vLayoutLandVideo = view.findViewById(R.id.vLayoutLandVideo);
        vViewPagerParent = view.findViewById(R.id.vViewPagerParent);
        vViewPager = view.findViewById(R.id.vViewPager);
        vSurfaceLand = view.findViewById(R.id.vSurfaceLand);
        vSecurityPrompt = view.findViewById(R.id.vSecurityPrompt);
        vPlayInfoLayout = view.findViewById(R.id.vPlayInfoLayout);
        vPlayInfo = view.findViewById(R.id.vPlayInfo);
        vSecurityIfFail = view.findViewById(R.id.vSecurityIfFail);
        vTalkLayout = view.findViewById(R.id.vTalkLayout);
        vTalkIcon = view.findViewById(R.id.vTalkIcon);
        vVolumeLayout = view.findViewById(R.id.vVolumeLayout);
        vIVVolume = view.findViewById(R.id.vIVVolume);
        vZoomControl = view.findViewById(R.id.vZoomControl);
        vPlaceHolder = view.findViewById(R.id.vPlaceHolder);
        vLayoutPtz = view.findViewById(R.id.vLayoutPtz);
        vPtzLeft = view.findViewById(R.id.vPtzLeft);
        vPtzTop = view.findViewById(R.id.vPtzTop);
        vPtzRight = view.findViewById(R.id.vPtzRight);
        vPtzBottom = view.findViewById(R.id.vPtzBottom);
        vLayoutVideoBottom = view.findViewById(R.id.vLayoutVideoBottom);
        vIndicator = view.findViewById(R.id.vIndicator);
        vExtraLayout = view.findViewById(R.id.vExtraLayout);
        vUnionFrame = view.findViewById(R.id.vUnionFrame);
        vPicUnion = view.findViewById(R.id.vPicUnion);
        vPlanLayout = view.findViewById(R.id.vPlanLayout);
        vPtzGuard = view.findViewById(R.id.vPtzGuard);
        vFunction = view.findViewById(R.id.vFunction);
        vSplitSwitch = view.findViewById(R.id.vSplitSwitch);
        vSplitSwitchIcon = view.findViewById(R.id.vSplitSwitchIcon);
        vSplitSwitchText = view.findViewById(R.id.vSplitSwitchText);
        vSwitchVoice = view.findViewById(R.id.vSwitchVoice);
        vIconSwitchVoice = view.findViewById(R.id.vIconSwitchVoice);
        vTextSwitchVoice = view.findViewById(R.id.vTextSwitchVoice);
        vRecord = view.findViewById(R.id.vRecord);
        vIconRecord = view.findViewById(R.id.vIconRecord);
        vTextRecord = view.findViewById(R.id.vTextRecord);
        vCapture = view.findViewById(R.id.vCapture);
        vIconCapture = view.findViewById(R.id.vIconCapture);
        vTextCapture = view.findViewById(R.id.vTextCapture);
        vFullScreen = view.findViewById(R.id.vFullScreen);
        vFullScreenIcon = view.findViewById(R.id.vFullScreenIcon);
        vFullScreenText = view.findViewById(R.id.vFullScreenText);
        vMore = view.findViewById(R.id.vMore);
        vIconMore = view.findViewById(R.id.vIconMore);
        vTextMore = view.findViewById(R.id.vTextMore);
        vFuncContainer = view.findViewById(R.id.vFuncContainer);
        // This is the last lookup, and the holder holds no other state, so the instance is fully
        // usable once the constructor returns.
        vTabLayout = view.findViewById(R.id.vTabLayout);
    }
}
