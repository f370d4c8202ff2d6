package social.share.callback;

/**
 * Describe:
 * 分享操作状态回调
 */
public interface StatusListener extends BaseListener {
    /**
     * 分享结果回调
     *
     * @param state 状态
     */
    void onProgress(int state);
}
