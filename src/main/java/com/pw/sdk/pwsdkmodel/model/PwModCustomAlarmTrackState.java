/*
 * Plain public-field pair, a state code and a monoGunBallPtzScreen value, with a toString that
 * prints both.
 */
package com.pw.sdk.pwsdkmodel.model;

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
