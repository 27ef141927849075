/*
 * Binds every view of the PTZ dialog layout to a public field in one constructor pass: three tab
 * labels with a selection tip, three LisPressLinearLayout entries, framed images, a
 * PtzControllerView indicator and a linkage-trial row. The holder keeps no state beyond these
 * references and adds no listeners, so all behaviour lives in the code that uses the fields.
 * Construct it with the root of a view inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;
import com.pw.app.ipcpro.widget.PtzControllerView;
import com.pw.app.ipcpro.widget.lis.LisPressLinearLayout;
import com.pw.app.ipcpro.widget.option.OptionStateFrameLayout;

public class VhDialogPtz {
    /**
     * This value is static, so every instance shares it. The constructor expects a view built from
     * this layout, and any id the layout lacks leaves its field null.
     */
    public static int LAYOUT_RES = R.layout.layout_page_dialog_ptz;

    public FrameLayout vRootLayout;
    public AppCompatImageView vDownClose;
    /**
     * The three tab labels are separate views. Nothing here ties them to vSelectedTip, so moving
     * the tip between tabs is left to the caller.
     */
    public AppCompatTextView vPtzTab1;
    public AppCompatTextView vPtzTab2;
    public AppCompatTextView vPtzTab3;
    public ImageView vSelectedTip;
    /**
     * vSpeedLayout, llMyPosition and llFavoriteLocation share the LisPressLinearLayout type, so
     * code written against that type can treat all three entries alike.
     */
    public LisPressLinearLayout vSpeedLayout;
    public AppCompatImageView vSpeedIcon;
    public LisPressLinearLayout llMyPosition;
    public AppCompatImageView vMyPositionImage;
    public AppCompatTextView vMyPositionText;
    /**
     * The frames and the images named after them are looked up independently, and no parent-child
     * relation is checked. A view still binds after a layout change as long as its id stays
     * somewhere under the given root.
     */
    public FrameLayout flPtz;
    public AppCompatImageView vPtzMainEdge;
    public FrameLayout flPtzMainContext;
    public AppCompatImageView vPtzMainContext;
    public FrameLayout flPtzDirection;
    /**
     * There are two sets of four direction images, the vPtzDirection ones and the vBgDirection
     * ones. Each has its own id, so updating one set leaves the other unchanged.
     */
    public AppCompatImageView vPtzDirectionUp;
    public AppCompatImageView vPtzDirectionDown;
    public AppCompatImageView vPtzDirectionLeft;
    public AppCompatImageView vPtzDirectionRight;
    /**
     * The view with id vPtzIndicator must be a PtzControllerView or a subclass, or the assignment
     * throws ClassCastException.
     */
    public PtzControllerView vPtzIndicator;
    public FrameLayout flBgDirection;
    public AppCompatImageView vBgDirectionUp;
    public AppCompatImageView vBgDirectionDown;
    public AppCompatImageView vBgDirectionLeft;
    public AppCompatImageView vBgDirectionRight;
    public LisPressLinearLayout llFavoriteLocation;
    public AppCompatImageView vFavoriteLocationImage;
    public AppCompatTextView vFavoriteLocationText;
    public OptionStateLinearLayout vLinkageTrialLayout;
    public AppCompatTextView vLinkageTrialText;
    public AppCompatImageView vLinkageTrialDelete;
    public OptionStateFrameLayout vPtzTabSwitchGuide;

    /**
     * The lookups are independent of each other, so their order does not matter. Each call
     * searches the given view and its descendants.
     */
    public VhDialogPtz(View view) {
        vRootLayout = view.findViewById(R.id.vRootLayout);
        vDownClose = view.findViewById(R.id.vDownClose);
        vPtzTab1 = view.findViewById(R.id.vPtzTab1);
        vPtzTab2 = view.findViewById(R.id.vPtzTab2);
        vPtzTab3 = view.findViewById(R.id.vPtzTab3);
        vSelectedTip = view.findViewById(R.id.vSelectedTip);
        vSpeedLayout = view.findViewById(R.id.vSpeedLayout);
        vSpeedIcon = view.findViewById(R.id.vSpeedIcon);
        llMyPosition = view.findViewById(R.id.llMyPosition);
        vMyPositionImage = view.findViewById(R.id.vMyPositionImage);
        vMyPositionText = view.findViewById(R.id.vMyPositionText);
        flPtz = view.findViewById(R.id.flPtz);
        vPtzMainEdge = view.findViewById(R.id.vPtzMainEdge);
        flPtzMainContext = view.findViewById(R.id.flPtzMainContext);
        vPtzMainContext = view.findViewById(R.id.vPtzMainContext);
        flPtzDirection = view.findViewById(R.id.flPtzDirection);
        vPtzDirectionUp = view.findViewById(R.id.vPtzDirectionUp);
        vPtzDirectionDown = view.findViewById(R.id.vPtzDirectionDown);
        vPtzDirectionLeft = view.findViewById(R.id.vPtzDirectionLeft);
        vPtzDirectionRight = view.findViewById(R.id.vPtzDirectionRight);
        vPtzIndicator = view.findViewById(R.id.vPtzIndicator);
        flBgDirection = view.findViewById(R.id.flBgDirection);
        vBgDirectionUp = view.findViewById(R.id.vBgDirectionUp);
        vBgDirectionDown = view.findViewById(R.id.vBgDirectionDown);
        vBgDirectionLeft = view.findViewById(R.id.vBgDirectionLeft);
        vBgDirectionRight = view.findViewById(R.id.vBgDirectionRight);
        llFavoriteLocation = view.findViewById(R.id.llFavoriteLocation);
        vFavoriteLocationImage = view.findViewById(R.id.vFavoriteLocationImage);
        vFavoriteLocationText = view.findViewById(R.id.vFavoriteLocationText);
        vLinkageTrialLayout = view.findViewById(R.id.vLinkageTrialLayout);
        vLinkageTrialText = view.findViewById(R.id.vLinkageTrialText);
        vLinkageTrialDelete = view.findViewById(R.id.vLinkageTrialDelete);
        vPtzTabSwitchGuide = view.findViewById(R.id.vPtzTabSwitchGuide);
    }
}
