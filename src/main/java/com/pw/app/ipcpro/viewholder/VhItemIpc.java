/*
 * Caches every child view of a single-device card: name and status icons, battery, cloud, settings
 * and menu buttons, channel thumbnails, play control, offline and refresh views, light,
 * server-diff and upgrade overlays. The constructor looks each view up once by id and keeps it in
 * a public field, so code holding the holder can show, hide or fill parts of the card without
 * searching the view tree. Field names match the layout ids one for one. All lookups depend on the
 * view passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;
import com.un.componentax.widget.cardview.CardView;

/**
 * Extends the RecyclerView holder base class of the BaseViewHolder library. Its only behaviour is
 * the lookups done in its constructor.
 */
public class VhItemIpc extends BaseViewHolder {

    public CardView vAll;
    public FrameLayout vClipCard;
    public AppCompatTextView vDeviceName;
    public LinearLayout vStateLayout;
    public AppCompatImageView vNetworkState;
    public AppCompatImageView vSnoozeState;
    public AppCompatTextView vShareState;
    /**
     * A custom widget from the app's battery package, so the layout must declare that same class
     * at this id.
     */
    public BatteryBarView vBatteryBar;
    public AppCompatTextView vBatteryPercent;
    public LinearLayout llCloud;
    public AppCompatImageView vCloudState;
    public AppCompatTextView vCloudText;
    public ConstraintLayout vSetting;
    public AppCompatImageView vIconMore;
    public FrameLayout vMoreExtLayout;
    public AppCompatImageView vNeedUpgrade;
    public AppCompatImageView vNewAlarm;
    public FrameLayout vGoPlay;
    /**
     * The channel area is a ConstraintLayout with up to three thumbnail frames in the fields that
     * follow. Each frame has its own image view.
     */
    public ConstraintLayout clLayoutChannel;
    public FrameLayout vLayoutChannel;
    public AppCompatImageView vThumbnail;

    public FrameLayout vLayoutChannel2;
    public AppCompatImageView vThumbnail2;

    /**
     * The unit frame carries two images: vThumbnailUnit and a separate vDefThumbnailUnit, so
     * either image can be shown in the same slot.
     */
    public FrameLayout vLayoutChannelUnit;
    public AppCompatImageView vThumbnailUnit;
    public AppCompatImageView vDefThumbnailUnit;

    public AppCompatImageView vPlayCtrl;
    /**
     * Declared as a plain View, so any view class in the layout at this id can be assigned without
     * a cast failure.
     */
    public View vPlayCtrlCover;
    public LinearLayout llOffline;
    public AppCompatTextView vRefreshDev;
    public ProgressBar vProgressBar;

    public LinearLayout vLightLayout;
    public AppCompatImageView vLightIcon;

    public LinearLayout vServerDiffLayout;
    public AppCompatImageView vServerDiffIcon;

    /**
     * Upgrade overlay: a frame holding three texts plus a help image, kept as separate fields so
     * each can be changed on its own.
     */
    public FrameLayout vUpgrading;
    public AppCompatTextView vUpdatingText;
    public AppCompatTextView vUpdating;
    public AppCompatTextView vUpgradeNotice;
    public AppCompatImageView vHelp;

    public FrameLayout vSettingContainer;


    /**
     * Each assignment casts findViewById's generic result to the field's type. If the layout
     * declares a different class at an id, construction throws ClassCastException. If the id is
     * absent, the field is null and fails only where it is later used.
     */
    public VhItemIpc(View view) {
        super(view);

        // The root card and the clipping frame are fetched first. Their order has no effect,
        // because each lookup is independent of the others.
        vAll = view.findViewById(R.id.vAll);
        vClipCard = view.findViewById(R.id.vClipCard);
        vDeviceName = view.findViewById(R.id.vDeviceName);
        vStateLayout = view.findViewById(R.id.vStateLayout);
        vNetworkState = view.findViewById(R.id.vNetworkState);
        vSnoozeState = view.findViewById(R.id.vSnoozeState);
        vShareState = view.findViewById(R.id.vShareState);
        vBatteryBar = view.findViewById(R.id.vBatteryBar);
        vBatteryPercent = view.findViewById(R.id.vBatteryPercent);
        llCloud = view.findViewById(R.id.llCloud);
        vCloudState = view.findViewById(R.id.vCloudState);
        vCloudText = view.findViewById(R.id.vCloudText);
        vSetting = view.findViewById(R.id.vSetting);
        vIconMore = view.findViewById(R.id.vIconMore);
        vMoreExtLayout = view.findViewById(R.id.vMoreExtLayout);
        vNeedUpgrade = view.findViewById(R.id.vNeedUpgrade);
        vNewAlarm = view.findViewById(R.id.vNewAlarm);
        vGoPlay = view.findViewById(R.id.vGoPlay);
        // The lookups for vLayoutChannel and vThumbnail run after the channel container's lookup.
        // All of them search the whole row view, not the container.
        clLayoutChannel = view.findViewById(R.id.clLayoutChannel);
        vLayoutChannel = view.findViewById(R.id.vLayoutChannel);
        vThumbnail = view.findViewById(R.id.vThumbnail);

        vLayoutChannel2 = view.findViewById(R.id.vLayoutChannel2);
        vThumbnail2 = view.findViewById(R.id.vThumbnail2);

        vLayoutChannelUnit = view.findViewById(R.id.vLayoutChannelUnit);
        vThumbnailUnit = view.findViewById(R.id.vThumbnailUnit);
        vDefThumbnailUnit = view.findViewById(R.id.vDefThumbnailUnit);

        vPlayCtrl = view.findViewById(R.id.vPlayCtrl);
        vPlayCtrlCover = view.findViewById(R.id.vPlayCtrlCover);
        llOffline = view.findViewById(R.id.llOffline);
        vRefreshDev = view.findViewById(R.id.vRefreshDev);
        vProgressBar = view.findViewById(R.id.vProgressBar);

        vLightLayout = view.findViewById(R.id.vLightLayout);
        vLightIcon = view.findViewById(R.id.vLightIcon);

        vServerDiffLayout = view.findViewById(R.id.vServerDiffLayout);
        vServerDiffIcon = view.findViewById(R.id.vServerDiffIcon);

        vUpgrading = view.findViewById(R.id.vUpgrading);
        vUpdatingText = view.findViewById(R.id.vUpdatingText);
        vUpdating = view.findViewById(R.id.vUpdating);
        vUpgradeNotice = view.findViewById(R.id.vUpgradeNotice);
        vHelp = view.findViewById(R.id.vHelp);
        vSettingContainer = view.findViewById(R.id.vSettingContainer);
    }
}
