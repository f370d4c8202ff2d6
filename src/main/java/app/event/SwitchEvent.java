/*
 * Event carrying one boolean flag, read through getFlag.
 */
package app.event;

public class SwitchEvent {
    public boolean flag;

    public SwitchEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag(){
        return flag;
    }

}
