/*
 * Holds a custom alarm or tracking state value and a monoGunBallPtzScreen value as public ints,
 * with no logic.
 */
package com.pw.sdk.core.model;

/**
 * 自定义报警|跟踪状态
 */
public class PwModCustomAlarmTrackState {
    public int state;
    public int monoGunBallPtzScreen;

    @Override
    public String toString() {
        return "PwModCustomAlarmTrackState{" +
                "state=" + state +
                ", monoGunBallPtzScreen=" + monoGunBallPtzScreen +
                '}';
    }
}
