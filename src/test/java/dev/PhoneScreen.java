package dev;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen as a phone draws it. Tests that use it run with {@code @Config(qualifiers = PhoneScreen.QUALIFIERS)}
 * (1080 x 2340 pixels) and {@code @GraphicsMode(GraphicsMode.Mode.NATIVE)}.
 */
public final class PhoneScreen {
    /** 360 x 780 dp at xxhdpi: 1080 x 2340 pixels. */
    public static final String QUALIFIERS = "w360dp-h780dp-port-xxhdpi";

    /** Draws the activity with the dialogs it shows over it into target/screens/{name}.png. */
    public static File draw(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View dialogView : dialogs(activity)) {
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return png;
    }

    /** The views of the screen and its dialogs that are shown and listen to clicks, but are 0 wide or high. */
    public static List<String> zeroSizedClickables(Activity activity) {
        List<String> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        for (View dialogView : dialogs(activity)) {
            collect(dialogView, found);
        }
        return found;
    }

    /**
     * A finger's tap at the middle of the view: a down and an up sent to the window it is drawn in, at the place it
     * is drawn, so only what a finger hits there takes the tap (a view 0 wide or high, or under another, does not).
     */
    public static void tap(View view) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the page laid out as shown
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<View> dialogs(Activity activity) {
        List<View> views = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Dialog dialog = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    views.add(dialog.getWindow().getDecorView());
                }
            }
        }
        return views;
    }

    private static void collect(View v, List<String> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.hasOnClickListeners() && (v.getWidth() == 0 || v.getHeight() == 0)) {
            found.add(name(v) + " " + v.getWidth() + "x" + v.getHeight());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), found);
            }
        }
    }

    private static String name(View v) {
        try {
            return v.getClass().getSimpleName() + " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return v.getClass().getSimpleName();
        }
    }
}
