/*
 * Collects the views of a picture recognition result page: one ResultPhotoView plus three panels,
 * each with its own title, close controls and button group. The constructor fills the fields panel
 * by panel, in declaration order, and keeps nothing beyond the references. Which panel is shown is
 * therefore left to the code that owns this holder. Ids absent from the root leave their fields
 * null, and a class mismatch at an id throws ClassCastException.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.utils.ResultPhotoView;

public class VhPictureRecognitionResult {
    public static int LAYOUT_RES = R.layout.layout_page_picture_recognition_result;

    /**
     * This is the only view outside the three panels. It is typed as the app's ResultPhotoView,
     * not a plain image view.
     */
    public ResultPhotoView iv_select_picture2;
    //有识别结果
    public ConstraintLayout ll_result;
    public LinearLayout vTitle;
    public LinearLayout vResultCloseAll;
    public AppCompatImageView vResultClose;
    public LinearLayout vResult;
    /**
     * These are four separate image views, each looked up on its own, so a layout lacking any one
     * of them leaves just that field null.
     */
    public AppCompatImageView vResultPeople, vResultPet, vResultCar, vResultAbilityTrial;
    public AppCompatTextView vResultText;
    public LinearLayout vResultButtonGroup;
    public AppCompatTextView vInAccurate, vChangePicture;

    //未识别出结果
    public ConstraintLayout ll_no_result;
    public LinearLayout vNoResultTitle;
    public LinearLayout vNoResultCloseAll;
    public AppCompatImageView vNoResultClose;
    public AppCompatTextView vNoDetect;
    public LinearLayout vReason;
    public LinearLayout vNoResultButtonGroup;
    /**
     * These are FrameLayouts, whereas the result panel's vChangePicture and vInAccurate are text
     * views. Code that sets text on one kind can't be reused on the other as is.
     */
    public FrameLayout vNoResultChange, vNoResultInAccurate;
    public AppCompatTextView vInAccurateText;

    /**
     * The feedback panel mirrors the other two with a title, close-all, close and button group,
     * but it has only one text view, vFeedBackChange.
     */
    public ConstraintLayout ll_feedback;
    public LinearLayout vFeedBackTitle;
    public LinearLayout vFeedBackCloseAll;
    public AppCompatImageView vFeedBackClose;
    public LinearLayout vFeedBack;
    public LinearLayout vFeedBackButtonGroup;
    public AppCompatTextView vFeedBackChange;

    /**
     * Looks up every field once; the groups follow the declaration order, though no lookup depends
     * on another.
     */
    public VhPictureRecognitionResult(View rootView) {
        iv_select_picture2 = rootView.findViewById(R.id.iv_select_picture2);
        ll_result = rootView.findViewById(R.id.ll_result);
        vTitle = rootView.findViewById(R.id.vTitle);
        vResultCloseAll = rootView.findViewById(R.id.vResultCloseAll);
        vResultClose = rootView.findViewById(R.id.vResultClose);
        vResult = rootView.findViewById(R.id.vResult);
        vResultPeople = rootView.findViewById(R.id.vResultPeople);
        vResultPet = rootView.findViewById(R.id.vResultPet);
        vResultCar = rootView.findViewById(R.id.vResultCar);
        vResultAbilityTrial = rootView.findViewById(R.id.vResultAbilityTrial);
        vResultText = rootView.findViewById(R.id.vResultText);
        vResultButtonGroup = rootView.findViewById(R.id.vResultButtonGroup);
        vInAccurate = rootView.findViewById(R.id.vInAccurate);
        vChangePicture = rootView.findViewById(R.id.vChangePicture);

        ll_no_result = rootView.findViewById(R.id.ll_no_result);
        vNoResultTitle = rootView.findViewById(R.id.vNoResultTitle);
        vNoResultCloseAll = rootView.findViewById(R.id.vNoResultCloseAll);
        vNoResultClose = rootView.findViewById(R.id.vNoResultClose);
        vNoDetect = rootView.findViewById(R.id.vNoDetect);
        vReason = rootView.findViewById(R.id.vReason);
        vNoResultButtonGroup = rootView.findViewById(R.id.vNoResultButtonGroup);
        vNoResultChange = rootView.findViewById(R.id.vNoResultChange);
        vNoResultInAccurate = rootView.findViewById(R.id.vNoResultInAccurate);
        vInAccurateText = rootView.findViewById(R.id.vInAccurateText);

        ll_feedback = rootView.findViewById(R.id.ll_feedback);
        vFeedBackTitle = rootView.findViewById(R.id.vFeedBackTitle);
        vFeedBackCloseAll = rootView.findViewById(R.id.vFeedBackCloseAll);
        vFeedBackClose = rootView.findViewById(R.id.vFeedBackClose);
        vFeedBack = rootView.findViewById(R.id.vFeedBack);
        vFeedBackButtonGroup = rootView.findViewById(R.id.vFeedBackButtonGroup);
        vFeedBackChange = rootView.findViewById(R.id.vFeedBackChange);
    }
}
