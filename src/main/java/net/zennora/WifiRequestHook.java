/*
 * Holds a static hook that WifiNetworkRequester.connect calls just before it builds a network
 * request.
 */
package net.zennora;

public final class WifiRequestHook {
    // 发起网络请求前的钩子，当前为空实现
    public static void onBeforeRequest() {
    }
}
