package com.ralrinor.faceshadow.networklib.network.exception;

/**
 * 网络异常原因
 */
public enum ExceptionReason  {

    /**
     * 解析错误
     */
    PARSE_ERROR,
    /**
     * 网络问题
     */
    BAD_NETWORK,
    /**
     * 连接错误
     */
    CONNECT_ERROR,
    /**
     * 连接超时
     */
    CONNECT_TIMEOUT,
    /**
     * 通用错误
     */
    NORMAL_ERROE,
    /**
     * 通用提示
     */
    NORMAL_TOAST,
    /**
     * 过期token
     */
    TOKE_INVALID,
    /**
     * 在其他位置登录
     */
    LOGIN_OTHER_PLACE,
    /**
     * 融云token无效
     */
    RCIM_TOKEN_INVALID,
    /**
     * 已经注册过
     */
    ALREADY_REGISTER,
    /**
     * 未注册
     */
    NOT_REGISTER,

    /**
     * 用户名或密码错误
     */
    PASSWORD_ERROR,
    /**
     * 敏感词错误
     */
    SENSITIVE_WORD_ERROR,

    /**
     *  请求动态不存在.
     */
    DYNAMIC_NOT_EXIT,

    /**
     *  请求动态被设置权限，权限被拒绝
     */
    DYNAMIC_PERMISSION_DENIED,
    /**
     * 关注状态错误
     */
    FOCUS_STATE_ERROR,
    /**
     * 余额不足
     */
    LACK_OF_BALANCE,
    /**
     *账号异常
     */
    ACCOUNT_ERROR,
    /**
     *权限不足
     */
    PERMISSIONS_NOT_ENOUGH,
    /**
     *未知错误
     */
    UNKNOWN_ERROR,

    /**
     *父视频不存在
     */
    PARENT_VIDEO_NOT_EXIST,
    /**
     *已在影厅中
     */
    AlREADY_IN_MOVIE_ROOM,

    /**
     *影厅已删除
     */
    MOVIE_ROOM_NOT_EXIST,


    /**
     * 影厅中已存在同名视频
     */
    EXIST_SAME_TITLE,

    /**
     * 影厅被禁止发言
     */
    MOVIE_ROOM_BANNED



}
