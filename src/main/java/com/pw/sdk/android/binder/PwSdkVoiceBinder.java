/*
 * Plays Wi-Fi setup data as sound. start() hands a runnable to a global executor, which builds
 * three hex-string packets from the ParamBind and the SDK's voice bind data and plays them one
 * after another in a loop until stop(). The packets sit in a queue that is rotated each time a
 * play starts, so the loop always plays the head and cycles through all three. The static fields
 * are guarded by syncObj and follow the order init, start, stop, release; a call made in any other
 * state does nothing.
 */
package com.pw.sdk.android.binder;

import b.g.e.f.a_2;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwModVoiceBindData;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;

import f.b_2;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.Queue;

import voice.encoder.VoicePlayer;

/**
** 声波配网：将Wi-Fi配置编码为声波循环播放
**/

public class PwSdkVoiceBinder
{
    /**
     * Lock for param, state and mVoicePlayRunnable; the exit callback also takes it, from the
     * playback thread.
     */
    private static final Object syncObj=new Object();
    /**
     * States move uninit to inited by init(), inited to started by start(), started back to inited
     * once playback ends after stop(), and inited to uninit by release().
     */
    private static class State
    {
        public static final int sErr=-1;
        public static final int sUninit=0;
        public static final int sInited=1;
        public static final int sStarted=2;
    }
    private static ParamBind param;
    private static int state = State.sUninit;
    private static XmVoicePlayRunnable mVoicePlayRunnable;

    /**
     * Acts only when uninitialised, so a second call keeps the first ParamBind; call release()
     * first to replace it.
     */
    public static void init(ParamBind p){
        synchronized (syncObj)
        {
            if(state == State.sUninit){
                mVoicePlayRunnable = new XmVoicePlayRunnable();
                param = p;
                state = State.sInited;
            }
        }
    }
    /**
     * Returns false unless the state is inited, e.g. when already started or never initialised.
     * Each start clears the runnable's flags and rebuilds its player and packets from param before
     * scheduling it.
     */
    public static boolean start(){
        synchronized (syncObj)
        {
            if(state == State.sInited){
                mVoicePlayRunnable.reset();
                mVoicePlayRunnable.setInfo(param);
                ThreadExeUtil.execGlobal("StartVoiceBind",mVoicePlayRunnable);
                state = State.sStarted;
                return true;
            }
        }
        return false;
    }
    /**
     * Only requests exit; the state stays started until the playback loop ends and the callback
     * runs, so a start() made in between returns false.
     */
    public static void stop(){
        synchronized (syncObj)
        {
            if(state == State.sStarted){
                mVoicePlayRunnable.exit(new OnXmVoicePlayExitListener() {
                    @Override
                    public void onEnd() {
                        synchronized (syncObj)
                        {
                            state = State.sInited;
                        }
                    }
                });
            }
        }
    }

    /**
     * Ignored while started, so call stop() and let playback end before releasing.
     */
    public  static void release(){
        synchronized (syncObj)
        {
            if(state == State.sInited){
                param = null;
                mVoicePlayRunnable = null;
                state = State.sUninit;
            }
        }
    }


    /**
     * Playback loop run on a worker thread; its flags are volatile because the player listener and
     * stop() change them from other threads.
     */
    private static class XmVoicePlayRunnable implements Runnable {
        private VoicePlayer mVoicePlayer;
        private XmVoicePlayListener mLis;
        private Queue<String> mPkgQueue = new LinkedList<>();
        private volatile boolean mPause = false;
        private volatile boolean mExit = false;
        private volatile boolean mWaitContine = false;
        private volatile boolean mPlayedOver = false;

        ParamBind mParam;
        private volatile boolean mIsRunning = false;
        private volatile boolean mIsPlaying = false;

        private OnXmVoicePlayExitListener mEndLis;
        /**
         * Builds a fresh VoicePlayer on every start, with this listener and 19 frequencies.
         */
        private void voicePlayConfig(){
            mVoicePlayer = new VoicePlayer();

            mLis = new XmVoicePlayListener();
            mVoicePlayer.b(mLis);

            // The values run 4000, 4150, and so on up to 4000 + 18 * 150 = 6700.
            int[] freqs = new int[19];
            for (int i = 0; i<freqs.length; i++ ){
                freqs[i] = 4000 + i * 150;
            }

            mVoicePlayer.setFreqs(freqs);


        }
        /**
         * Converts between strings and bytes as UTF-8, falling back to the platform default
         * charset if UTF-8 is reported unsupported.
         */
        private class MyStringEncoder implements b_2{
            public String bytes2String(byte[] b, int start, int len) {

                String encoding = null;
                String str = null;
                try {
                    encoding = "UTF-8";
                    str = new String(b, start, len, encoding);
                } catch (UnsupportedEncodingException e1) {
                }
                if (str==null) {
                    str=new String(b,start,len);
                }
                return str;
            }
            @Override
            public byte[] string2Bytes(String str) {
                byte[] bytes = null;
                String encoding = null;
                try {
                    encoding = "UTF-8";
                    bytes = str.getBytes(encoding);
                } catch (UnsupportedEncodingException e) {
                }
                if(bytes==null){
                    bytes = str.getBytes();
                }
                return bytes;
            }
        }
        /**
         * Writes each byte as two lowercase hex digits, e.g. {0x0A, (byte)0xFF} gives "0aff"; an
         * empty array gives "".
         */
        private String bcdTo16Hexstr(byte[] bcd) {
            String str = "";
            for (int i = 0; i < bcd.length; i++) {
                // The mask stops sign extension: without it, (byte)0xFF would print as "ffffffff".
                String tmp = Integer.toHexString(bcd[i]&0xff);
                if (tmp.length()==1){
                    tmp = "0"+tmp;
                }
                str = str +tmp;
            }
            return str;
        }
        /**
         * Queues three packets in order: "13" plus the SSID, then "22" plus gateway, manager IP,
         * server code, language, user id and password, then "33" plus the BSSID. With no voice
         * bind data it returns and queues nothing.
         */
        private void makeConfigStr(ParamBind fig){
            //ssid
            String frameHeader = Integer.toHexString(0x13);
            String ssidBs = fig.ssid;
            String ssid = frameHeader + ssidBs;
            String cmd = Integer.toHexString(0x22);
            long gateWayIp = a_2.b(fig.gateWayIpStr);
            PwModVoiceBindData bindRsp = PwSdk.PwModuleBind.getVoiceBindData();
            if(bindRsp == null){
                return;
            }

            // Each address field adds eight hex digits, e.g. 0xC0A80101 becomes "c0a80101";
            // serverCode, lang and psw are appended as they are.
            String temStr = cmd+ bcdTo16Hexstr(ipTo8421BCD(gateWayIp)) +bcdTo16Hexstr(ipTo8421BCD(bindRsp.mgrIp))
                    +fig.serverCode +fig.lang+bcdTo16Hexstr(ipTo8421BCD(bindRsp.userId))+fig.psw;

            //bssid
            String frameHeader2 = Integer.toHexString(0x33);
            // For example, "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
            String bssidBs = fig.bssidStr.replace(":","");
            String bssid = frameHeader2+bssidBs;

            // encode wave
            b_2 myEncoder = new MyStringEncoder();
            voice.encoder.a_2.o(myEncoder);
            ssid = voice.encoder.a_2.k(ssid);
            temStr = voice.encoder.a_2.k(temStr);
            bssid = voice.encoder.a_2.k(bssid);

            // Queue order sets play order: ssid, then temStr, then bssid.
            mPkgQueue.offer(ssid);
            mPkgQueue.offer(temStr);
            mPkgQueue.offer(bssid);
        }
        /**
         * Splits the low 32 bits of ip into four bytes, most significant first, e.g. 0xC0A80101
         * gives {0xC0, 0xA8, 0x01, 0x01}.
         */
        private byte[] ipTo8421BCD(long ip) {
            byte[] bcd = new byte[4];
             // Shift binds tighter than &, so each line shifts and then keeps one byte; that also
             // drops the high bits the int mask 0xff000000 brings in when widened to long.
             bcd[0] = (byte)((long)(ip&0xff000000) >> 24&0xFF);
             bcd[1] = (byte) ((long)(ip&0xff0000) >> 16&0xFF);
             bcd[2] = (byte) ((long)(ip&0xff00) >> 8&0xFF);
             bcd[3] = (byte) (ip&0xFF);

            return bcd;
        }

        /**
         * Sets the exit flag and stops the player; cb runs on the playback thread once run()
         * leaves its loop.
         */
        public void exit(OnXmVoicePlayExitListener cb){
            mEndLis= cb;
            mExit = true;
            mVoicePlayer.stop();
        }
        public void  pause(boolean pause){
            mPause = pause;
        }
        /**
         * Read under the queue lock because onPlayStart rotates the queue from the player's
         * callback.
         */
        private String peekPkg(){
            synchronized (mPkgQueue) {
                return mPkgQueue.peek();
            }
        }
        /**
         * Clearing the queue makes run() rebuild the packets from info.
         */
        public void setInfo(ParamBind info){
            mParam = info;
            mPkgQueue.clear();
            voicePlayConfig();
        }

        /**
         * Player callbacks that drive the loop in run(): a finished play sets mPlayedOver or, if
         * paused, mWaitContine.
         */
        class XmVoicePlayListener implements voice.encoder.b_2 {
            public void onPlayStart(VoicePlayer player) {
                mIsPlaying = true;
                mPlayedOver = false;

                synchronized (mPkgQueue) {
                    // Moves the packet now playing to the tail, so the next peek returns the one
                    // after it: ssid, temStr, bssid, ssid, and so on.
                    String temStr = mPkgQueue.poll();
                    mPkgQueue.offer(temStr);
                }

            }
            public void onPlayEnd(VoicePlayer player) {
                mIsPlaying = false;
                // Nothing more is scheduled once exit is requested; run() sees mIsPlaying false
                // and ends.
                if(mExit){
                    return;
                }
                if(mPause){
                    mWaitContine = true;
                    return;
                }

                // Leaves a 2-second gap between packets before signalling run(); this sleep blocks
                // whichever thread delivers the callback.
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mPlayedOver = true;

            }
        }

        /**
         * Clears every flag so a runnable reused after a stop begins fresh; run() sets mIsRunning
         * itself.
         */
        public void reset(){
            mPause = false;
            mExit = false;
            mWaitContine = false;
            mPlayedOver = false;
            mIsRunning = false;
            mIsPlaying = false;
        }

        @Override
        public void run(){
            Thread.currentThread().setName("voice_bind");
            mIsRunning = true;

            // If the first build queues nothing, one more attempt is made; with no voice bind data
            // both leave the queue empty.
            if(mPkgQueue.size() == 0){
                makeConfigStr(mParam);
            }
            if(mPkgQueue.size() == 0){
                makeConfigStr(mParam);
            }
            // Plays the first packet; every later packet is started from the loop below.
            mVoicePlayer.a(mPkgQueue.peek());
           while (true){
               // Waits for the current play to end before leaving, so the exit callback runs only
               // after the player has stopped.
               if(mExit && !mIsPlaying){
                   break;
               }
               // Resumes after a pause by playing the head packet.
               if(mWaitContine && !mPause){
                   mWaitContine = false;
                   mVoicePlayer.a(peekPkg());
               }
               // mPlayedOver stays true until the next onPlayStart clears it.
               if(mPlayedOver){
                   try {
                        Thread.sleep(100);
                   } catch (Exception e) {
                        e.printStackTrace();
                   }
                   mVoicePlayer.a(peekPkg());
               }
                // The flags are polled every 200 ms.
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }


           }

            // Marks the loop finished, then hands control back through the listener, which returns
            // the binder to inited.
            mIsRunning = false;
            if(mEndLis != null){
                mEndLis.onEnd();
            }
        }

    }
    interface OnXmVoicePlayExitListener{
        void onEnd();
    }

}
