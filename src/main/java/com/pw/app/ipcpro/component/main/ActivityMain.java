/*
 * Hosts the main screen on a presenter base activity and offers static helpers that open the app's
 * store page, check for the store package and hash the app's signing certificate. Back presses
 * must come twice within two seconds before the whole task finishes. A new intent with the
 * isGoPlay flag opens the play screen for the device held in the device-setting repository. The
 * post flag marks the span between onResume and onPause, and onStop releases the timer.
 */
package com.pw.app.ipcpro.component.main;

import app.log2.Logger3;

import app.umeng.UmengUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.presenter.main.PresenterMain;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Timer;

public class ActivityMain extends ActivityWithPresenter {
    public final static String PAGE = "ActivityMain";
    private final boolean DEBUG_PUSH = false;

    PresenterMain presenter;

    private Timer mTimer;
    private boolean post;

    /**
     * Starts the HTTPS store page only when an installed activity resolves the view intent, so
     * startActivity cannot throw for lack of a handler; otherwise it shows the
     * str_switch_server_failed toast.
     */
    public static void goToGoogleMarket(Context context){
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.ipc360home"));
        if(goToMarket.resolveActivity(context.getPackageManager()) != null)
        {
            context.startActivity(goToMarket);
        }else{
            ToastUtils.showToastRes(context, R.string.str_switch_server_failed);
        }
    }

    public static void goToMarket(Context context){
        goToOtherMarket(context);
    }
    /**
     * 跳转到应用市场
     */
    public static void goToOtherMarket(Context context) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(Uri.parse("market://details?id=" + "com.ipc360home"));
        if(goToMarket.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(goToMarket);
        }else{
            ToastUtils.showToastRes(context, R.string.str_switch_server_failed);
        }
    }

    /**
     * 判断GP 是否安装
     */
    public static boolean isGooglePlayInstalled(Context context) {
        PackageManager packageManager =
                context.getPackageManager();
        try {
            // A missing package lands in the catch and yields false; an installed package still
            // counts as absent when its label is exactly Market.
            PackageInfo info = packageManager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
            String label = (String) info.applicationInfo.loadLabel(packageManager);
            return (label != null && !label.equals("Market"));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public String getSignatures(Activity context) {
        try {
            // Only the first signing certificate is digested, and its 32 SHA-256 bytes become
            // upper-case hex pairs joined by colons.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            Signature sign = signs[0];

            byte[] digits = sign.toByteArray();
            MessageDigest digest = MessageDigest.getInstance("SHA256");

            byte[] digest2 = digest.digest(digits);

            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < digest2.length; i++) {
                //将获取的byte转换成16进制
                String hexi = Integer.toHexString(0xff & digest2[i]).toUpperCase(Locale.US);
                //长度不足两位，前方填充0
                if (hexi.length() == 1) {
                    // A byte such as 0x0A formats as A, so a zero is prepended to give 0A and keep
                    // every pair two characters wide.
                    buffer.append("0");
                }
                buffer.append(hexi).append(":");
            }
            String signature = buffer.toString();
            Logger3.log("SHA256:"+signature.substring(0, signature.length() - 1));
            // The loop leaves a colon after the last pair, which this substring strips; lookup or
            // algorithm failures fall through to return null.
            return signature.substring(0, signature.length() - 1);

        } catch (NoSuchAlgorithmException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private long lastBackTime = 0;
    @Override
    public void onBackPressed() {
        long x= System.currentTimeMillis();
        // Example: a press at 11,500 ms after one at 10,000 ms differs by 1,500, inside the 2,000
        // ms window, so the kill-process hook runs and every activity in the task finishes;
        // otherwise only the exit warning shows.
        if ((x - lastBackTime) < 2000){
            Logger3.log("[Main] user backPressed twice to quit.");
            UmengUtil.onKillProcess(getApplicationContext());
            finishAffinity();
        }else {
            ToastUtils.showToastRes(ActivityMain.this, R.string.str_exit_warn);
        }
        // Updated on every press, so each press restarts the two-second window.
        lastBackTime = x;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Dropping the saved fragment state before the base class restores it keeps the
            // fragment manager from recreating previously saved fragments.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here keeps the default handling from finishing the activity on a
        // single press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("isGoPlay", false)) {
            ActivityPlay.start(this, DataRepoDeviceSetting.getInstance().getDeviceId(), false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        post = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        post = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending tasks and drops the reference so the timer's thread does not outlive the
        // stopped activity.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }
}
