package media.event;

/**
 * Posted on EventBus when the video sound is to be muted (true) or played again (false).
 */
public class MuteEvent {
    public boolean mute;

    public MuteEvent(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }
}
