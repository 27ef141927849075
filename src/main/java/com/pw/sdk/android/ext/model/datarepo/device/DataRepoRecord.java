/*
 * Tracks recording per device in a concurrent map from device id to RecordData, which remembers
 * the recording flag, target paths and frame rate and forwards each start and stop to
 * PwSdk.PwModuleMedia. There are two modes. startRecord opens one SDK recording per path, using
 * the path's position as the channel. startRecordFile hands all paths to the SDK in one call
 * together with a mix-audio value. Queries for a device that was never started return 0, null or
 * false without calling the SDK, and clearInstance empties the map before dropping the singleton.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import app.log2.AppLog;

import com.pw.sdk.android.PwSdk;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DataRepoRecord {

    private static final String TAG = "DataRepoRecord";

    private static volatile DataRepoRecord sInstance;

    /**
     * Entries are created on the first start and removed only by clearInstance, so a stopped
     * device keeps its last paths.
     */
    private final ConcurrentHashMap<Integer, RecordData> mRecordMap = new ConcurrentHashMap<>();

    private DataRepoRecord() {
    }

    private void clear() {
        mRecordMap.clear();
    }

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoRecord.class) {
                if (sInstance != null) {
                    DataRepoRecord instance = sInstance;
                    instance.clear();
                    sInstance = null;
                }
            }
        }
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

    /**
     * Frame rate passed to the last startRecord; 0 for unknown devices and after any stop or
     * startRecordFile.
     */
    public int getFps(int deviceId) {
        RecordData data = mRecordMap.get(deviceId);
        if (data == null) {
            return 0;
        }
        return data.fps;
    }

    public String getRecordPath(int deviceId) {
        return getRecordPath(deviceId, 0);
    }

    /**
     * Arrays.asList returns a fixed-size view over the array given to the last start call. Returns
     * null when the device has no entry or no paths.
     */
    public List<String> getRecordPathList(int deviceId) {
        RecordData data = mRecordMap.get(deviceId);
        if (data == null) {
            return null;
        }
        String[] recordPaths = data.mRecordPaths;
        if (recordPaths == null) {
            return null;
        }
        return Arrays.asList(recordPaths);
    }

    public boolean isRecording(int deviceId) {
        RecordData data = mRecordMap.get(deviceId);
        if (data == null) {
            return false;
        }
        return data.isRecording();
    }

    /**
     * Creates the device entry on first use; a later start for the same device overwrites its
     * stored paths and fps.
     */
    public void startRecord(int deviceId, int fps, String... filePath) {
        AppLog.log("[DataRepoRecord]startRecord() called with: deviceId = [" + deviceId + "], filePath = [" + Arrays.toString(filePath) + "]");
        RecordData data = mRecordMap.get(deviceId);
        if (data == null) {
            data = new RecordData(deviceId);
            mRecordMap.put(deviceId, data);
        }

        data.startRecord(fps, filePath);
    }

    public void startRecordFile(int deviceId, int mixAudio, String... filePath) {
        AppLog.log("[DataRepoRecord]startRecordFile() called with: deviceId = [" + deviceId + "], rotation = [" + mixAudio + "], filePath = [" + Arrays.toString(filePath) + "]");
        RecordData data = mRecordMap.get(deviceId);
        if (data == null) {
            data = new RecordData(deviceId);
            mRecordMap.put(deviceId, data);
        }

        data.startRecordFile(mixAudio, filePath);

    }

    /**
     * Returns the SDK result, or 0 without calling the SDK when the device was never started.
     */
    public int stopRecord(int deviceId) {
        RecordData data = mRecordMap.get(deviceId);
        if (data == null) {
            return 0;
        }
        return data.stopRecord();
    }

    public int stopRecordFile(int deviceId, boolean cloudRecord) {
        RecordData data = mRecordMap.get(deviceId);
        if (data == null) {
            return 0;
        }
        return data.stopRecordFile(cloudRecord);
    }

    /**
     * The channel is an index into the paths given at start; an out-of-range channel gives null.
     */
    public String getRecordPath(int deviceId, int channel) {
        RecordData data = mRecordMap.get(deviceId);
        if (data == null) {
            return null;
        }
        return data.getRecordPath(channel);
    }

    private static class RecordData {
        private int deviceId;

        private boolean mRecording = false;
        private String[] mRecordPaths = null;

        private int fps;

        public RecordData(int deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * With paths {a, b}, channel 1 gives b, while channel 2 or -1 gives null.
         */
        public String getRecordPath(int channel) {
            if (mRecordPaths == null) {
                return null;
            }
            if (channel < 0 || channel >= mRecordPaths.length) {
                return null;
            }
            return mRecordPaths[channel];
        }

        public boolean isRecording() {
            return mRecording;
        }

        /**
         * With paths {a, b} and fps 15, this calls the SDK for channel 0 with a and for channel 1
         * with b, both at 15. An empty path list marks the device as recording without making any
         * SDK call.
         */
        public void startRecord(int fps, String... filePath) {
            mRecording = true;
            mRecordPaths = filePath;
            this.fps = fps;
            for (int i = 0; i < mRecordPaths.length; i++) {
                String recordPath = mRecordPaths[i];
                PwSdk.PwModuleMedia.startRecord(deviceId, i, recordPath, fps);
            }
        }

        public void startRecordFile(int mixAudio, String... filePath) {
            mRecording = true;
            mRecordPaths = filePath;
            // fps is cleared because this mode passes no frame rate, so getFps reports 0.
            fps = 0;
            PwSdk.PwModuleMedia.startRecordFile(deviceId, filePath, mixAudio);
        }

        /**
         * Paths are kept after stopping, so getRecordPath still returns the last files.
         */
        public int stopRecord() {
            mRecording = false;
            fps = 0;
            return PwSdk.PwModuleMedia.stopRecord(deviceId);
        }

        public int stopRecordFile(boolean cloudRecord) {
            mRecording = false;
            fps = 0;
            return PwSdk.PwModuleMedia.stopRecordFile(deviceId, cloudRecord);
        }
    }
}
