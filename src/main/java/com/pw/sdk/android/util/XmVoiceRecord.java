/*
 * Captures 8 kHz mono 16-bit microphone audio through AudioRecord, turns each block read into
 * G.711 A-law bytes, and keeps a 0 to 100 loudness level for the latest block. The expected call
 * order is initRecord, startRecord, repeated readRecordData, stopRecord, then releaseRecord. Each
 * of these checks mInit while holding mObjLock, so calls made before init or after release return
 * early. If a save path is set before startRecord, the raw PCM of each read is also written to
 * that file. Echo cancellation and noise suppression are attached to the recording session when
 * the device offers them.
 */
package com.pw.sdk.android.util;

import app.log2.AppLog;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.NoiseSuppressor;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import java.io.FileOutputStream;
import java.io.IOException;

public class XmVoiceRecord {
    private static final String TAG = "XmVoiceRecord";
    private static final int MAX_AMPLITUDE = 32767;
    /**
     * Holds 2048 entries because 16-bit magnitudes 0..32767 shifted right by 4 give indexes
     * 0..2047.
     */
    private static char[] alawTable = new char[2048];

    // The A-law code (G.711) of each sample magnitude >> 4, with the sign bit of a positive sample;
    // encodeG711a clears that bit for negative samples.
    static {
        // These are the upper bounds of the eight A-law segments. The largest val is 2047 << 1 =
        // 4094, which is at most 0xFFF, so the while loop stops by seg 7 and never runs past the
        // array.
        final int[] segEnd = {0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};
        for (int i = 0; i < alawTable.length; i++) {
            int val = i << 1; // the 13-bit magnitude
            int seg = 0;
            while (val > segEnd[seg]) {
                seg++;
            }
            // Example: i=200 gives val=400, which is above 0xFF and not above 0x1FF, so seg=4. The
            // mantissa is (400 >> 4) & 0xF = 9, so aval = 0x49.
            int aval = (seg << 4) | ((seg < 2 ? val >> 1 : val >> seg) & 0x0F);
            // XOR with 0xD5 flips alternate bits as A-law stores them and sets bit 7, the positive
            // sign. For example, 0x49 becomes 0x9C.
            alawTable[i] = (char) (aval ^ 0xD5);
        }
    }

    private AudioRecord mAudioRecord;
    private AcousticEchoCanceler mAcousticEchoCanceler;
    private NoiseSuppressor mNoiseSuppressor;
    private int mAecEnabledResult = -1;
    private int mNsEnabledResult = -1;
    private int mBufferSize = 0;
    private int mCurrAmplitude = 0;
    private boolean mInit = false;

    private boolean mSavePCM = true;
    private String mSavePath = null;
    private FileOutputStream mSaveFileStream = null;

    private final Object mObjLock = new Object();

    // Encodes 16-bit little-endian PCM samples to G.711 A-law, one output byte per sample.
    static int encodeG711a(final byte[] in, final byte[] out) {
        // The sample count comes from out.length, so in must hold at least twice that many bytes.
        // readRecordData sizes out as half the bytes read.
        int inLength = out.length;

        for (int i = 0; i < inLength; i++) {
            int mask;
            // Joins the low byte and the sign-extended high byte of one little-endian sample.
            short pcm_val = (short) ((in[2 * i + 1] << 8) | (in[2 * i + 0] & 0xFF));
            if (pcm_val >= 0) {
                mask = 0xFF;
            } else {
                mask = 0x7F;
                pcm_val = (short) -pcm_val;
            }
            // Negating -32768 as a short wraps back to -32768. Clamping it to 32767 keeps the
            // table index below from going negative.
            if (pcm_val == -32768) {
                pcm_val = 0x7FFF;
            }
            short seg = (short) (pcm_val >> 4);
            seg = (short) alawTable[seg];
            // The 0x7F mask clears the sign bit for negative samples. Example: -3200 gives index
            // 200, table value 0x9C, and output 0x1C.
            out[i] = (byte) (seg & mask);
        }
        return inLength;
    }

    /**
     * Returns the percentage set by the latest readRecordData that got data, or 0 if no read has
     * succeeded yet.
     */
    public int GetAmplitude() {
        return mCurrAmplitude;
    }

    @RequiresPermission("android.permission.RECORD_AUDIO")
    public int initRecord() {
        synchronized (mObjLock) {
            // A repeated init returns success without creating a second AudioRecord.
            if (mInit) {
                return 0;
            }
            mInit = true;

            try {
                int mSampleRateInHz = 8000;
                int channelConfig = AudioFormat.CHANNEL_IN_MONO;
                int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;

                // mBufferSize is also the block size each readRecordData call reads. At 16-bit
                // mono, every two bytes are one sample.
                mBufferSize = AudioRecord.getMinBufferSize(mSampleRateInHz, channelConfig, mAudioFormat);
                mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRateInHz, channelConfig, mAudioFormat, mBufferSize);
                int mSessionId = mAudioRecord.getAudioSessionId();

                // The effects are created on this record's session id, so they process its
                // microphone input.
                if (AcousticEchoCanceler.isAvailable()) {
                    mAcousticEchoCanceler = AcousticEchoCanceler.create(mSessionId);
                }
                // create can return null even when the effect is available, so it is checked on
                // its own.
                if (null != mAcousticEchoCanceler) {
                    // Keeps the status code from setEnabled. The field stays -1 when no effect was
                    // created.
                    mAecEnabledResult = mAcousticEchoCanceler.setEnabled(true);
                }

                if (NoiseSuppressor.isAvailable()) {
                    mNoiseSuppressor = NoiseSuppressor.create(mSessionId);
                }
                if (null != mNoiseSuppressor) {
                    mNsEnabledResult = mNoiseSuppressor.setEnabled(true);
                }

                // Shows each enable result only when it is nonzero, and leaves it blank when it is
                // 0.
                AppLog.info("[" + TAG + "]initRecord() suc, bufferSize=[" + mBufferSize + "], sessionId=[" + mSessionId + "], AEC enabled=" +
                        "[" + (0 != mAecEnabledResult ? mAecEnabledResult : "") + "], NS enabled=[" + (0 != mNsEnabledResult ? mNsEnabledResult :
                        "") + "].");
            } catch (Exception e) {
                // Releases whatever was created before the exception and clears mInit, so a later
                // initRecord can try again from scratch.
                if (null != mAcousticEchoCanceler) {
                    mAcousticEchoCanceler.release();
                    mAcousticEchoCanceler = null;
                }
                if (null != mNoiseSuppressor) {
                    mNoiseSuppressor.release();
                    mNoiseSuppressor = null;
                }
                if (null != mAudioRecord) {
                    mAudioRecord.release();
                    mAudioRecord = null;
                }
                mInit = false;
                AppLog.error("[" + TAG + "]initRecord() fail, err=[" + e + "].", e);
                return -1;
            }
        }
        return 0;
    }

    public int startRecord() {
        synchronized (mObjLock) {
            if (!mInit) {
                AppLog.info("[" + TAG + "]startRecord fail, must init first.");
                return -1;
            }

            // The save file is opened only when a path was set beforehand. If opening fails, it is
            // just logged and recording goes on without saving.
            if (!TextUtils.isEmpty(mSavePath)) {
                try {
                    mSaveFileStream = new FileOutputStream(mSavePath);
                } catch (Exception e) {
                    AppLog.error("[" + TAG + "]startRecord mSaveFileStream create error, e=[" + e + "]", e);
                }
            }

            try {
                mAudioRecord.startRecording();
            } catch (Exception e) {
                AppLog.error("[" + TAG + "]startRecord startRecording error, e=[" + e + "]", e);
                // -2 tells a start failure apart from -1, which means not initialised.
                return -2;
            }

            AppLog.info("[" + TAG + "]startRecord suc.");
            return 0;
        }
    }

    public byte[] readRecordData() {
        synchronized (mObjLock) {
            if (!mInit) {
                return null;
            }

            // A new buffer is made on every call, so each returned block is independent.
            byte[] buffer = new byte[mBufferSize];
            int ret = 0;
            try {
                // If read throws, the error is logged and ret stays 0, which leads to the null
                // return below.
                ret = mAudioRecord.read(buffer, 0, buffer.length);
                AppLog.debug("[" + TAG + "]readRecordData len=[" + ret + "].");
            } catch (Exception e) {
                AppLog.warn("[" + TAG + "]readRecordData err, e=" + e, e);
            }

            // null covers both no data and AudioRecord's negative error codes.
            if (ret <= 0) {
                return null;
            }

            if (mSavePCM && (null != mSaveFileStream)) {
                // save raw PCM
                try {
                    // Saves the PCM as read, before A-law encoding.
                    mSaveFileStream.write(buffer);
                } catch (IOException e) {
                    AppLog.warn("[" + TAG + "]readRecordData write pcm error, e=" + e, e);
                }
            }

            // One A-law byte per 2-byte sample. For example, 640 bytes read gives 320 output
            // bytes.
            int outLen = ret / 2;
            byte[] g711Buffer = new byte[outLen];
            encodeG711a(buffer, g711Buffer);

            int curMaxAmplitude = 0;
            short amplitude = 0;
            // 2 is the byte width of one 16-bit sample, used as the stride through buffer.
            int audioFormat = 2;

            // With the mono setup from initRecord, channelCount is 1, so the loops visit each
            // sample at byte offset 2k.
            int channelCount = mAudioRecord.getChannelCount();
            int totalSizeShorts = ret / (2 * channelCount);
            for (int k = 0; k < totalSizeShorts; k++) {
                for (int chId = 0; chId < channelCount; chId++) {
                    amplitude = (short) ((buffer[(k + chId) * audioFormat + 1] & 0xff) << 8);
                    amplitude += (buffer[(k + chId) * audioFormat] & 0xff);
                    if (amplitude < 0) {
                        amplitude = (short) (-amplitude);
                    }

                    curMaxAmplitude = Math.max(amplitude, curMaxAmplitude);
                }
            }

            // Scales the peak to 0..100. For example, a peak of 16384 gives 16384*100/32767 = 50.
            mCurrAmplitude = (Math.min(curMaxAmplitude, MAX_AMPLITUDE) * 100 / MAX_AMPLITUDE);
            return g711Buffer;
        }
    }

    public void stopRecord() {
        synchronized (mObjLock) {
            if (!mInit) {
                return;
            }

            try {
                // Closing the file here means the next startRecord opens the save path again.
                if (null != mSaveFileStream) {
                    mSaveFileStream.close();
                    mSaveFileStream = null;
                }
            } catch (Exception e) {
                AppLog.error("[" + TAG + "]stopRecord mSaveFileStream close error, e=[" + e + "]", e);
            }

            try {
                // Only stops capture; the AudioRecord stays initialised, so startRecord can resume
                // without initRecord.
                mAudioRecord.stop();
                AppLog.info("[" + TAG + "]stopRecord suc.");
            } catch (Exception e) {
                AppLog.error("[" + TAG + "]stopRecord stop error, e=[" + e + "]", e);
            }
        }
    }

    public void releaseRecord() {
        synchronized (mObjLock) {
            if (!mInit) {
                return;
            }
            // Cleared first so every later call returns early until initRecord runs again.
            mInit = false;

            if (null != mAcousticEchoCanceler) {
                mAcousticEchoCanceler.release();
                mAcousticEchoCanceler = null;
            }
            if (null != mNoiseSuppressor) {
                mNoiseSuppressor.release();
                mNoiseSuppressor = null;
            }
            if (null != mAudioRecord) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
            if (null != mSaveFileStream) {
                try {
                    mSaveFileStream.close();
                    mSaveFileStream = null;
                } catch (IOException e) {
                    AppLog.error("[" + TAG + "]releaseRecord mSaveFileStream close error, e=[" + e + "]", e);
                } finally {
                    // Reached only when the first close threw. It retries the close once and then
                    // drops the stream either way.
                    if (null != mSaveFileStream) {
                        try {
                            mSaveFileStream.close();
                        } catch (IOException ex) {
                            AppLog.error("[" + TAG + "]releaseRecord mSaveFileStream close retry error, e=[" + ex + "]", ex);
                        }
                        mSaveFileStream = null;
                    }
                }
            }

            AppLog.info("[" + TAG + "]releaseRecord end.");
        }
    }

    /**
     * The path is used at the next startRecord, and a null or empty path disables saving. The save
     * flag is checked on every read.
     */
    public void setSavePCM(String path, boolean save) {
        AppLog.info("[" + TAG + "]setSavePCM() Path = [" + path + "], save = [" + save + "]");
        mSavePath = path;
        mSavePCM = save;
    }
}
