/*
 * Binds the widgets of an AI detection screen: back and content layouts, a usage label, three
 * images named for people, cars and pets, a home image, a tip, a seek layout and two labels. Each
 * is resolved once in the constructor and held in a public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhAiDetection {
    public LinearLayout vBack;
    public LinearLayout vContext;
    public AppCompatTextView vUsersUsed;
    /**
     * One declaration creates three independent fields, and each is bound to its own id in the
     * constructor.
     */
    public AppCompatImageView vPeople, vCar, vPet;
    public AppCompatImageView vHomeImage;
    public AppCompatTextView vTipAuto;
    public LinearLayout vLlSeek;
    public AppCompatTextView tvDeviceIdentify;
    public AppCompatTextView tvSeekImage;

    public static int LAYOUT_RES = R.layout.layout_page_ai_detection;

    public VhAiDetection(View view) {
        vBack = view.findViewById(R.id.vBack);
        vContext = view.findViewById(R.id.vContext);
        vUsersUsed = view.findViewById(R.id.vUsersUsed);
        vPeople = view.findViewById(R.id.vPeople);
        vCar = view.findViewById(R.id.vCar);
        vPet = view.findViewById(R.id.vPet);
        vHomeImage = view.findViewById(R.id.vHomeImage);
        vTipAuto = view.findViewById(R.id.vTipAuto);
        vLlSeek = view.findViewById(R.id.vLlSeek);
        tvDeviceIdentify = view.findViewById(R.id.tvDeviceIdentify);
        tvSeekImage = view.findViewById(R.id.tvSeekImage);
    }
}
