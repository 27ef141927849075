/*
 * An observer adapter that drops null values, so subclasses always get a non-null argument in
 * onChangeWithCheck.
 */
package com.un.utilax.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

public abstract class ObserverCheck<T> implements Observer<T> {

    @Override
    public void onChanged(T value) {
        if (value == null) {
            return;
        }
        onChangeWithCheck(value);
    }

    public abstract void onChangeWithCheck(@NonNull T value);
}
