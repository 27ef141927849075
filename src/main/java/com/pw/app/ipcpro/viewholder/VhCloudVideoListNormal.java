/*
 * Binds the views of the normal cloud video list page, the layout named by LAYOUT_RES, to public
 * fields. Page code can then reach the title bar, play area, zoom controls, date strip and video
 * list without repeating lookups. The constructor does every lookup once against the view passed
 * in. So a holder is built after that layout is inflated and is kept next to it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.un.componentax.widget.LinearLayoutFitWindow;

public class VhCloudVideoListNormal {

    /**
     * Public, static and not final, so reassigning it changes the layout value every later reader
     * gets.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_video_list_normal;


    public ConstraintLayout root;

    public LinearLayoutFitWindow vTitleParent;

    public LinearLayout vTitleBar, vBack;

    public AppCompatTextView vDeviceName;

    public AppCompatImageView vSetting;

    /**
     * The portrait holder binds a FrameLayout to the same id name, so this field's type has to
     * match the view in this layout, or the assignment throws ClassCastException.
     */
    public ConstraintLayout vPlayArea;
    public ConstraintLayout clZoomTimes;//数字变焦
    public AppCompatImageView vPhysicalZoom;//物理变焦
    public AppCompatTextView vZoomTimes;

    //下面的布局
    public CoordinatorLayout clExtraLayout;
    public LinearLayout llContainer;

    public AppCompatImageView ivExpansion;
    public LinearLayout vDateLayout;
    public AppCompatImageView vDayPrev;
    public LinearLayout vCurrentDay;
    public AppCompatTextView vDayDate;
    public AppCompatImageView vDayNext;
    public AppCompatImageView vFilter;

    public LinearLayout llLoading;

    public RecyclerView vCloudVideoList;


    /**
     * Each findViewById searches rootView and its descendants. An id missing from the inflated
     * hierarchy leaves its field null, and a view of another class than the field throws
     * ClassCastException at the assignment.
     */
    public VhCloudVideoListNormal(View rootView) {

        root = rootView.findViewById(R.id.root);

        vTitleParent = rootView.findViewById(R.id.vTitleParent);

        vTitleBar = rootView.findViewById(R.id.vTitleBar);
        vBack = rootView.findViewById(R.id.vBack);
        vDeviceName = rootView.findViewById(R.id.vDeviceName);
        vSetting = rootView.findViewById(R.id.vSetting);


        vPlayArea = rootView.findViewById(R.id.vPlayArea);
        clZoomTimes = rootView.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = rootView.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = rootView.findViewById(R.id.vZoomTimes);


        clExtraLayout = rootView.findViewById(R.id.clExtraLayout);
        llContainer = rootView.findViewById(R.id.llContainer);
        ivExpansion = rootView.findViewById(R.id.ivExpansion);

        vDateLayout = rootView.findViewById(R.id.vDateLayout);
        vDayPrev = rootView.findViewById(R.id.vDayPrev);
        vCurrentDay = rootView.findViewById(R.id.vCurrentDay);
        vDayDate = rootView.findViewById(R.id.vDayDate);
        vDayNext = rootView.findViewById(R.id.vDayNext);
        vFilter = rootView.findViewById(R.id.vFilter);

        llLoading = rootView.findViewById(R.id.llLoading);

        vCloudVideoList = rootView.findViewById(R.id.vCloudVideoList);



    }
}
