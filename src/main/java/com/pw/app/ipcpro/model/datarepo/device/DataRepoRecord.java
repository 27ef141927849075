/*
 * Tracks recording per device id in a concurrent map of RecordData entries, created on the first
 * start call for a device and kept until clearInstance empties the map. Each start or stop call
 * updates the entry's flag, paths and fps, then drives the PwSdk media module; the stop methods
 * pass the SDK result back. Queries for a device that never started return 0, false or null. The
 * path array from the last start stays after stopping, so paths remain readable once a recording
 * ends.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import app.log2.Logger3;

import com.pw.sdk.android.PwSdk;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DataRepoRecord {
    private static final String TAG = "DataRepoRecord";

    private static volatile DataRepoRecord sInstance = null;
    /**
     * Keyed by device id; entries are never removed one by one, only cleared together.
     */
    private final ConcurrentHashMap<Integer, RecordData> mRecordMap = new ConcurrentHashMap<>();

    private DataRepoRecord() {

    }

    public static DataRepoRecord getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoRecord.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoRecord();
                }
            }
        }
        return sInstance;
    }

    private void clear() {
        mRecordMap.clear();
    }

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoRecord.class) {
                if (sInstance != null) {
                    // Empties the map before dropping the instance, so any holder of the old
                    // reference sees no recordings.
                    sInstance.clear();
                    sInstance = null;
                }
            }
        }
    }

    public int getFps(int deviceId) {
        RecordData recordData = mRecordMap.get(deviceId);
        if (recordData == null) {
            return 0;
        }
        // fps is 0 after a stop or when recording began through startRecordFile.
        return recordData.fps;
    }

    public boolean isRecording(int deviceId) {
        RecordData recordData = mRecordMap.get(deviceId);
        if (recordData == null) {
            return false;
        }
        return recordData.isRecording();
    }

    public String getRecordPath(int deviceId) {
        // Index 0 is the first path passed to the last start call.
        return getRecordPath(deviceId, 0);
    }

    public List<String> getRecordPathList(int deviceId) {
        RecordData recordData = mRecordMap.get(deviceId);
        if (recordData == null) {
            return null;
        }
        if (null == recordData.mRecordPaths) {
            return null;
        }
        // Arrays.asList wraps the stored array: the list is fixed size and its set writes into the
        // array RecordData keeps.
        return Arrays.asList(recordData.mRecordPaths);
    }

    public void startRecord(int deviceId, int fps, String... filePath) {
        Logger3.debug( "[DataRepoRecord]startRecord() called with: deviceId = [" + deviceId + "], filePath = [" + Arrays.toString(filePath) + "]");
        RecordData recordData = mRecordMap.get(deviceId);
        // Reuses the device's entry, so a new start overwrites its paths and fps.
        if (recordData == null) {
            recordData = new RecordData(deviceId);
            mRecordMap.put(deviceId, recordData);
        }
        recordData.startRecord(fps, filePath);
    }

    public void startRecordFile(int deviceId, int recType, String... filePath) {
        Logger3.debug( "[DataRepoRecord]startRecordFile() called with: deviceId = [" + deviceId + "], rotation = [" + recType + "], filePath = ["
                + Arrays.toString(filePath) + "]");
        RecordData recordData = mRecordMap.get(deviceId);
        if (recordData == null) {
            recordData = new RecordData(deviceId);
            mRecordMap.put(deviceId, recordData);
        }
        // Unlike startRecord, all paths go to the SDK in one call, with recType passed through
        // unchanged.
        recordData.startRecordFile(recType, filePath);
    }

    public int stopRecord(int deviceId) {
        RecordData recordData = mRecordMap.get(deviceId);
        if (recordData == null) {
            // Returns 0 without calling the SDK when the device never started.
            return 0;
        }
        return recordData.stopRecord();
    }

    public int stopRecordFile(int deviceId, boolean saveFile) {
        RecordData recordData = mRecordMap.get(deviceId);
        if (recordData == null) {
            return 0;
        }
        return recordData.stopRecordFile(saveFile);
    }

    public String getRecordPath(int deviceId, int idx) {
        RecordData recordData = mRecordMap.get(deviceId);
        if (recordData == null) {
            return null;
        }
        return recordData.getRecordPath(idx);
    }

    /**
     * Holds the arguments of the last start for one device; stop calls clear the flag and fps but
     * keep mRecordPaths.
     */
    public static class RecordData {
        private int deviceId;

        private boolean mRecording = false;
        private String[] mRecordPaths = null;
        private int fps;

        public RecordData(int deviceId) {
            this.deviceId = deviceId;
        }

        public String getRecordPath(int idx) {
            if(null ==mRecordPaths) {
                return null;
            }
            // A negative or out-of-range idx yields null: with two paths, idx 2 returns null.
            if (idx >= 0 && idx < mRecordPaths.length) {
                return mRecordPaths[idx];
            }
            return null;
        }

        public boolean isRecording() {
            return mRecording;
        }

        public void startRecord(int fps, String... filePath) {
            this.mRecording = true;
            // Stores the caller's varargs array itself, not a copy.
            this.mRecordPaths = filePath;
            this.fps = fps;
            // One SDK recording per path, with the loop index as the second argument: paths {a, b}
            // start with 0 and 1; an empty array starts none while mRecording is still true.
            for(int i = 0; i< this.mRecordPaths.length; ++i) {
                String recordPath = mRecordPaths[i];
                PwSdk.PwModuleMedia.startRecord(deviceId, i, recordPath, fps);
            }
        }

        public void startRecordFile(int recType, String... filePath) {
            this.mRecording = true;
            this.mRecordPaths = filePath;
            // File recording keeps no frame rate, so getFps reports 0.
            this.fps = 0;
            PwSdk.PwModuleMedia.startRecordFile(deviceId, filePath, recType);
        }

        public int stopRecord() {
            // Flags clear before the SDK call, so isRecording is false whatever the SDK returns.
            this.mRecording = false;
            this.fps = 0;
            return PwSdk.PwModuleMedia.stopRecord(deviceId);
        }

        public int stopRecordFile(boolean saveFile) {
            this.mRecording = false;
            this.fps = 0;
            return PwSdk.PwModuleMedia.stopRecordFile(deviceId, saveFile);
        }
    }
}
