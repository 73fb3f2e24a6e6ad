/*
 * Fixed Chinese texts the framework reports: config read failure, splash end with or without an
 * image, and a URL-type conflict.
 */
package com.mellerel.framework.util.language;

/**
 * The framework's messages to the game.
 */
public class MsgTemplate {
    public final String READ_SPSDK_CONFIG_FAILED = "读取配置文件失败";
    public final String SHOW_LOGO_END_WITH_LOGO = "闪屏结束";
    public final String SHOW_LOGO_END_WITHOUT_LOGO = "没有闪屏图片，闪屏结束";
    public final String URL_TYPE_DIFF = "请求地址类型只以第一次设置的为准";
}
