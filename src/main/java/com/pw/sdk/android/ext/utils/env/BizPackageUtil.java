/*
 * Maps a presenter class to the class names of its view model and its view holder by naming
 * convention, and reads a layout resource id from the view holder. Each lookup first tries an
 * app-specific name and probes it with Class.forName. When that class is absent it falls back to a
 * name in a common library package. Names are built by splitting the simple class name into
 * camel-case words and replacing the first word with a prefix.
 */
package com.pw.sdk.android.ext.utils.env;

import app.log2.AppLog;

import app.text.ClassNameSplitter;

import java.lang.reflect.Field;
import java.util.List;

public class BizPackageUtil {

    final static String TAG = "BizPackageUtil";

    public static final String PACKAGE_NAME = "com.pw.app.ipcpro";
    public static final String PACKAGE_NAME_VH = "viewholder";
    public static final String PACKAGE_NAME_VH_RES = "LAYOUT_RES";
    public static final String COMMON_VH_PACKAGE_NAME = "com.calviza.app.lib.play.vh";
    public static final String COMMON_VM_PACKAGE_NAME = "com.calviza.app.lib.play.vm";


    /**
     * Replaces the first word from ClassNameSplitter.splitCamelCase with "Vm" and joins the rest, e.g. [Presenter,
     * Live] gives com.calviza.app.lib.play.vm.VmLive. A null or empty split returns "".
     */
    public static String genCommonVmPackageName(Class clz){
        List<String> className = ClassNameSplitter.splitCamelCase(clz.getSimpleName());

        if (null == className || className.isEmpty()) {
            return "";
        }

        // set only works if splitCamelCase returns a modifiable list.
        className.set(0, "Vm");

        StringBuilder sb = new StringBuilder();

        for (String s : className) {
            sb.append(s);
        }

        String packageName = String.format("%s.%s", "com.calviza.app.lib.play.vm", sb.toString());
        AppLog.infoFormat("BizPackageUtil genCommonVmPackageName(Class clz) result ====%s", packageName);

        return packageName;
    }

    /**
     * Example: com.pw.app.ipcpro.presenter.PresenterLive gives vmName "Live", then
     * com.pw.app.ipcpro.viewmodel.PresenterLive, then com.pw.app.ipcpro.viewmodel.VmLive. If that
     * class cannot be loaded, the common vm name is returned instead.
     */
    public static String genVmPackageName(Class clz){
        String vmName = clz.getSimpleName().replaceFirst("Presenter", "");
        String realVmName = clz.getName().replaceFirst("presenter", "viewmodel").replace(clz.getSimpleName(), "Vm" + vmName);
        AppLog.infoFormat("BizPackageUtil genVmPackageName(Class clz) vmName ====%s", realVmName);
        try {
            // When the class is found, Class.forName also initializes it, which runs its static
            // initializers.
            Class.forName(realVmName);
        } catch (ClassNotFoundException e) {
            return genCommonVmPackageName(clz);
        }

        return realVmName;
    }

    public static String getCommonVhName(Class clz){
        List<String> className = ClassNameSplitter.splitCamelCase(clz.getSimpleName());

        if (null == className || className.isEmpty()) {
            return "";
        }

        className.set(0, "Vh");

        StringBuilder sb = new StringBuilder();

        for (String s : className) {
            sb.append(s);
        }

        String viewHolderName = String.format("%s.%s", "com.calviza.app.lib.play.vh", sb.toString());
        AppLog.infoFormat("BizPackageUtil getCommonVhName(Class clz) result ====%s", viewHolderName);
        return viewHolderName;
    }

    /**
     * Example: PresenterLive splits into [Presenter, Live] and becomes
     * com.pw.app.ipcpro.viewholder.VhLive. If no such class exists,
     * com.calviza.app.lib.play.vh.VhLive is returned without being checked.
     */
    public static String getVhName(Class clz) {
        List<String> className = ClassNameSplitter.splitCamelCase(clz.getSimpleName());

        if (null == className || className.isEmpty()) {
            return "";
        }

        className.set(0, "Vh");

        StringBuilder sb = new StringBuilder();

        for (String s : className) {
            sb.append(s);
        }

        String viewHolderName = String.format("%s.%s.%s", PACKAGE_NAME, PACKAGE_NAME_VH, sb.toString());
        AppLog.infoFormat("BizPackageUtil getVhName(Class clz) result ====%s", viewHolderName);
        try {
            Class.forName(viewHolderName);
        } catch (ClassNotFoundException e) {
            return getCommonVhName(clz);
        }

        return viewHolderName;
    }

    /**
     * Reads the public static int LAYOUT_RES from the class that getVhName names. Because the
     * field is static, the receiver passed to getInt is ignored. Returns 0 when the class or the
     * field is missing.
     */
    public static int getLayoutRes(Class clz) {
        String pkgName = getVhName(clz);
        int layoutRes = 0;

        try {
            final Class<?> viewHolder = Class.forName(pkgName);
            Field field = viewHolder.getField(PACKAGE_NAME_VH_RES);
            layoutRes = field.getInt(viewHolder);
        } catch (IllegalAccessException | NoSuchFieldException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return layoutRes;
    }
}
