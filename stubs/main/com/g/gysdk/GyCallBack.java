// Stand-in for the Getui one-tap login SDK's callback (vendor AAR not served).
package com.g.gysdk;

public interface GyCallBack {
    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
