/*
 * An application-scoped view model that exposes one observable holder of a Long value. The holder
 * is built in the constructor and stored in a public final field, so screens share one instance
 * for the view model's lifetime. No other state or logic is kept here.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.un.utilax.livedata.LiveDataSetDirect;

// -----------------------------------------------------------------------------
/**
 * VmTfPlaybackLand<br>
 */
public class VmTfPlaybackLand extends AndroidViewModel {

	///Field
	private static final String TAG = "VmTfPlaybackVer";

	///Field
	public final LiveDataSetDirect<Long> mLiveDataLineTime;

	// -------------------------------------------------------------------------
	/**
	 * Constructor<br>
	 *
	 * @param application Application
	 */
	//==========================================================================
	public VmTfPlaybackLand(@NonNull final Application application) {
		super(application);
		// The holder is created once here, so observers attached to it stay valid across
		// configuration changes for as long as the view model lives.
		this.mLiveDataLineTime = new LiveDataSetDirect<>();
	}
	//end VmTfPlaybackLand(Application)
}
// -----------------------------------------------------------------------------
