/*
 * Static helpers that start an activity of a given class from a caller, either plain, with extras
 * or with clear-top and single-top flags, plus one that sets the caller's result and finishes it.
 * The deprecated for-result variants register the callback on the ActivityBase before calling
 * startActivityForResult. All three use request code 0.
 */
package com.un.componentax.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;

public class ActivityLauncher {

    /**
     * sets the result of the caller activity and finishes it
     *
     * @param activity   : caller activity
     * @param resultCode : caller activity's result code
     * @param data       : caller activity's result data
     */
    public static void finishWithResult(Activity activity, int resultCode, Intent data) {
        // The result is set before finish so that it is delivered when the caller closes.
        activity.setResult(resultCode, data);
        activity.finish();
    }

    public static void startActivityByClass(Activity from, Class cls) {
        Intent intent = new Intent(from, cls);
        from.startActivity(intent);
    }

    public static void startActivityWithExtras(Activity from, Class cls, Bundle extras) {
        Intent intent = new Intent(from, cls);
        // Null extras are skipped and the intent then carries none.
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
    }

    public static void startActivityClearTop(Activity from, Class cls) {
        Intent intent = new Intent(from, cls);
        // Together with SINGLE_TOP, if an instance of cls already sits in the task, the activities
        // above it are removed and that instance receives the intent in onNewIntent instead of
        // being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }

    //launch activity and wait for result
    @Deprecated
    public static void launchIntentForResult(final ActivityBase from, Intent intent,
                                             final IOnActivityResult resultCB) {
        // Registered before starting so the callback is in place when the result arrives; the code
        // 0 here must match the code passed to startActivityForResult.
        from.addActivityResult(0, resultCB);
        from.startActivityForResult(intent, 0);
    }

    @Deprecated
    //launch activity and wait for result
    public static void launchWithExtrasForResult(final ActivityBase from, Class cls,
                                                 Bundle extras, final IOnActivityResult resultCB) {
        Intent intent = new Intent(from, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.addActivityResult(0, resultCB);
        from.startActivityForResult(intent, 0);
    }

    //launch activity and wait for result
    @Deprecated
    public static void launchClassForResult(final ActivityBase from, Class cls,
                                            final IOnActivityResult resultCB) {
        Intent intent = new Intent(from, cls);
        from.addActivityResult(0, resultCB);
        from.startActivityForResult(intent, 0);
    }

}
