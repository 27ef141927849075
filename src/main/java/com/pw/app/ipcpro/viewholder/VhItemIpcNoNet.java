/*
 * Caches the views of a device card in a variant of the single-device layout. Compared with
 * VhItemIpc it adds a menu layout, a network state text, a delete area, a thumbnail container, a
 * small thumbnail pair, a vIsDifServer image and a vHelpGuide text. It has no share, battery,
 * cloud, light, server-diff layout or vHelp views. The constructor finds each view once by id into
 * public fields, so code holding the holder can change the card directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.cardview.CardView;

/**
 * Shared field names keep the same view types as in VhItemIpc, for example CardView for vAll and
 * ConstraintLayout for vSetting. Binding code written for one holder can therefore be adapted
 * field by field.
 */
public class VhItemIpcNoNet extends BaseViewHolder {

    public CardView vAll;
    public FrameLayout vClipCard;
    public LinearLayout vMenuLayout;
    public AppCompatTextView vDeviceName;
    public LinearLayout vStateLayout;
    public AppCompatImageView vNetworkState;
    public AppCompatTextView vNetworkStateText;
    public AppCompatImageView vSnoozeState;
    public ConstraintLayout vSetting;
    public AppCompatImageView vIconMore;
    public FrameLayout vMoreExtLayout;
    public AppCompatImageView vNeedUpgrade;
    public AppCompatImageView vNewAlarm;
    /**
     * A RelativeLayout, so the layout must declare that class, or a subclass, at the vDelete id.
     */
    public RelativeLayout vDelete;
    public FrameLayout vGoPlay;

    /**
     * The thumbnail area is held as a ConstraintLayout container. The frame and image below it are
     * still looked up from the root view, not from the container.
     */
    public ConstraintLayout vThumbnailContainer;
    public FrameLayout vLayoutChannel;
    public AppCompatImageView vThumbnail;

    /**
     * A second, smaller image slot with its own ConstraintLayout, separate from the channel
     * frames.
     */
    public ConstraintLayout vSmallLayout;
    public AppCompatImageView vSmallThumb;

    public FrameLayout vLayoutChannel2;
    public AppCompatImageView vThumbnail2;
    public FrameLayout vLayoutChannelUnit;
    public AppCompatImageView vThumbnailUnit;
    public AppCompatImageView vDefThumbnailUnit;

    public AppCompatImageView vPlayCtrl;
    /**
     * A plain View, so no narrower cast is applied at this id.
     */
    public View vPlayCtrlCover;
    public LinearLayout llOffline;
    public AppCompatTextView vRefreshDev;
    public ProgressBar vProgressBar;
    /**
     * The only server-related view in this holder is a single image; there is no surrounding
     * layout field.
     */
    public AppCompatImageView vIsDifServer;

    public FrameLayout vUpgrading;
    public AppCompatTextView vUpdatingText;
    public AppCompatTextView vUpdating;
    public AppCompatTextView vUpgradeNotice;

    public FrameLayout vSettingContainer;

    public AppCompatTextView vHelpGuide;

    /**
     * Construction fails with ClassCastException when a layout class differs from a field type. A
     * missing id leaves that field null until it is first used.
     */
    public VhItemIpcNoNet(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vClipCard = view.findViewById(R.id.vClipCard);
        vMenuLayout = view.findViewById(R.id.vMenuLayout);
        vDeviceName = view.findViewById(R.id.vDeviceName);
        vStateLayout = view.findViewById(R.id.vStateLayout);
        vNetworkState = view.findViewById(R.id.vNetworkState);
        vNetworkStateText = view.findViewById(R.id.vNetworkStateText);
        vSnoozeState = view.findViewById(R.id.vSnoozeState);
        vSetting = view.findViewById(R.id.vSetting);
        vIconMore = view.findViewById(R.id.vIconMore);
        vMoreExtLayout = view.findViewById(R.id.vMoreExtLayout);
        vNeedUpgrade = view.findViewById(R.id.vNeedUpgrade);
        vNewAlarm = view.findViewById(R.id.vNewAlarm);
        vDelete = view.findViewById(R.id.vDelete);
        vGoPlay = view.findViewById(R.id.vGoPlay);

        // The container is looked up before its children, but each call searches the whole row
        // view, so the order of these calls does not matter.
        vThumbnailContainer = view.findViewById(R.id.vThumbnailContainer);
        vLayoutChannel = view.findViewById(R.id.vLayoutChannel);
        vThumbnail = view.findViewById(R.id.vThumbnail);

        vSmallLayout = view.findViewById(R.id.vSmallLayout);
        vSmallThumb = view.findViewById(R.id.vSmallThumb);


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
        vIsDifServer = view.findViewById(R.id.vIsDifServer);

        vUpgrading = view.findViewById(R.id.vUpgrading);
        vUpdatingText = view.findViewById(R.id.vUpdatingText);
        vUpdating = view.findViewById(R.id.vUpdating);
        vUpgradeNotice = view.findViewById(R.id.vUpgradeNotice);
        vSettingContainer = view.findViewById(R.id.vSettingContainer);
        // vHelpGuide is a text view here, while VhItemIpc uses an image named vHelp. Code must not
        // treat the two as interchangeable.
        vHelpGuide = view.findViewById(R.id.vHelpGuide);
    }
}
