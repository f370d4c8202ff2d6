/*
 * Event carrying one boolean flag, read through getFlag.
 */
package app.event;

public class ChangeFlagEvent {
    public boolean flag;

    public ChangeFlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag(){
        return flag;
    }

}
