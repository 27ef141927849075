/*
 * Entry activity for the bind flow, drawn with a translucent theme. Callers start it either with
 * no extras or with a BLE device under the "ble_device" extra. Before its presenter is set up it
 * clears leftover prompt dialogs that the fragment manager restored. It also relays the
 * enable-Bluetooth result into the activity-scoped VmBind.
 */
package com.pw.app.ipcpro.component.bind;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.ModBleDevice;
import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBind;
import com.pw.app.ipcpro.presenter.bind.PresenterBindOpenBluetooth;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.un.componentax.dialog.DialogFragmentPrompt;

import java.util.List;
import java.util.Objects;

public class ActivityBind extends ActivityWithPresenter {

    private final static String TAG = "ActivityBind";

    PresenterBind presenter;

    public ActivityBind() {
    }

    /**
     * Starts the bind flow with an empty intent, so no "ble_device" extra is present.
     */
    public static void startNoParam(Context context) {
        Logger3.log("[" + TAG + "]startNoParam() context = [" + context + "].");
        Intent intent = new Intent(context, ActivityBind.class);
        context.startActivity(intent);
    }

    /**
     * Both arguments are checked before any intent is built, so a null device throws here and
     * nothing is started.
     */
    public static void startWithBleDevice(@NonNull Context context, @NonNull ModBleDevice bleDevice) {
        Logger3.log("[" + TAG + "]startWithBleDevice() context=[" + context + "], bleDevice=[" + bleDevice + "].");
        Objects.requireNonNull(context);
        Objects.requireNonNull(bleDevice);
        Intent intent = new Intent(context, ActivityBind.class);
        intent.putExtra("ble_device", bleDevice);
        context.startActivity(intent);
    }

    @Override
    public void onBeforeInitPresenter() {
        // The base class runs first; only then are restored fragments scanned for prompts.
        super.onBeforeInitPresenter();
        //移除Activity中残留的dialogFragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        Logger3.log(TAG + ": " + "fragments in " + TAG + ": " + fragments);
        // Each prompt is removed in its own transaction; commit() only schedules the removal, so
        // the list being iterated is not changed during the loop.
        for (Fragment fragmentI : fragments) {
            if (fragmentI instanceof DialogFragmentPrompt) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Logger3.log(TAG + ": " + "remove all dialogFragment from " + TAG + ": " + fragmentI);
                transaction.remove(fragmentI).commit();
            }
        }
    }

    /** The answer to the open-Bluetooth page's "turn Bluetooth on" request, which it starts on this activity. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PresenterBindOpenBluetooth.REQUEST_ENABLE_BT) {
            // Any result other than RESULT_OK, such as RESULT_CANCELED, is reported as false;
            // other request codes only reach super.
            new ViewModelProvider(this).get(VmBind.class).onEnableBtResultEvent(resultCode == RESULT_OK);
        }
    }

    @Override
    public void onThemeSetup() {
        setTheme(R.style.ThemeTranslucent);
    }
}
