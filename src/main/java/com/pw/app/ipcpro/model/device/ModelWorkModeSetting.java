/*
 * Plain holder of one work mode choice: a mode type, whether it is selected, and a sleep and a
 * record duration that start at 0 and 10; toString prints all four.
 */
package com.pw.app.ipcpro.model.device;

import androidx.annotation.NonNull;

public class ModelWorkModeSetting {
    public int modeType;
    public boolean isSelect;
    public int sleepDuration = 0;
    public int recordDuration = 10;

    public ModelWorkModeSetting() {
    }

    @Override
    public @NonNull String toString() {
        return "ModelWorkModeSetting{" +
                "modeType=" + modeType +
                ", isSelect=" + isSelect +
                ", sleepDuration=" + sleepDuration +
                ", recordDuration=" + recordDuration +
                '}';
    }
}
