/*
 * Host callbacks for selecting a non-null device group or creating one, and for single or double
 * clicks on a group device identified by an int tag.
 */
package com.pw.app.ipcpro.widget.play.playarea.feature;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;

public interface PlayAreaGroupDelegate {

    // 点击分组
    void groupSelected(@NonNull PwDeviceGroup devGroup);

    // 某个分组被创建
    void groupCreated(PwDeviceGroup savedGroup);

    void groupDeviceClicked(int tag);

    void groupDeviceDoubleClicked(int tag);
}
