// Stand-in for the Pangle/CSJ mediation privacy config type (vendor AAR not served).
package com.bytedance.sdk.openadsdk.mediation.init;

public interface IMediationPrivacyConfig {
}
