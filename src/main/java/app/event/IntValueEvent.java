/*
 * Event carrying one int value, with a shared default constant beside it.
 */
package app.event;

public class IntValueEvent {

    public static int DEFAULT_VALUE = -123;

    public int value;

    public IntValueEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
