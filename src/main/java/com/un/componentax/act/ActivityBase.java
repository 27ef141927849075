package com.un.componentax.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. onThemeSetup and onWindowSetup run before the activity's views
 * are made; a result callback registered with addActivityResult gets the next result for its
 * request code, once.
 */
public class ActivityBase extends AppCompatActivity {
    public final SparseArray<IOnActivityResult> activityResults = new SparseArray<>();

    /**
     * Hook for setTheme; runs before super.onCreate, where a theme still takes effect.
     */
    protected void onThemeSetup() {
    }

    /**
     * Hook for window flags and system bars.
     */
    protected void onWindowSetup() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        onThemeSetup();
        onWindowSetup();
        super.onCreate(savedInstanceState);
    }

    public void addActivityResult(int requestCode, IOnActivityResult resultCB) {
        activityResults.put(requestCode, resultCB);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IOnActivityResult resultCB = activityResults.get(requestCode);
        if (resultCB != null) {
            activityResults.remove(requestCode);
            resultCB.onActivityResult(requestCode, resultCode, data);
        }
    }
}
