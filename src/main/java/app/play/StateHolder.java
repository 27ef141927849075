/*
 * Holds an int state and the value it replaced; each setState moves the current state into
 * previousState.
 */
package app.play;

public class StateHolder {
    public int state;
    public int previousState;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.previousState = this.state;
        this.state = state;
    }
}
