/*
 * Event carrying a single count, read through getCount.
 */
package app.event;

public class CountEvent {
    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
    public int getCount(){
        return this.count;
    }
}
