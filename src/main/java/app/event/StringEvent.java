/*
 * Event carrying one text string, read through getText.
 */
package app.event;

public class StringEvent {
    public String text;

    public StringEvent(String str) {
        this.text = str;
    }
    public String getText(){
        return this.text;
    }
}
