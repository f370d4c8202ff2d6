package social.share.callback;

import model.InfoEntity;

/**
 * Describe:
 * 授权操作结果回调接口
 */
public interface ResultListener extends BaseListener {
    /**
     * 授权操作结果回调
     *
     * @param userInfo 授权后第三方回调信息
     */
    void onResult(InfoEntity userInfo);
}
