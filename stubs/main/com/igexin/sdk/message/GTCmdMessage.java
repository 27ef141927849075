// Stand-in for the Getui push SDK's command result (vendor AAR not served).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
