/*
 * Callback that receives the request code, result code and result intent of an activity started
 * for a result.
 */
package com.un.componentax.act;

import android.content.Intent;

public interface IOnActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
