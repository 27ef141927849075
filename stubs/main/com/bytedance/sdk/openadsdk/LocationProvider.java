// Stand-in for the Pangle/CSJ ad SDK's location type (vendor AAR not served).
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
}
