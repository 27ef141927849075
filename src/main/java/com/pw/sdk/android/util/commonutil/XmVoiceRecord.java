/*
 * Captures 8 kHz mono 16-bit microphone audio through AudioRecord, optionally with echo cancelling
 * and noise suppression effects bound to its session, and returns each read as G.711 A-law bytes
 * while updating a 0–100 loudness level. The expected call order is setSavePCM, initRecord,
 * startRecord, repeated readRecordData, stopRecord and releaseRecord. Each of these except
 * setSavePCM locks mObjLock and checks mInit, so before init they return null or -1, or do
 * nothing. When a save path is set, startRecord opens a raw PCM file that readRecordData appends
 * to and stopRecord or releaseRecord closes.
 */
package com.pw.sdk.android.util.commonutil;

import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import java.io.FileOutputStream;
import java.io.IOException;

public class XmVoiceRecord {

    /**
     * LOG TAG.
     */
    private static final String TAG = "XmVoiceRecord";

    private AudioRecord mAudioRecord;
    private AcousticEchoCanceler mAcousticEchoCanceler;
    private NoiseSuppressor mNoiseSuppressor;
    /**
     * Status from setEnabled on the echo canceller, 0 meaning success; stays -1 when no effect was
     * created, and initRecord logs an empty value for 0.
     */
    private int mAecEnabledResult = -1;
    private int mNsEnabledResult = -1;
    /**
     * Capture buffer size in bytes, the device minimum for the init format; readRecordData
     * allocates and reads one such buffer per call.
     */
    private int mBufferSize = 0;
    /**
     * Peak level of the last read as 0–100, written by readRecordData and returned by GetAmplitude
     * without taking the lock.
     */
    private int mCurrAmplitude = 0;
    private boolean mInit = false;
    private boolean mSavePCM = true; // 设置是否保存PCM数据, 默认保存
    /**
     * Opened by startRecord only when non-empty; PCM is written to it only while mSavePCM is also
     * true.
     */
    private String mSavePath = null;
    private FileOutputStream mSaveFileStream = null;
    /**
     * Guards the lifecycle methods and readRecordData so they never run at the same time.
     */
    private final Object mObjLock = new Object();

    private static final int MAX_AMPLITUDE = 32767;

    public int GetAmplitude() { return mCurrAmplitude; }

    /**
     * Encodes little-endian 16-bit PCM samples into one byte each through the lookup table.
     */
    public static int encodeG711a(byte[] pcmBuf, byte[] g711Buf) {
        short index;
        char mask;
        // The output length sets the sample count, so pcmBuf must hold at least twice that many
        // bytes; readRecordData passes readLen / 2.
        int len = g711Buf.length;
        short pcmVal;
        for (int h = 0; h < len; h += 1) {
            pcmVal = (short) (pcmBuf[h * 2] & 0xff | pcmBuf[h * 2 + 1] << 8);
            mask = 255;
            // Mask 127 clears bit 7 of the table byte for negative samples; 255 keeps it for zero
            // and positive ones.
            if (pcmVal < 0) {
                mask = 127;
            }

            if (pcmVal < 0) {
                pcmVal = (short) (-pcmVal);
            }

            // Negating -32768 overflows the short back to -32768, so it is clamped to 32767 to
            // keep the table index non-negative.
            if (pcmVal == -32768) {
                pcmVal = 32767;
            }

            // Dropping 4 low bits maps 0..32767 onto the 2048 table entries, e.g. 1600 >> 4 = 100.
            index = (short) (pcmVal >> 4);
            g711Buf[h] = (byte) (g711Table[index] & mask);
        }
        return len;
    }

    /**
     * Set Save PCM.
     * @param savePath the path of saved
     * @param scrSavePCM is or not save
     */
    public void setSavePCM(String savePath, boolean scrSavePCM) {
        LogUtilHolder.logger.info("[" + TAG + "]" + "setSavePCM() Path = [" + savePath + "], save = [" + scrSavePCM + "]");
        this.mSavePath = savePath;
        this.mSavePCM = scrSavePCM;
    }

    /**
     * Returns 0 when already initialised or on success, and -1 when building the recorder throws,
     * after which every partly created object is released and mInit is false again so a later call
     * can retry.
     */
    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    public int initRecord() {
        synchronized (mObjLock) {
            if (this.mInit) {
                return 0;
            }
            // Set up front; the catch block resets it so a failed attempt does not leave the
            // instance looking ready.
            this.mInit = true;

            try {
                // 初始化Record
                this.mBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

                // getMinBufferSize returns a negative error code for unsupported parameters, which
                // makes this constructor throw into the catch block; a recorder built without the
                // audio permission does not throw here but fails later in startRecording.
                this.mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, this.mBufferSize);

                // Both effects attach to this session id so they act on this recorder's input;
                // each is optional and skipped where the device lacks it.
                int sessionId = this.mAudioRecord.getAudioSessionId();
                if (AcousticEchoCanceler.isAvailable()) {
                    this.mAcousticEchoCanceler = AcousticEchoCanceler.create(sessionId);
                }
                if (null != this.mAcousticEchoCanceler) {
                    this.mAecEnabledResult = this.mAcousticEchoCanceler.setEnabled(true);
                }

                if (NoiseSuppressor.isAvailable()) {
                    this.mNoiseSuppressor = NoiseSuppressor.create(sessionId);
                }
                if (null != this.mNoiseSuppressor) {
                    this.mNsEnabledResult = this.mNoiseSuppressor.setEnabled(true);
                }

                LogUtilHolder.logger.info("[" + TAG + "]" + "initRecord() suc, "
                        + "bufferSize=[" + this.mBufferSize + "], "
                        + "sessionId=[" + sessionId + "], "
                        + "AEC enabled=["
                        + (0 == this.mAecEnabledResult ? "" : this.mAecEnabledResult) + "], "
                        + "NS enabled=["
                        + (0 == this.mNsEnabledResult ? "" : this.mNsEnabledResult) + "].");
                return 0;
            } catch (Exception e) {
                if (null != this.mAcousticEchoCanceler) {
                    this.mAcousticEchoCanceler.release();
                    this.mAcousticEchoCanceler = null;
                }

                if (null != this.mNoiseSuppressor) {
                    this.mNoiseSuppressor.release();
                    this.mNoiseSuppressor = null;
                }

                if (null != this.mAudioRecord) {
                    this.mAudioRecord.release();
                    this.mAudioRecord = null;
                }
                this.mInit = false;
                LogUtilHolder.logger.warn("[" + TAG + "]" + "initRecord() fail, err=[" + e + "].", e);
                return -1;
            }
        }
    }

    /**
     * Blocks in AudioRecord.read while holding the lock, so stop and release from other threads
     * wait for the read to finish. Returns null before init, on a read error or exception, or on
     * an empty read; otherwise one A-law byte per 16-bit sample read.
     */
    public byte[] readRecordData() {
        synchronized (mObjLock) {
            if (!this.mInit) {
                return null;
            }

            // 读取PCM编码数据
            byte[] buffer = new byte[this.mBufferSize];
            // 采样PCM数据时进行操作
            int readLen = 0;
            try {
                readLen = this.mAudioRecord.read(buffer, 0, buffer.length);
                LogUtilHolder.logger.debug("[" + TAG + "]" + "readRecordData len=[" + readLen + "].");
            } catch (Exception e) {
                LogUtilHolder.logger.error("[" + TAG + "]" + "readRecordData err, e=" + e, e);
            }

            if (readLen <= 0) {
                return null;
            } else {
                // Raw PCM goes to the file before encoding; this needs both mSavePCM and a save
                // path that startRecord opened.
                if (this.mSavePCM) {
                    if (null != this.mSaveFileStream) {
                        try {
                            this.mSaveFileStream.write(buffer);
                        } catch (IOException e) {
                            LogUtilHolder.logger.error("[" + TAG + "]" + "readRecordData write pcm error, e=" + e, e);
                        }
                    }
                }
                // E.g. a read of 640 bytes is 320 samples and yields 320 encoded bytes.
                byte[] encodedBuffer = new byte[readLen / 2];
                encodeG711a(buffer, encodedBuffer);

                // 检测声音的振幅, 计算声音等级
                int maxAmp = 0;
                int channelsCount = this.mAudioRecord.getChannelCount();
                // For this mono recorder channelsCount is 1, so samplesNum is readLen / 2.
                int samplesNum = readLen / (2 * channelsCount);
                for (int sindex = 0; sindex < samplesNum; sindex++) {
                    // Get all channel samples for that index
                    for (int cindex = 0; cindex < channelsCount; cindex++) {
                        int sampleIndex = sindex + cindex;
                        int low = buffer[sampleIndex * 2] & 0xff;
                        int high = buffer[sampleIndex * 2 + 1] & 0xff;
                        short sample = (short) (high << 8 | low);
                        if (sample < 0) {
                            sample = (short) (-sample);
                        }
                        maxAmp = Math.max(sample, maxAmp);
                    }
                }
                maxAmp = Math.min(maxAmp, MAX_AMPLITUDE);
                // Scales to a percentage with integer division, e.g. a peak of 16384 gives 1638400
                // / 32767 = 50; the product stays well inside int range.
                mCurrAmplitude = maxAmp * 100 / MAX_AMPLITUDE;

                return encodedBuffer;
            }
        }
    }

    /**
     * Clears mInit first so later reads return null and another initRecord builds a fresh
     * recorder; effects are released first, then the recorder, then the PCM file is closed.
     */
    public void releaseRecord() {
        synchronized (mObjLock) {
            if (!this.mInit) {
                return;
            }
            this.mInit = false;

            if (null != this.mAcousticEchoCanceler) {
                this.mAcousticEchoCanceler.release();
                this.mAcousticEchoCanceler = null;
            }

            if (null != this.mNoiseSuppressor) {
                this.mNoiseSuppressor.release();
                this.mNoiseSuppressor = null;
            }

            if (null != this.mAudioRecord) {
                this.mAudioRecord.release();
                this.mAudioRecord = null;
            }

            if (null != this.mSaveFileStream) {
                try {
                    this.mSaveFileStream.close();
                    this.mSaveFileStream = null;
                } catch (IOException e) {
                    LogUtilHolder.logger.warn("["+TAG+"]releaseRecord mSaveFileStream close error, e=[" + e + "]", e);
                } finally {
                    if (null != this.mSaveFileStream) {
                        try {
                            this.mSaveFileStream.close();
                        } catch (IOException e) {
                            LogUtilHolder.logger.warn("["+TAG+"]releaseRecord mSaveFileStream close retry error, e=[" + e + "]", e);
                        }
                        this.mSaveFileStream = null;
                    }
                }
            }
            LogUtilHolder.logger.info("[" + TAG + "]" + "releaseRecord end.");
        }
    }

    /**
     * Returns -1 before init and -2 when startRecording throws, e.g. for a recorder that failed to
     * initialise; failing to open the PCM file is only logged and capture still starts.
     */
    public int startRecord() {
        synchronized (mObjLock) {
            if (!this.mInit) {
                LogUtilHolder.logger.info("[" + TAG + "]" + "startRecord fail, must init first.");
                return -1;
            }
            if (!TextUtils.isEmpty(mSavePath)) {
                try {
                    // 保存PCM文件
                    this.mSaveFileStream = new FileOutputStream(this.mSavePath);
                } catch (Exception e) {
                    LogUtilHolder.logger.warn("["+TAG+"]startRecord mSaveFileStream create error, e=["+e+"]", e);
                }
            }
            // 开始采集声音
            try {
                this.mAudioRecord.startRecording();
            } catch (Exception e) {
                LogUtilHolder.logger.warn("["+TAG+"]startRecord startRecording error, e=["+e+"]", e);
                return -2;
            }
            LogUtilHolder.logger.info("[" + TAG + "]" + "startRecord suc.");
            return 0;
        }
    }

    /**
     * Closes the PCM file before stopping capture and keeps mInit set, so startRecord can run
     * again without re-initialising; errors in either step are logged and do not skip the other.
     */
    public void stopRecord() {
        synchronized (mObjLock) {
            if (!this.mInit) {
                return;
            }
            try {
                if (this.mSaveFileStream != null) {
                    this.mSaveFileStream.close();
                    this.mSaveFileStream = null;
                }
            } catch (Exception e) {
                LogUtilHolder.logger.warn("["+TAG+"]stopRecord mSaveFileStream close error, e=["+e+"]", e);
            }

            try {
                this.mAudioRecord.stop();
                LogUtilHolder.logger.info("[" + TAG + "]" + "stopRecord suc.");
            } catch (Exception e) {
                LogUtilHolder.logger.warn("["+TAG+"]stopRecord stop error, e=["+e+"]", e);
            }
        }
    }

    //g711 a-law
    private static char[] g711Table = new char[2048];

    // The A-law code (G.711) of each sample magnitude >> 4, with the sign bit of a positive sample;
    // encodeG711a clears that bit for negative samples.
    static {
        // Upper bounds of the eight segments; val tops out at 4094, within the last bound 0xFFF,
        // so the while loop never runs past the array.
        final int[] segEnd = {0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};
        for (int i = 0; i < g711Table.length; i++) {
            int val = i << 1; // the 13-bit magnitude
            int seg = 0;
            while (val > segEnd[seg]) {
                seg++;
            }
            // Segment number in bits 4–6 and a 4-bit mantissa; segments 0 and 1 share a step of 2,
            // hence val >> 1. E.g. i = 100: val 200, seg 3, mantissa (200 >> 3) & 0xF = 9, aval
            // 0x39, stored 0x39 ^ 0xD5 = 0xEC.
            int aval = (seg << 4) | ((seg < 2 ? val >> 1 : val >> seg) & 0x0F);
            g711Table[i] = (char) (aval ^ 0xD5);
        }
    }
}
