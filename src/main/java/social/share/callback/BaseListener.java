package social.share.callback;

/**
 * Describe:
 *  授权或分享操作成功、失败回调接口
 */
public interface BaseListener {
    /**
     * 操作失败回调
     *
     * @param code 错误code
     * @param msg  错误消息
     */
    void onError(int code, String msg);
}
