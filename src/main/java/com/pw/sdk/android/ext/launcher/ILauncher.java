/*
 * Starts a launch from a non-null context; the parameter and result callback may be null.
 */
package com.pw.sdk.android.ext.launcher;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.un.componentax.act.IOnActivityResult;

public interface ILauncher<T> {

    void launch(@NonNull Context srcActivity, @Nullable T param, @Nullable IOnActivityResult callback);
}
