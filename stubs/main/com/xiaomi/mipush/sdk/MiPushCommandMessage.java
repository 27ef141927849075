// Stand-in for Xiaomi MiPush's command result (vendor AAR not served).
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
    final String command;
    final long resultCode;
    final List<String> arguments;

    public MiPushCommandMessage(String command, long resultCode, List<String> arguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.arguments = arguments;
    }

    public String getCommand() { return command; }
    public long getResultCode() { return resultCode; }
    public List<String> getCommandArguments() { return arguments; }
}
