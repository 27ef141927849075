/*
 * A state holder whose constructor sets the first state, leaving previousState at 0.
 */
package app.play;

public class InitializedStateHolder extends StateHolder {
    public InitializedStateHolder(int state) {
        setState(state);
    }
}
