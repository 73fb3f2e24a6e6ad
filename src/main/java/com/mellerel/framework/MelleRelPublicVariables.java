/*
 * Holds framework-wide constants and a few mutable static settings: the server region flag with
 * its first-set guard, the HTTP timeout, the PlatformConfig keys that MelleRelInitModule.init
 * writes, the default logo asset name and the statistics event names. The mutable fields are plain
 * public statics, so any part of the framework can change them.
 */
package com.mellerel.framework;

/**
 * Settings shared by the framework's parts, and the keys of the platform config.
 */
public class MelleRelPublicVariables {
    public static final String ONESDK_VERSION = "2.1.0"; // 框架版本号

    // 请求地址标志
    public static final int SP_URL_TYPE_CHINA = 0; // 国内
    public static final int SP_URL_TYPE_FOREIGN = 1; // 海外
    public static final int SP_URL_TYPE_FOREIGN_TW = 2; // 台湾
    public static final int SP_URL_TYPE_FOREIGN_UK = 3; // 英国
    public static final int SP_URL_TYPE_TEST = 4; // 测试
    /**
     * Holds one of the SP_URL_TYPE constants above, 0 to 4; starts as the China value.
     */
    public static int SP_URL_TYPE = SP_URL_TYPE_CHINA;
    public static boolean IS_SP_URL_TYPE_SETTED = false; // 只以第一次设置的值为准
    public static boolean IS_FOREIGN = false;

    // 网络超时(毫秒)
    public static final int HTTP_TIME_OUT_CHINA = 10000;
    public static final int HTTP_TIME_OUT_FOREIGN = 20000;
    public static final int HTTP_TIME_OUT_TEST = 5000;
    /**
     * In milliseconds; starts at the China value and is not tied here to SP_URL_TYPE.
     */
    public static int httpTimeOut = HTTP_TIME_OUT_CHINA;

    // PlatformConfig 的键
    public static final String EXT = "extend"; // 运营扩展参数，第一段为opid
    public static final String EXT2 = "extend2"; // 商品ID -> 运营商品ID (json)
    /**
     * These keys name the PlatformConfig entries init writes; their values come from sp_config.
     */
    public static final String PLATFORM_PLUGIN = "plugin"; // 平台插件类名
    public static final String PLATFORM_URL = "platform_url"; // 平台服务器地址
    public static final String AD_SERVICE = "ad_service"; // 广告服务类名
    public static final String STAT_SERVICE = "stat_service"; // 数据统计服务类名

    // 默认闪屏图片 (assets)
    public static final String LOGO_IMAGE_NAME = "mellerel_logo.png";

    // 数据统计事件
    public static final String STAT_EVENT_OPEN_GAME = "open_game";
    /**
     * Event names are plain strings, so renaming one changes what every caller sends.
     */
    public static final String STAT_EVENT_LOGIN_BEGIN = "login_begin";
    public static final String STAT_EVENT_LOGIN_MODE2_BEGIN = "login_mode2_begin";
    public static final String STAT_EVENT_OPEN_PAY = "open_pay";
    public static final String STAT_EVENT_ENTER_GAME = "enter_game";
    public static final String STAT_EVENT_CREATE_ROLE = "create_role";
    public static final String STAT_EVENT_LEVEL_UP = "level_up";
    public static final String STAT_EVENT_GAME_INIT_END = "game_init_end";
    public static final String STAT_EVENT_GAME_CHECK_VERSION_BEGIN = "game_check_version_begin";
    public static final String STAT_EVENT_GAME_CHECK_VERSION_END_SUCCESS = "game_check_version_end_success";
    public static final String STAT_EVENT_GAME_CHECK_VERSION_END_FAILED = "game_check_version_end_failed";
    public static final String STAT_EVENT_OPEN_LOGIN = "open_login";
    public static final String STAT_EVENT_OPEN_MAINVIEW = "open_mainview";
}
