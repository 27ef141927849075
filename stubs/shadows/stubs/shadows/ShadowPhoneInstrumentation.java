package stubs.shadows;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stands for the phone's refusal to start an activity that no app declares (ActivityNotFoundException):
 * Robolectric's own Instrumentation shadow, with its activity check turned on for every test's
 * application just before its onCreate (registered in robolectric.properties), as
 * {@code shadowOf(application).checkActivities(true)} would. The app's own pages then open only
 * when its manifest declares them. The pages of the phone's system that the app asks for (the
 * permission dialog, the app's settings pages, Wi-Fi and Bluetooth, the share sheet, the camera,
 * the gallery, the file picker and a web browser) are there, as on a phone; they only record the start.
 */
@Implements(Instrumentation.class)
public class ShadowPhoneInstrumentation extends ShadowInstrumentation {
    @Implementation
    protected void callApplicationOnCreate(Application application) {
        shadowOf(application).checkActivities(true);
        addSystemPages(shadowOf(application.getPackageManager()));
        reflector(InstrumentationReflector.class, realObject).callApplicationOnCreate(application);
    }

    private static void addSystemPages(ShadowPackageManager packages) {
        // Robolectric's package manager names this package as the permission controller
        addPage(packages, "org.robolectric.permissioncontroller/.GrantPermissionsActivity",
                filter(PackageManager.ACTION_REQUEST_PERMISSIONS));
        IntentFilter appDetails = filter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appDetails.addDataScheme("package");
        addPage(packages, "com.android.settings/.Settings$AppInfoActivity", appDetails);
        addPage(packages, "com.android.settings/.Settings$AppNotificationSettingsActivity",
                filter(Settings.ACTION_APP_NOTIFICATION_SETTINGS));
        addPage(packages, "com.android.settings/.Settings$WifiSettingsActivity", filter(Settings.ACTION_WIFI_SETTINGS));
        addPage(packages, "com.android.settings/.bluetooth.RequestPermissionActivity",
                filter(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        addPage(packages, "android/com.android.internal.app.ChooserActivity", filter(Intent.ACTION_CHOOSER));
        addPage(packages, "com.android.camera2/com.android.camera.CaptureActivity", filter(MediaStore.ACTION_IMAGE_CAPTURE));
        IntentFilter pickImage = filter(Intent.ACTION_PICK);
        pickImage.addDataScheme("content");
        addType(pickImage, "image/*");
        addPage(packages, "com.android.documentsui/.picker.PickActivity", pickImage);
        IntentFilter getContent = filter(Intent.ACTION_GET_CONTENT);
        getContent.addCategory(Intent.CATEGORY_OPENABLE);
        addType(getContent, "*/*");
        addPage(packages, "com.android.documentsui/.picker.GetContentActivity", getContent);
        IntentFilter browser = filter(Intent.ACTION_VIEW);
        browser.addCategory(Intent.CATEGORY_BROWSABLE);
        browser.addDataScheme("http");
        browser.addDataScheme("https");
        addPage(packages, "com.android.browser/.BrowserActivity", browser);
    }

    private static IntentFilter filter(String action) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    private static void addType(IntentFilter filter, String type) {
        try {
            filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void addPage(ShadowPackageManager packages, String component, IntentFilter filter) {
        ComponentName page = ComponentName.unflattenFromString(component);
        packages.addActivityIfNotPresent(page);
        packages.addIntentFilterForActivity(page, filter);
    }

    @ForType(Instrumentation.class)
    interface InstrumentationReflector {
        @Direct
        void callApplicationOnCreate(Application application);
    }
}
