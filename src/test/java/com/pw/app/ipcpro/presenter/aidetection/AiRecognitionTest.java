package com.pw.app.ipcpro.presenter.aidetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.aidetection.ActivityAiDetection;
import com.pw.app.ipcpro.component.aidetection.ActivityMonitorIdentify;
import com.pw.app.ipcpro.component.aidetection.ActivityPictureRecognitionResult;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.utils.ResultPhotoView;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dev.PhoneScreen;
import standin.gateway.GatewayStandIn;
import stubs.shadows.ShadowPwNativeApi;

/**
 * The AI recognition pages: a picture from the phone's gallery is recognised and a wrong result is
 * reported; a snapshot of the user's camera is recognised; the rating form reaches the support service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS, shadows = AiRecognitionTest.GalleryBitmap.class)
public class AiRecognitionTest {

    /**
     * A picture the gallery hands over is read as Android reads it (MediaStore.Images.Media.getBitmap decodes the
     * content's stream); Robolectric's own shadow answers an empty 100x100 bitmap instead.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    /** The gallery's photo of a person is recognised as one; the user's "inaccurate" reaches the AI server. */
    @Test
    public void aGalleryPictureIsRecognisedAndAWrongResultReported() throws Exception {
        SdkCamera.signInAndLoad();
        ActivityAiDetection ai = Robolectric.buildActivity(ActivityAiDetection.class).setup().get();
        ai.findViewById(R.id.tvSeekImage).performClick();
        assertTrue(UiWait.until(() -> dialog(ai) != null));
        dialog(ai).getDialog().findViewById(R.id.tvGallery).performClick();
        Intent pick = shadowOf(ai).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the user picks a photo of a person
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "person.jpg");
        assertTrue(ShadowPwNativeApi.scenePicture(photo, ShadowPwNativeApi.AI_PERSON));
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        Uri picture = Uri.parse("content://media/external/images/media/11");
        shadowOf(ai.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(jpeg));
        shadowOf(ai).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        ActivityPictureRecognitionResult result = resultPage(ai);
        assertTrue(UiWait.until(() -> boxes(result) == 1)); // the person framed on the picture
        assertTrue(result.findViewById(R.id.ll_result).isShown());
        assertEquals(result.getString(R.string.str_detected_result_human), ((TextView) result.findViewById(R.id.vResultText)).getText().toString());

        result.findViewById(R.id.vInAccurate).performClick();
        assertTrue(result.findViewById(R.id.ll_feedback).isShown());
        assertTrue(UiWait.until(() -> ShadowPwNativeApi.aiFeedback().size() == 1));
        assertEquals(ShadowPwNativeApi.AI_PERSON, (int) ShadowPwNativeApi.aiFeedback().get(0));
    }

    /** The user's camera has a vehicle in view; a snapshot of its live picture is recognised as a vehicle. */
    @Test
    public void aCameraSnapshotIsRecognised() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        PwPlayManager.getInstance().init(); // as the main screen (VmMain) started it
        ShadowPwNativeApi.aiDetects(deviceId, System.currentTimeMillis(), ShadowPwNativeApi.AI_VEHICLE);
        ActivityMonitorIdentify monitor = Robolectric.buildActivity(ActivityMonitorIdentify.class).setup().get();
        assertTrue(UiWait.until(() -> monitor.findViewById(R.id.vPlayState).getVisibility() == View.GONE)); // the first frame came
        monitor.findViewById(R.id.tvScreenshot).performClick();

        ActivityPictureRecognitionResult result = resultPage(monitor);
        assertTrue(UiWait.until(() -> boxes(result) == 1)); // the vehicle framed on the picture
        assertTrue(result.findViewById(R.id.ll_result).isShown());
        assertEquals(result.getString(R.string.str_detected_result_vehicle), ((TextView) result.findViewById(R.id.vResultText)).getText().toString());
    }

    /** After the first recognition, leaving the AI page asks for a rating; "not really" with a word is posted. */
    @Test
    public void theRatingFormReachesTheSupportService() throws Exception {
        SdkCamera.signInAndLoad();
        // the first recognition was done (the result page marks it)
        BizSpConfig.setSpAiDetectionFirst(RuntimeEnvironment.getApplication(), AppClient.getInstance().getUserId(), 1);
        ActivityAiDetection ai = Robolectric.buildActivity(ActivityAiDetection.class).setup().get();
        ai.findViewById(R.id.vBack).performClick();
        assertTrue(UiWait.until(() -> dialog(ai) != null));
        assertFalse(ai.isFinishing());
        View form = dialog(ai).getDialog().getWindow().getDecorView();
        form.findViewById(R.id.vNotReally).performClick();
        ((EditText) form.findViewById(R.id.vCommentEdit)).setText("misses my dog");
        form.findViewById(R.id.vCommit).performClick();

        assertTrue(UiWait.until(() -> {
            try {
                return !GatewayStandIn.records("Survey", "event_type", "ai_experience_bad").isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        assertEquals("misses my dog", GatewayStandIn.records("Survey", "event_type", "ai_experience_bad").get(0).get("message").getAsString());
    }

    /** "Amazing", and the form closed at once, before its thanks would open: the rating is posted and nothing fails. */
    @Test
    public void aTopRatingOnAFormClosedAtOnceIsPostedAndCrashesNothing() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            SdkCamera.signInAndLoad();
            BizSpConfig.setSpAiDetectionFirst(RuntimeEnvironment.getApplication(), AppClient.getInstance().getUserId(), 1);
            ActivityAiDetection ai = Robolectric.buildActivity(ActivityAiDetection.class).setup().get();
            ai.findViewById(R.id.vBack).performClick();
            assertTrue(UiWait.until(() -> dialog(ai) != null));
            View form = dialog(ai).getDialog().getWindow().getDecorView();
            form.findViewById(R.id.vAmazing).performClick();
            form.findViewById(R.id.vClose).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            assertTrue(UiWait.until(() -> {
                try {
                    return !GatewayStandIn.records("Survey", "event_type", "ai_experience_good").isEmpty();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
            assertEquals(List.of(), crashes);
            assertNull(dialog(ai));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** The targets the result page frames on the picture. */
    private static int boxes(ActivityPictureRecognitionResult result) {
        return ((ResultPhotoView) result.findViewById(R.id.iv_select_picture2)).results.size();
    }

    /** The dialog the page shows (picture source or rating form); null while none. */
    private static DialogFragment dialog(FragmentActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The recognition result page the given page opened, on a phone. */
    private static ActivityPictureRecognitionResult resultPage(Activity from) throws Exception {
        assertTrue(UiWait.until(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityPictureRecognitionResult.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityPictureRecognitionResult.class, next).setup().get();
    }
}
