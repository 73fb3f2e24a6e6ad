/*
 * Holds shared constants: the update-server and download base addresses, the query fragments that
 * UpdateVersionUtils joins into the version-check path, the names of the private directories and
 * version files, message codes, WeChat settings, network states and download type codes. Every
 * field is final except WECHAT_SEND_FLAG, which is mutable global state.
 */
package com.utils;

/**
 * 类描述： 常量类
 */
public class FGCodeContent {

	/**
	 * 默认的指定网络地址
	 */
	public static final String URL_HOST_MAIN = "http://update.host1.example/json.php";
	public static final String URL_HOST_BACKUP1 = "http://update.host2.example/json.php";
	public static final String URL_HOST_BACKUP2 = "http://192.168.2.253/json.php";

	public static final String URL_JSON_PHP = "/json.php";
	/**
	 * The check path is built as URL_JSON_PHP + URL_VERSION_PATH + version + URL_OPID_PATH + opid
	 * + URL_DEVICEID_PATH + device id, so each fragment already carries its own leading ? or &
	 * separator.
	 */
	public static final String URL_VERSION_PATH = "?_c=patch&_f=android&ver=";
	public static final String URL_OPID_PATH = "&opid=";
	public static final String URL_DEVICEID_PATH = "&device=";
	public static final String META_DATA_CHANNEL_ID = "yzsdk_channelid";
	public static final String URL_TYPE_PATH = "";

	/**
	 * 下载文件网络地址
	 */
	public static final String URL_DOWNLOAD_PATH = System.getProperty("fg.download.base", "http://files.host1.example/127/cdn1/inner/");

	/**
	 * The backup download bases read the same fg.download.base system property as the main one.
	 * When that property is set, all three take the same value; only their defaults differ.
	 */
	public static final String URL_DOWNLOAD_PATH_BACKUP1 = System.getProperty("fg.download.base", "http://files.host2.example/127/cdn1/inner/");
	public static final String URL_DOWNLOAD_PATH_BACKUP2 = System.getProperty("fg.download.base", "http://192.168.2.253/res/");

	/**
	 * 文件夹目录
	 */
	public static final String ABSOLUTE_NAME_RESOURCE = "package";
	/**
	 * These names are joined under getFilesDir() by UpdateVersionUtils.initCheckVersion. The
	 * download directory is emptied on every init, while the resource and library directories are
	 * only created when absent.
	 */
	public static final String ABSOLUTE_NAME_DOWNLOAD = "download";
	public static final String ABSOLUTE_NAME_LIBRARY = "library";

	public static final String VERSION_CODE_DEFAULT = "900";

	/**
	 * 登陆结束
	 */
	public static final int LOGIN_END_MSG = 1;
	public static final int INPUT_DONE_MSG = 2;
	public static final int LOGOUT_SUCCESS = 3;
	public static final int LOGOUT_FAILED = 4;
	public static final int WECHAT_CALLBACK = 5;
	public static final int QUICK_GAME = 6;
	public static final int SET_IS_LOGIN_MSG = 7;

	/**
	 * 微信好友/朋友圈
	 */
	public static final int WECHAT_TYPE_FRIEND = 10;
	public static final int WECHAT_TYPE_TIMELINE = 11;
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * 版本号文件名
	 */
	public static final String VERSION_FILE = "version_file";
	/**
	 * Both are private app files. VERSION_FILE holds the version sent in the check request, while
	 * VERSION_PACKAGE_FILE holds the installed APK versionName last seen, which is compared to
	 * spot a reinstall.
	 */
	public static final String VERSION_PACKAGE_FILE = "version_package_file";

	/**
	 * 自定义表名称
	 */
	public static final String SHARED_NAME = "FGShared";

	/**
	 * 键值——版本号
	 */
	public static final String SHARED_KEY_VERSION = "versionCode";

	/**
	 * 键值——so名称
	 */
	public static final String SHARED_KEY_LIBNAME = "libName";

	/**
	 * 网络状态
	 */
	public static final int NETWORK_STATE_NONE = 0;
	public static final int NETWORK_STATE_WIFI = 1;
	public static final int NETWORK_STATE_MOBILE = 2;

	/**
	 * 是否发送微信
	 */
	public static boolean WECHAT_SEND_FLAG = false;

	/**
	 * 微信返回码
	 */
	public static final int WECHAT_ERRCODE_OK = 0;
	public static final int WECHAT_ERRCODE_FAILED = -1;

	public static final int DOWNLOAD_TYPE_NONE = 0;
	public static final int DOWNLOAD_TYPE_WHOLE = 21;

	public static final int DOWNLOAD_TYPE_RESOURCE = 22;
	public static final int DOWNLOAD_TYPE_LIB = 23;
	public static final int DOWNLOAD_TYPE_RESOURCE_LIB = 24;

	public static final int FG_CHANNEL_NONE = 0;

	public static final int FG_CHANNEL_MELLEREL = 1;

}
