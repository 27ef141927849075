/*
 * Holds the widgets of a page with four network modes, BLE, Wi-Fi, 4G and wired, each as a card
 * with its own icon and text fields, plus a title, hint and back control; all are found once by
 * the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.un.componentax.widget.cardview.CardView;

public class VhBindDeviceNetwork {
    public static int LAYOUT_RES = R.layout.layout_page_bind_device_network;
    public LinearLayout vBack;
    public AppCompatTextView tvTitle;
    /**
     * CardView here is the class from com.un.componentax, not the AndroidX one, so the layout must
     * use that class for these ids.
     */
    public CardView cvModeBle;
    /**
     * Only the BLE card has a separate description field besides its icon and text.
     */
    public AppCompatImageView vModeBleIcon;
    public AppCompatTextView vModeBleText;
    public AppCompatTextView vModeBleDesc;
    public CardView cvModeWifi;
    public AppCompatImageView ivModeWifi;
    public AppCompatTextView tvModeWifi;
    public CardView cvMode4g;
    public AppCompatImageView ivMode4g;
    public AppCompatTextView tvMode4g;
    public CardView cvModeWire;
    public AppCompatImageView ivModeWire;
    public AppCompatTextView tvModeWire;
    public AppCompatTextView tvHint;
    /**
     * Sixteen lookups, one per field, all under the same root view.
     */
    public VhBindDeviceNetwork(View view) {
        vBack = view.findViewById(R.id.vBack);
        tvTitle = view.findViewById(R.id.tvTitle);
        cvModeBle = view.findViewById(R.id.cvModeBle);
        vModeBleIcon = view.findViewById(R.id.vModeBleIcon);
        vModeBleText = view.findViewById(R.id.vModeBleText);
        vModeBleDesc = view.findViewById(R.id.vModeBleDesc);
        cvModeWifi = view.findViewById(R.id.cvModeWifi);
        ivModeWifi = view.findViewById(R.id.ivModeWifi);
        tvModeWifi = view.findViewById(R.id.tvModeWifi);
        cvMode4g = view.findViewById(R.id.cvMode4g);
        ivMode4g = view.findViewById(R.id.ivMode4g);
        tvMode4g = view.findViewById(R.id.tvMode4g);
        cvModeWire = view.findViewById(R.id.cvModeWire);
        ivModeWire = view.findViewById(R.id.ivModeWire);
        tvModeWire = view.findViewById(R.id.tvModeWire);
        tvHint = view.findViewById(R.id.tvHint);
    }
}
