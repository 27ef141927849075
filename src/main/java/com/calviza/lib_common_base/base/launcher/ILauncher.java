/*
 * Generic contract whose launch method takes a required Context, nullable params of type T and a
 * nullable IOnActivityResult.
 */
package com.calviza.lib_common_base.base.launcher;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.un.componentax.act.IOnActivityResult;

public interface ILauncher<T> {

    void launch(@NonNull Context context, @Nullable T params, @Nullable IOnActivityResult activityResult);
}
