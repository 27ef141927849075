/*
 * Derives the names of companion classes by convention from a class's name: a view-model name from
 * a presenter class, and a view-holder name, plus its LAYOUT_RES value, from the class's
 * camel-case words. Each derived name is looked up by reflection only to log whether that class
 * exists, and the name is returned either way.
 */
package app.naming;

import androidx.annotation.NonNull;

import app.log.LogUtil;

import app.text.ClassNameSplitter;

import java.lang.reflect.Field;
import java.util.List;

public class PackageNameUtil {

	public PackageNameUtil() {
	}

	@NonNull
	public static String getViewModelName(Class clazz) {

		String clzSimpleName = clazz.getSimpleName();
		String vmSimpleName = "Vm";
		clzSimpleName = clzSimpleName.replaceFirst("Presenter", "");
		vmSimpleName += clzSimpleName;

		String clzName = clazz.getName();
		String vmPackageName = clzName;

		vmPackageName = vmPackageName.replaceFirst("presenter","viewmodel");
		// Example: com.a.presenter.FooPresenter first becomes com.a.viewmodel.FooPresenter, then
		// every FooPresenter is replaced with VmFoo, giving com.a.viewmodel.VmFoo.
		vmPackageName = vmPackageName.replace(clazz.getSimpleName(), vmSimpleName);
		try {
			Class.forName(vmPackageName);
			LogUtil.info("[BizPackageUtil]genVmPackageName(Class clz) vmName ====" + vmPackageName);
		} catch (ClassNotFoundException e) {
			LogUtil.errorWithTrace("[BizPackageUtil]genVmPackageName===ClassNotFoundException vmName===" + vmPackageName,e);
		}
		return vmPackageName;
	}

	public static int getLayoutRes(Class clazz) {
		String vhName = getViewHolderName(clazz);

		try {
			Class<?> clz = Class.forName(vhName);
			Field field = clz.getField("LAYOUT_RES");
			// Any missing class, field or access is logged and yields 0 instead of an exception.
			return field.getInt(clz);
		} catch (IllegalAccessException | NoSuchFieldException | ClassNotFoundException e) {
			LogUtil.errorWithTrace("[BizPackageUtil]getLayoutRes===Exception vhName===" + vhName,e);
			return 0;
		}
	}

	@NonNull
	public static String getViewHolderName(Class clazz) {
		String clzSimpleName = clazz.getSimpleName();
		List<String> list = ClassNameSplitter.splitCamelCase(clzSimpleName);

		if (list == null || list.isEmpty()) {
			return "";
		}

		// The first word from the splitter is replaced with Vh, and the remaining words are joined
		// unchanged.
		list.set(0, "Vh");

		StringBuilder sb = new StringBuilder();
		for (String ss : list) {
			sb.append(ss);
		}

		String temp = "%s.%s.%s";
		String result = String.format(temp, "com.pw.app.ipcpro", "viewholder", sb.toString());

		try {
			Class.forName(result);
			LogUtil.info("[BizPackageUtil]getVhName(Class clz) result ====" + result);
		} catch (ClassNotFoundException e) {
			LogUtil.errorWithTrace("[BizPackageUtil]getVhName===ClassNotFoundException result===" + result,e);
		}
		return result;
	}
}
