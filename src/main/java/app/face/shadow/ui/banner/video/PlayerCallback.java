package app.face.shadow.ui.banner.video;

/**
 * Player event listener. Every method except handleKeyCode is a one-way notification with no result.
 */
public interface PlayerCallback {
    void onFullScreenChanged(boolean isFullScreen);

    void onPlayingChanged(boolean isPlaying);

    void onCompletion();

    boolean handleKeyCode(int keyCode);

    void onError();

    void onPlayNext();

    void onShow();

    void onMutedChanged(boolean isMuted);

    void onHide();

    void onTitleChanged(String userId);

    void onBufferStart();

    void onBufferEnd();

    void onSeekStart();

    void onSeekEnd();

    void onProgressChanged(long progress);

    void onLockChanged(boolean isLocked);

    void onRenderStart();

    void onRelease();
}
