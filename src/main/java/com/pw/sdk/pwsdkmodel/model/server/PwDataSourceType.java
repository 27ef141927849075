/*
 * Restricts annotated ints to four codes, 0 to 3, naming where stored data came from; SOURCE
 * retention means only lint checks them and nothing remains at runtime.
 */
package com.pw.sdk.pwsdkmodel.model.server;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({PwDataSourceType.FromNone, PwDataSourceType.FromServer, PwDataSourceType.FromLocal, PwDataSourceType.FromDefaultConfig})
public @interface PwDataSourceType {
    int FromNone = 0;
    int FromServer = 1;
    int FromLocal = 2;
    int FromDefaultConfig = 3;
}
