/*
 * Event carrying one boolean state, read through getState.
 */
package app.event;

public class StateEvent {
    public boolean state;

    public StateEvent(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }
}
