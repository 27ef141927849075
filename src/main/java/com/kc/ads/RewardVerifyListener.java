/*
 * Single callback that receives a verification flag and a Bundle of extra data.
 */
package com.kc.ads;

import android.os.Bundle;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface RewardVerifyListener {
    void onRewardVerify(boolean verified, Bundle bundle);
}
