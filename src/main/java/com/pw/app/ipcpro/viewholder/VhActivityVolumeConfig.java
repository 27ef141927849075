/*
 * Groups the widgets of a volume configuration screen into public fields: a back label, a device
 * id field with a fetch button, a current-volume label, and a seek bar with an apply button. The
 * constructor looks each one up once from the root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ipc360home.R;

/**
 * 音量配置 - 视图持有者
 */
public class VhActivityVolumeConfig {

    public static int LAYOUT_RES = R.layout.activity_volume_config;

    // 返回按钮
    public TextView tv_back;

    // 设备ID相关控件
    public EditText et_device_id;
    public Button btn_get_volume;

    // 音量显示控件
    public TextView tv_current_volume;

    // 音量调节控件
    public SeekBar seekbar_volume;
    public Button btn_set_volume;

    /**
     * Only plain framework types are used here, so any subclass of TextView, EditText, Button or
     * SeekBar at these ids satisfies the casts.
     */
    public VhActivityVolumeConfig(View view) {
        tv_back = view.findViewById(R.id.tv_back);

        // 设备ID相关
        et_device_id = view.findViewById(R.id.et_device_id);
        btn_get_volume = view.findViewById(R.id.btn_get_volume);

        // 音量显示
        tv_current_volume = view.findViewById(R.id.tv_current_volume);

        // 音量调节
        seekbar_volume = view.findViewById(R.id.seekbar_volume);
        btn_set_volume = view.findViewById(R.id.btn_set_volume);
    }
}
