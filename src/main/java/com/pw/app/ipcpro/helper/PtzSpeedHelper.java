/*
 * Shows a bottom-sheet list of three pan-tilt speeds with the device's current speed marked, and
 * reports the user's choice together with a caller-set tab index. The caller sets devicePtzSpeed,
 * tabIndex and a listener, then calls showSpeedDialog. That builds the list once through
 * getSpeedItems and refreshes its selection marks on later calls. The open dialog is kept in a
 * field so it can be dismissed from outside.
 */
package com.pw.app.ipcpro.helper;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.calviza.shared_ui.entity.EntitySheetItem;
import com.pw.app.ipcpro.dialog.sheet.DialogSheetList;
import app.log2.Logger3;
import app.resource.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PtzSpeedHelper {

	public interface OnPtzSpeedListener {
		void onPtzSpeedListener(int tabIndex, int speed);
	}

	public OnPtzSpeedListener listener;
	public Context context;
	/**
	 * Speed values run from 1 to 3 and match the item keys; any other value leaves no item marked
	 * as selected.
	 */
	public int devicePtzSpeed = 1;

	public int tabIndex = 0;
	public DialogSheetList dialog;
	public List<EntitySheetItem> items;

	public PtzSpeedHelper(@NonNull Context context) {
		this.context = Objects.requireNonNull(context, "Context cannot be null");
	}

	public void dismissDialog() {
		if(dialog != null) {
			dialog.dismissDialog();
			dialog = null;
		}
	}

	public int getTabIndex() {
		return tabIndex;
	}

	/**
	 * Items are built lazily and cached, so the label text is read from resources only on the
	 * first call. Later calls only re-mark the selection, for example devicePtzSpeed 3 selects the
	 * item with key 3, labelled with the fast text and "(3)".
	 */
	public final List<EntitySheetItem> getSpeedItems() {
		List<EntitySheetItem> list = items;
		if(list == null) {
			items = new ArrayList<>(3);
			EntitySheetItem item;
			for (int i = 0; i < 3; i++) {
				item = new EntitySheetItem();
				item.key = i + 1;
				if(i == 0) {
					item.setText(ResourceUtils.readString(context, R.string.str_speed_slow) + " (" + item.key + ")");
					item.isSelect = devicePtzSpeed == 1;
				} else if(i == 1) {
					item.setText(ResourceUtils.readString(context, R.string.str_speed_meduim) + " (" + item.key + ")");
					item.isSelect = devicePtzSpeed == 2;
				} else {
					item.setText(ResourceUtils.readString(context, R.string.str_speed_fast) + " (" + item.key + ")");
					item.isSelect = devicePtzSpeed == 3;
				}
				items.add(item);
			}
		} else {
			for (EntitySheetItem item : list) {
				Logger3.info("[PtzSpeedHelper][ptzSpeed] onPtzTabListener - item.text: " + item.getText() + "\n" +
						", item.key: " + item.key + ", devPtzSpeed: "+devicePtzSpeed);
				item.isSelect = (item.key == devicePtzSpeed);
			}
		}
		return items;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public void setDevicePtzSpeed(int devicePtzSpeed) {
		this.devicePtzSpeed = devicePtzSpeed;
	}

	public void showSpeedDialog() {
		if(context == null) {
			return;
		}
		// Each call creates a new dialog and overwrites the stored reference, so dismissDialog
		// affects only the most recent one.
		dialog = new DialogSheetList(context)
				.setTitle(ResourceUtils.readString(context, R.string.str_ptz_speed))
				.setItems(getSpeedItems())
				.setItemClickListener(new DialogSheetList.ListOnItemClickListener() {
					@Override
					public void onItemClickListener(int pos, EntitySheetItem item) {
						Logger3.info("[PtzSpeedHelper]DialogSheetList onItemClickListener position: "+pos + " item: " + item);
						dismissDialog();
						// Choosing the speed that is already marked only closes the sheet; the
						// listener is told only about a different speed and receives its key, 1 to
						// 3.
						if(item != null && !item.isSelect && listener != null) {
							listener.onPtzSpeedListener(tabIndex, item.key);
						}
					}
				})
				.setBottomButtonClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The bottom button only drops the stored reference, so a later
						// dismissDialog does nothing.
						dialog = null;
					}
				})
				.build();
		dialog.show();
	}

	public void setOnPtzSpeedListener(OnPtzSpeedListener listener) {
		this.listener = listener;
	}
}
