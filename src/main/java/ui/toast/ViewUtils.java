/*
 * Wraps loading a drawable through AppCompatResources and setting a view's background. ToastUtils
 * uses both for the rounded toast shape.
 */
package ui.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

public final class ViewUtils {
	public static Drawable getDrawable(@NonNull Context context, @DrawableRes int id) {
		// AppCompatResources resolves the id against the given context's resources and theme.
		return AppCompatResources.getDrawable(context, id);
	}

	public static void setViewBackground(@NonNull View view, Drawable drawable) {
		view.setBackground(drawable);
	}
}
