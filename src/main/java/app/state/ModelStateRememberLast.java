package app.state;

import com.un.utilj.model.state.base.IStateRememberLast;

/**
 * A request's state with the one before it, the value it brought and the device it was for.
 * States as the request tasks set them: 1 running, 2 failed, 3 succeeded, 4 nothing returned;
 * -1 before the first.
 */
public class ModelStateRememberLast<T> implements IStateRememberLast<T> {
    public int lastState;
    public int state;
    public T value;
    public int deviceId;

    public ModelStateRememberLast(int lastState, int state) {
        this.lastState = lastState;
        this.state = state;
    }

    /**
     * The current state becomes the last one.
     */
    public void updateState(int newState) {
        lastState = state;
        state = newState;
    }

    public int getState() {
        return state;
    }

    public int getLastState() {
        return lastState;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "ModelStateRememberLast{lastState=" + lastState + ", state=" + state + ", deviceId=" + deviceId + ", value=" + value + "}";
    }
}
