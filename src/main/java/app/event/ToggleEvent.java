/*
 * Event carrying one boolean flag, read through getFlag.
 */
package app.event;

public class ToggleEvent {
    public boolean flag;

    public ToggleEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

}
