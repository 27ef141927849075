/*
 * Builds a two-layer Wi-Fi signal icon: a full copy of the vector tinted with the secondary
 * content colour, under a second copy tinted with the valid colour and clipped horizontally from
 * the left.
 */
package app.drawable;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import app.resource.ResourceUtils;

import com.ipc360home.R;

public class WifiSignalDrawables {
	
	public static Drawable createWifiSignal(Context context) {
		// mutate() gives each copy its own state, so tinting one does not change other drawables
		// loaded from the same resource.
		Drawable background = AppCompatResources.getDrawable(context, R.drawable.vector_wifi_signal).mutate();
		DrawableCompat.setTint(background, ResourceUtils.resolveAttrValue(context, R.attr.color_default_content_secondary));
		
		Drawable raw = AppCompatResources.getDrawable(context, R.drawable.vector_wifi_signal).mutate();
		// A ClipDrawable starts at level 0 and draws nothing, so the coloured layer stays hidden
		// until its level is raised, for example 5000 of 10000 fills the left half.
		ClipDrawable drawable = new ClipDrawable(raw, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		DrawableCompat.setTint(drawable, ResourceUtils.resolveAttrValue(context, R.attr.color_default_content_valid));
		Drawable[] drawables = new Drawable[]{background, drawable};
		LayerDrawable layerDrawable = new LayerDrawable(drawables);
		return layerDrawable;
	}

}
