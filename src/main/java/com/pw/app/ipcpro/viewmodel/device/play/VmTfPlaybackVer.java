/*
 * An application-scoped view model that exposes one observable holder of a Long value. The holder
 * is built in the constructor and kept in a public final field, so views read and update it
 * through one shared instance. No other state or behaviour is kept here.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.un.utilax.livedata.LiveDataSetDirect;

// -----------------------------------------------------------------------------
/**
 * VmTfPlaybackVer<br>
 */
public class VmTfPlaybackVer extends AndroidViewModel {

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
	public VmTfPlaybackVer(@NonNull final Application application) {
		// AndroidViewModel stores the application so getApplication() can return it later.
		super(application);
		// Because the field is final and set only here, code that observes it never has to
		// re-subscribe to a replaced holder.
		this.mLiveDataLineTime = new LiveDataSetDirect<>();
	}
	//end VmTfPlaybackVer(Application)
}
// -----------------------------------------------------------------------------
