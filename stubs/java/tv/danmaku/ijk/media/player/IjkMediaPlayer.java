// Stand-in for ijkplayer-java's tv.danmaku.ijk.media.player.IjkMediaPlayer (not served here):
// only the native-invoke callback type the app's code implements.
package tv.danmaku.ijk.media.player;

import android.os.Bundle;

public final class IjkMediaPlayer {
    private IjkMediaPlayer() {
    }

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }
}
