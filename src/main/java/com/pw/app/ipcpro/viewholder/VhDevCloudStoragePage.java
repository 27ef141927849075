/*
 * Looks up the option bars of a device cloud storage page from an inflated view, once, and exposes
 * them as public fields for the page's controller to fill in and wire. There is no other state or
 * behaviour.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.widget.option.OptionBarGroupLayout;

public class VhDevCloudStoragePage {

    public static int LAYOUT_RES = R.layout.layout_page_dev_cloud_storage_page;

    public OptionBarView vBarDevCloud;
    public OptionBarView vBarMyCloudService;
    public OptionBarView vBarPreviewMyCloudVideo;
    public OptionBarView vBarUploadVideoToCloud;
    /**
     * This is the only group container here. It must be an OptionBarGroupLayout, while every other
     * field expects an OptionBarView.
     */
    public OptionBarGroupLayout vBarGroup2;
    public OptionBarView vBarVideoRecordMode;
    public OptionBarView vBarCyclePeriod;
    public OptionBarView vBarDeleteFile;
    public OptionBarView vBarCloudServiceClause;

    /**
     * Fields are assigned in declaration order from the given view's hierarchy, and any id missing
     * from it leaves that field null.
     */
    public VhDevCloudStoragePage(View view) {
        vBarDevCloud = view.findViewById(R.id.vBarDevCloud);
        vBarMyCloudService = view.findViewById(R.id.vBarMyCloudService);
        vBarPreviewMyCloudVideo = view.findViewById(R.id.vBarPreviewMyCloudVideo);
        vBarUploadVideoToCloud = view.findViewById(R.id.vBarUploadVideoToCloud);
        vBarGroup2 = view.findViewById(R.id.vBarGroup2);
        vBarVideoRecordMode = view.findViewById(R.id.vBarVideoRecordMode);
        vBarCyclePeriod = view.findViewById(R.id.vBarCyclePeriod);
        vBarDeleteFile = view.findViewById(R.id.vBarDeleteFile);
        vBarCloudServiceClause = view.findViewById(R.id.vBarCloudServiceClause);
    }
}
