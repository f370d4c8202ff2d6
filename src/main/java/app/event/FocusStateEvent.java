/*
 * Event saying whether a user is followed; the photo wall applies it only for its own user.
 */
package app.event;

public class FocusStateEvent {
    public boolean focused;
    public String userId;
    public FocusStateEvent(boolean focus,String userId) {
        this.focused = focus;
        this.userId = userId;
    }
    public String getUserId() {
        return this.userId;
    }
    public boolean isFocused(){
        return this.focused;
    }
}
