/*
 * Empty view model; it adds no state or behaviour to its Application-aware base.
 */
package com.pw.app.ipcpro.viewmodel.messagelist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmMoreMessage extends AndroidViewModel {
    public VmMoreMessage(@NonNull Application application) {
        super(application);
    }
}
