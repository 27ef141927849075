/*
 * Gathers the views of the total alarm list page. These are a back control and two parallel
 * message cards, each with a clickable frame, an icon, a background frame, a number text, a time
 * text and a content text, plus a tip container. The constructor resolves all of them by id from
 * one inflated view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.ipc360home.R;

public class VhTotalAlarmList {
    public static int LAYOUT_RES = R.layout.layout_page_total_alarm_list;

    public LinearLayout vBack;
    /**
     * The fields from llSysMsg to vContent form the first card group. The llCustomerServiceMsg
     * block below declares the same kinds of views in the same order for the second card.
     */
    public CardView llSysMsg;
    public FrameLayout vDeviceMessage;
    public AppCompatImageView vMessage;
    public FrameLayout vDeviceMessageBack;
    public AppCompatTextView vDeviceMessageNum;
    public AppCompatTextView vMsgTime;
    public AppCompatTextView vContent;

    /**
     * Each field here pairs by position with one in the first group, for example
     * vCustomerServiceMessageNum with vDeviceMessageNum.
     */
    public CardView llCustomerServiceMsg;
    public FrameLayout vCustomerService;
    public AppCompatImageView vCustomerServiceMessage;
    public FrameLayout vCustomerServiceMessageBack;
    public AppCompatTextView vCustomerServiceMessageNum;
    public AppCompatTextView vCustomerServiceMsgTime;
    public AppCompatTextView vCustomerServiceContent;

    public FrameLayout flTip;

    /**
     * A missing id leaves its field null rather than failing. An id bound to a different view
     * type, such as a non-CardView under llSysMsg, throws ClassCastException here.
     */
    public VhTotalAlarmList(View view) {
        vBack = view.findViewById(R.id.vBack);
        llSysMsg = view.findViewById(R.id.llSysMsg);
        vDeviceMessage = view.findViewById(R.id.vDeviceMessage);
        vMessage = view.findViewById(R.id.vMessage);
        vDeviceMessageBack = view.findViewById(R.id.vDeviceMessageBack);
        vDeviceMessageNum = view.findViewById(R.id.vDeviceMessageNum);
        vMsgTime = view.findViewById(R.id.vMsgTime);
        vContent = view.findViewById(R.id.vContent);
        llCustomerServiceMsg = view.findViewById(R.id.llCustomerServiceMsg);
        vCustomerService = view.findViewById(R.id.vCustomerService);
        vCustomerServiceMessage = view.findViewById(R.id.vCustomerServiceMessage);
        vCustomerServiceMessageBack = view.findViewById(R.id.vCustomerServiceMessageBack);
        vCustomerServiceMessageNum = view.findViewById(R.id.vCustomerServiceMessageNum);
        vCustomerServiceMsgTime = view.findViewById(R.id.vCustomerServiceMsgTime);
        vCustomerServiceContent = view.findViewById(R.id.vCustomerServiceContent);

        flTip = view.findViewById(R.id.flTip);
    }
}
