/*
 * Shows a rounded prompt dialog with a picture and a confirm and a cancel button. The
 * builder-style setters only store values, and onViewCreated applies them once the layout is
 * inflated, so they must be called before the dialog's view is created. The picture comes from a
 * local file path when one is set, otherwise from a URI string. A local-file picture is sized to
 * the dialog width, keeping its aspect ratio. Each button posts a close and then runs its listener
 * at most once, because the listener is cleared after use.
 */
package com.pw.sdk.android.ext.uicompenent;

import app.display.DensityUtil;
import app.log2.AppLog;
import app.resource.ResourceStrings;
import viewutil.ViewUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pw.sdk.android.ext.R;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class DialogConfirmOrCancelCustomLayout extends DialogFragmentPromptRound
{
	public static DialogConfirmOrCancelCustomLayout getInstance()
	{
		return new DialogConfirmOrCancelCustomLayout();
	}
	
	private static final String TAG = "DialogCCCL";
	protected VhDialogConfirmOrCancelCustomLayout vh;
	private String imageFileName;
	private String imageUrl;
	
	private View.OnClickListener eventCancel;
	private View.OnClickListener eventConfirm;
	private String cancelText;
	private String confirmText;
	
	@Override
	protected int getResId()
	{
		return R.layout.layout_page_dialog_preinstalled;
	}
	
	@Override
	protected void initDialogWindowSetting(Context ctx, final DisplayMetrics dm, int gravity)
	{
		// The shorter screen side is used so the dialog has the same width in portrait and
		// landscape, e.g. 1080x2340 gives min 1080 and a width of 864.
		final int min = Math.min(dm.widthPixels, dm.heightPixels);
		
		DialogWindowSetting windowSetting = new DialogWindowSetting() {
			@Override
			public int getHeight()
			{
				return ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			
			// Height limit of 80% of the screen height, e.g. 2340 gives 1872, while getHeight
			// itself wraps content.
			public int getHeightMax()
			{
				return (int) (dm.heightPixels * 0.8);
			}
			
			@Override
			public int getWidth()
			{
				return (int) (min * 0.8);
			}
			
			// Width limit of 90% of the screen width, e.g. 1080 gives 972.
			public int getWidthMax()
			{
				return (int) (dm.widthPixels * 0.9);
			}
			
			@Override
			public int getGravity()
			{
				return gravity;
			}
		};
		
		setDialogWindowSetting(windowSetting);
	}
	
	@Override
	public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(v, savedInstanceState);
		
		vh = new VhDialogConfirmOrCancelCustomLayout(v);
		
		// The corner radius comes from a theme attribute, so the rounding follows the current
		// theme.
		int r = ResourceStrings.getDimensionFromAttr(v.getContext(), R.attr.dimen_radius_small);
		ViewUtils.setRoundCorner(vh.vLayout, r);
		
		// The close is posted before the listener runs, and the listener is then nulled, so a
		// later click that gets past the throttle still closes the dialog but does not call the
		// listener again.
		vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v)
			{
				postClose();
				if (eventCancel != null) {
					eventCancel.onClick(v);
					eventCancel = null;
				}
			}
		});
		vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v)
			{
				postClose();
				if (eventConfirm != null) {
					eventConfirm.onClick(v);
					eventConfirm = null;
				}
			}
		});
		
		// A file path that is not blank takes priority; the URL is read only when the path is null
		// or whitespace, even if the file is missing or fails to decode.
		if (! StringUtils.isTrimEmpty(imageFileName)) {
			File f = new File(imageFileName);
			if (f.exists()) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(imageFileName);
					Bitmap bitmap = BitmapFactory.decodeStream(fis);
					if (bitmap != null) {
					// The image is 80% of the shorter screen side, matching the dialog width, and
					// its height keeps the bitmap ratio: an 800x600 bitmap with min 1080 gives
					// wImg 864, ratio 0.75 and hImg 648.
					DisplayMetrics dm = DensityUtil.getScreenMetrics(getActivity().getWindowManager());
					int min = Math.min(dm.widthPixels, dm.heightPixels);
					
					// The container's width is set to the same value so it lines up with the
					// image.
					ViewGroup.LayoutParams ll_id_params = vh.ll_id.getLayoutParams();
					int wImg = (int) (min * 0.8);
					ll_id_params.width = wImg;
					
					int w = bitmap.getWidth();
					int h = bitmap.getHeight();
					double ratio = h * 1.0 / w;
					int hImg = (int) (wImg * ratio);
					AppLog.debug("[" + TAG + "]onViewCreated:path=" + imageFileName + ",screen=" + dm.widthPixels + "x" + dm.heightPixels + ",w=" + wImg + ",h=" + hImg);
					vh.imageView.setLayoutParams(new LinearLayout.LayoutParams(wImg, hImg));
					vh.imageView.setImageBitmap(bitmap);
					}
				}
				catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				finally {
					// Closes the stream on every path, including a failed decode that leaves
					// bitmap null.
					CloseUtils.closeIOQuietly(fis);
				}
			}
		}
		else if (! StringUtils.isTrimEmpty(imageUrl)) {
			try {
				// Any exception from parsing or loading the URI is printed, and the dialog still
				// shows without the picture.
				vh.imageView.setImageURI(Uri.parse(imageUrl));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// A null or empty text keeps the button label defined in the layout.
		if (confirmText != null && ! confirmText.isEmpty()) {
			vh.vConfirm.setText(confirmText);
		}
		
		if (cancelText != null && ! cancelText.isEmpty()) {
			vh.vCancel.setText(cancelText);
		}
	}
	
	/**
	 * The text goes through String.format, so a literal percent sign has to be written as %%.
	 */
	public DialogConfirmOrCancelCustomLayout setCancelText(String s, Object... args)
	{
		this.cancelText = String.format(s, args);
		return this;
	}
	
	public DialogConfirmOrCancelCustomLayout setConfirmText(String s, Object... args)
	{
		this.confirmText = String.format(s, args);
		return this;
	}
	
	/**
	 * The path is read only in onViewCreated, so a change after the view exists has no effect
	 * until the view is created again.
	 */
	public DialogConfirmOrCancelCustomLayout setImageFileName(String path, Object... args)
	{
		this.imageFileName = path;
		return this;
	}
	
	public DialogConfirmOrCancelCustomLayout setImageUrl(String url, Object... args)
	{
		this.imageUrl = url;
		return this;
	}
	
	/**
	 * Runs after the close is posted, at most once per listener set.
	 */
	public DialogConfirmOrCancelCustomLayout setOnCancelEvent(View.OnClickListener listener)
	{
		this.eventCancel = listener;
		return this;
	}
	
	public DialogConfirmOrCancelCustomLayout setOnConfirmEvent(View.OnClickListener listener)
	{
		this.eventConfirm = listener;
		return this;
	}
	
	//region view holder
	public class VhDialogConfirmOrCancelCustomLayout
	{
		public AppCompatTextView vCancel;
		public AppCompatTextView vConfirm;
		public ImageView imageView;
		public LinearLayout vLayout;
		public LinearLayout ll_id;
		
		/**
		 * Looks the views up by id under the inflated root; an id absent from the layout leaves
		 * its field null.
		 */
		public VhDialogConfirmOrCancelCustomLayout(View v)
		{
			vCancel = v.findViewById(R.id.vCancel);
			vConfirm = v.findViewById(R.id.vConfirm);
			imageView = v.findViewById(R.id.vImageView);
			vLayout = v.findViewById(R.id.vLayout);
			ll_id = v.findViewById(R.id.ll_id);
		}
	}
	//endregion
}
