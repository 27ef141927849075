/*
 * Resolves six views of a volume configuration screen by id and stores them in public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ipc360home.R;

public class VhVolumeConfig {
    public static int LAYOUT_RES = R.layout.activity_volume_config;

    public TextView vBack;
    public EditText vDeviceId;
    public Button vGetVolume;
    public TextView vCurrentVolume;
    public SeekBar vVolumeSeekBar;
    public Button vSetVolume;

    /**
     * Field names differ from the ids, which use snake_case such as tv_back for vBack, so renaming
     * a field does not change which view it binds.
     */
    public VhVolumeConfig(View view) {
        vBack = view.findViewById(R.id.tv_back);
        vDeviceId = view.findViewById(R.id.et_device_id);
        vGetVolume = view.findViewById(R.id.btn_get_volume);
        vCurrentVolume = view.findViewById(R.id.tv_current_volume);
        vVolumeSeekBar = view.findViewById(R.id.seekbar_volume);
        vSetVolume = view.findViewById(R.id.btn_set_volume);
    }
}
