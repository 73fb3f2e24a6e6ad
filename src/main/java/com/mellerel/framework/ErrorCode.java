package com.mellerel.framework;

/**
 * Result codes handed to the game's callbacks.
 */
public class ErrorCode {
    /**
     * Only 0 is success here, unlike SGResult, where success is 1000.
     */
    public static final int SUCCESS = 0; // 成功
    public static final int READ_MELLEREL_PLATFORM_CONFIG_FAILED = 1; // 读取配置文件失败
    public static final int INIT_FAILED = 2; // 初始化失败
    public static final int LOGIN_FAILED = 3; // 登录失败
    public static final int LOGOUT_FAILED = 4; // 注销失败
    public static final int PAY_FAILED = 5; // 支付失败
}
