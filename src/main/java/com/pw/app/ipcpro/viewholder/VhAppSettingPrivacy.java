/*
 * Binds the privacy page's widgets from the View inflated from LAYOUT_RES. Five groups each pair a
 * CardView with a state text and a detail text, while a sixth card stands alone. Every lookup runs
 * once in the constructor. The holder sets no text or listeners, so state and detail values stay
 * as the layout defines them until a caller fills them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.ipc360home.R;

public class VhAppSettingPrivacy {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_privacy;

    public LinearLayout root;
    public LinearLayout vBack;

    public NestedScrollView vScrollView;
    public LinearLayout vContainer;

    /**
     * CardView here is androidx.cardview, unlike the componentax CardView used by the album
     * holder, so the layout must declare the androidx class.
     */
    public CardView vCameraPermCard;
    public AppCompatTextView vCameraPermState;
    public AppCompatTextView vUserCameraDetail;

    public CardView vMicPermCard;
    public AppCompatTextView vMicPermState;
    public AppCompatTextView vUserMicDetail;

    public CardView vStoragePermCard;
    public AppCompatTextView vStoragePermState;
    public AppCompatTextView vUserStorageDetail;

    public CardView vLocationPermCard;
    public AppCompatTextView vLocationPermState;
    public AppCompatTextView vUserLocationDetail;

    public CardView vCloudStorageCard;
    public AppCompatTextView vCloudStorageState;
    public AppCompatTextView vCloudStorageDetail;

    /**
     * Has no state or detail text fields, unlike the five groups above, so any text inside it is
     * not reachable through this holder.
     */
    public CardView vAdPersonalizedCard;

    /**
     * An id missing from the layout yields a null field rather than an error here. Callers should
     * check for null before use if a layout variant can omit a card.
     */
    public VhAppSettingPrivacy(View v) {

        root = v.findViewById(R.id.root);
        vBack = v.findViewById(R.id.vBack);

        vScrollView = v.findViewById(R.id.vScrollView);
        vContainer = v.findViewById(R.id.vContainer);

        vCameraPermCard = v.findViewById(R.id.vCameraPermCard);
        vCameraPermState = v.findViewById(R.id.vCameraPermState);
        vUserCameraDetail = v.findViewById(R.id.vUserCameraDetail);

        vMicPermCard = v.findViewById(R.id.vMicPermCard);
        vMicPermState = v.findViewById(R.id.vMicPermState);
        vUserMicDetail = v.findViewById(R.id.vUserMicDetail);

        vStoragePermCard = v.findViewById(R.id.vStoragePermCard);
        vStoragePermState = v.findViewById(R.id.vStoragePermState);
        vUserStorageDetail = v.findViewById(R.id.vUserStorageDetail);

        vLocationPermCard = v.findViewById(R.id.vLocationPermCard);
        vLocationPermState = v.findViewById(R.id.vLocationPermState);
        vUserLocationDetail = v.findViewById(R.id.vUserLocationDetail);

        vCloudStorageCard = v.findViewById(R.id.vCloudStorageCard);
        vCloudStorageState = v.findViewById(R.id.vCloudStorageState);
        vCloudStorageDetail = v.findViewById(R.id.vCloudStorageDetail);

        vAdPersonalizedCard = v.findViewById(R.id.vAdPersonalizedCard);
    }
}
