package app.face.shadow.ui.banner.video;

/**
 * Player event listener. Every method except handleState is a one-way notification with no result.
 */
public interface PlayerCallback {
    void onFullScreen(boolean isFullScreen);

    void onVideoPausingChange(boolean isPausing);

    void onCompletion();

    boolean handleState(int state);

    void onError();

    void onEnd();

    void onPause();

    void onMuteChange(boolean isMute);

    void onPrepared();

    void onVideoTitleChange(String title);

    void onBufferStart();

    void onBufferEnd();

    void onEnterFullscreen();

    void onQuitFullscreen();

    void onProgress(long progress);

    void onLoadingChange(boolean isLoading);

    void onClickStartError();

    void onClickStartIcon();
}
