package app.share.model;

/**
 * 第三方分享结果
 */

public enum ShareResult {
    shareOK,                  // 分享成功
    useCancel,                  // 用户取消或返回
    shareError,                  // 分享出错
    /**
     * Auth results mirror the share ones: success, user cancel, error.
     */
    authOK,                  // 授权成功
    authCancel,                  // 用户取消或返回
    authError                  // 授权出错
}
