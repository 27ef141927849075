package com.pw.app.ipcpro.viewholder;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.ipc360home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every view holder of the build that names its layout (LAYOUT_RES) builds on that layout, as the
 * presenter base does it: a view of another class than the holder's field, or a layout that does
 * not inflate, leaves the page without its holder (the page goes dead). The holders are those of
 * the package the presenter base builds them from (PackageNameUtil.getViewHolderName).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewHolderLayoutsTest {

    private static void collect(File dir, String pkg, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                collect(f, pkg + name + ".", out);
            } else if (name.startsWith("Vh") && name.endsWith(".class") && !name.contains("$")) {
                out.add(pkg + name.substring(0, name.length() - ".class".length()));
            }
        }
    }

    @Test
    public void everyViewHolderBuildsOnItsLayout() throws Exception {
        File classes = new File("target/classes");
        List<String> names = new ArrayList<>();
        collect(new File(classes, "com/pw/app/ipcpro/viewholder"), "com.pw.app.ipcpro.viewholder.", names);
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<String> failures = new ArrayList<>();
        for (String name : names) {
            Class<?> vh = Class.forName(name);
            Field layout;
            try {
                layout = vh.getField("LAYOUT_RES");
            } catch (NoSuchFieldException e) {
                continue;
            }
            try {
                View view = LayoutInflater.from(context).inflate(layout.getInt(null), null);
                vh.getDeclaredConstructor(View.class).newInstance(view);
            } catch (InvocationTargetException e) {
                failures.add(name + ": " + e.getCause());
            } catch (Exception | Error e) {
                failures.add(name + ": " + e);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
