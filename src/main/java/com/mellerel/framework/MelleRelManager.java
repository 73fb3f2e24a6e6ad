/*
 * Provides the single entry point through which a game drives the framework, forwarding each call
 * to the platform, advertising and statistics managers and to a shared callback registry. Callers
 * must first establish an activity and server type through init, adInit or statisticsInit. Those
 * calls, together with attachBaseContext, share one static flag so the framework configuration is
 * read at most once per process. A failed read leaves the flag false so a later call tries again.
 * Most user-facing calls are throttled by a per-feature timestamp, and any non-null GameData
 * passed in replaces the static sFrameworkGameData before delegation.
 */
package com.mellerel.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.mellerel.framework.ad.MelleRelAdManager;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IOtherFunctionCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.callbacklistener.IShowLogoCallBack;
import com.mellerel.framework.callbacklistener.IStatisticsInitCallBack;
import com.mellerel.framework.callbacklistener.IUpGradeGuestCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkVersion;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.statistics.MelleRelStatisticsManager;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.FlyCodeUtil;
import com.mellerel.framework.util.LanguageManager;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance state (activity, context, cached channel id and device JSON, throttle timestamps) lives
 * on the singleton, while manager references, configuration and game data are static and shared by
 * every caller.
 */
public class MelleRelManager {
    private static String sLogTag = MelleRelManager.class.getSimpleName(); // log tag
    /**
     * Created lazily by getInstance; the managers below are filled in the same step, so they stay
     * null until the first getInstance call.
     */
    private static MelleRelManager _instance = null; // 框架
    private static MelleRelPlatformManager _oneSdkImplManager = null; // 平台管理类
    private static MelleRelAdManager sOneSdkAdManager = null; // 广告管理类
    private static MelleRelStatisticsManager sOneSdkStatisticsManager = null; // 数据统计管理类
    private static CallBackListenerManager _callBackListenerManager = null; // 回调管理类
    private static boolean serviceDebugMode = false; // 是否是测试服
    /**
     * Read through getPlatformConfig; it is populated elsewhere once MelleRelInitModule.init
     * succeeds.
     */
    private static PlatformConfig _platformConfig = null; // 平台配置文件
    /**
     * Replaced by any non-null GameData handed to logout, pay, openForum, enterPlatformCenter,
     * enterCustomerService, openFloatWindow, exit and several game-event methods. A null argument
     * keeps the previous value.
     */
    public static GameData sFrameworkGameData = new GameData();// 游戏数据
    /**
     * Shared by attachBaseContext, init, adInit and statisticsInit. Whichever runs first with a
     * successful read sets it true and the rest skip the read; a false result leaves it false so
     * the next of these calls retries.
     */
    private static boolean hasOneSdkInit = false;// 是否读配置文件，默认为false


    /**
     * Null until setActivity runs. getDeviceUUID, getDeviceData and the statistics pass-throughs
     * hand this value on as-is.
     */
    private Activity act_ = null; // 当前的activity
    private Context mContext = null; // 当前的context
    /**
     * Empty string means "not yet built": getDeviceData fills it on first success and returns the
     * cached copy afterwards.
     */
    private String mDeviceInfo = ""; // 设备信息
    /**
     * Empty string means "not yet looked up"; getChannelId re-reads the manifest on every call
     * while it stays empty.
     */
    private String mChannelId = ""; // 渠道号


    // 最后一次调用接口的时间
    private long mTimeOut = 2000L; // 时间间隔
    /**
     * Each timestamp starts at 0, so the first call of each kind always passes its throttle check
     * because the current time minus 0 is far above mTimeOut. After that a call is rejected until
     * mTimeOut milliseconds have passed since the last accepted one.
     */
    private long mLastInitTime = 0L; // 初始化接口时间
    /**
     * Shared by login, loginMode2, fastLogin and fastLoginMode2, so any login variant blocks all
     * four for the interval.
     */
    private long mLastLoginTime = 0L; // 登录接口时间
    private long mLastLogoutTime = 0L; // 注销接口时间
    private long mLastShowForumTime = 0L; // 打开论坛接口时间
    private long mLastEnterPlatformCenterTime = 0L; // 打开个人中心接口时间
    private long mLastEnterCustomerServiceTime = 0L; // 打开客服接口时间
    private long mLastPayTime = 0L; // 支付接口时间

    /**
     * The first call builds the instance and binds every static manager reference. Later calls
     * return the cached instance without touching those references.
     */
    public static MelleRelManager getInstance() {
        if (_instance == null) {
            // 模块单例
            _instance = new MelleRelManager();
            _oneSdkImplManager = MelleRelPlatformManager.getInstance();
            _callBackListenerManager = CallBackListenerManager.getInstance();
            _platformConfig = PlatformConfig.getInstance();
            sOneSdkAdManager = MelleRelAdManager.getInstance();
            sOneSdkStatisticsManager = MelleRelStatisticsManager.getInstance();
        }

        return _instance;
    }


    /**
     * 主activity切入点，用于处理application.attachBaseContext(context)
     *
     * @param context
     */
    public void attachBaseContext(Context context) {
        MelleRelLog.d(sLogTag, "attachBaseContext");

        // 设置self context
        MelleRelLog.d(sLogTag, "attachBaseContext : 设置context");
        // The context is stored before the configuration read so later context users see the
        // application context even if the read fails.
        setContext(context);

        // 只有初始化一次
        if (!hasOneSdkInit) {
            // 读取配置文件
            MelleRelLog.d(sLogTag, "attachBaseContext : 开始读取配置文件");
            // Runs only while no earlier entry point has read the configuration successfully.
            hasOneSdkInit = MelleRelInitModule.init(context);

            if (!hasOneSdkInit) {
                // 未读到配置文件
                MelleRelLog.d(sLogTag, "attachBaseContext : 读取配置文件失败");
                // On failure the application-level platform initialisation is skipped entirely;
                // nothing is reported to any callback here.
                return;
            } else {
                // 读到配置文件
                MelleRelLog.d(sLogTag, "attachBaseContext : 读取配置文件成功");
            }
        }

        MelleRelLog.d(sLogTag, "init : 开始初始化平台模块");
        // Reached both when the read just succeeded and when an earlier call had already set the
        // flag.
        MelleRelPlatformManager.getInstance().initPlatformModuleInApplication(context);
    }


    /**
     * 主activity切入点，用于处理application.onCreate
     *
     * @param context
     */
    public void applicationOnCreate(Context context) {
        // Pure delegation; it does not check whether the configuration has been read.
        MelleRelPlatformManager.getInstance().applicationOnCreate(context);
    }

    /**
     * 初始化接口
     *
     * @param act                    游戏主activity
     * @param urlType                请求地址标志 SP_URL_TYPE_CHINA 国内 SP_URL_TYPE_FOREIGN 海外 SP_URL_TYPE_TEST 测试
     * @param platformInitCallBack   初始化回调接口
     * @param logoutCallBack
     */
    public void init(final Activity act, int urlType, IPlatformInitCallBack platformInitCallBack, ILogoutCallBack logoutCallBack) {

        // Logged before the throttle check, so every call prints the version line even when the
        // rest of init is rejected.
        printSDKVersion(act); // 打印版本

        MelleRelLog.d(sLogTag, "init");

        MelleRelLog.d(sLogTag, "init : 设置activity");
        // setActivity and setSPUrlType run outside the throttle. A rejected repeat call still
        // replaces the current activity and may show the URL-type toast.
        setActivity(act);

        //设置请求地址标识
        setSPUrlType(mContext, urlType);

        // 计算时间，不能小于初始的间隔
        if (System.currentTimeMillis() - mLastInitTime >= mTimeOut) {
            // Worked example: a first init at t=5000 passes (5000-0 ≥ 2000) and stores 5000. A
            // second call at 6500 fails (1500 < 2000). A call at 7000 passes again.
            mLastInitTime = System.currentTimeMillis();

            // IS_FOREIGN was just set by setSPUrlType through setSpUrl, so the statistics logger
            // is initialised with the region chosen by this or an earlier call.
            MelleRelStatLog.init(act.getApplicationContext(), MelleRelPublicVariables.IS_FOREIGN);
            MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_OPEN_GAME, "PlatformInit begin", "PlatformInit begin");

            // 设置回调监听
            MelleRelLog.d(sLogTag, "init : 设置回调");
            // The callbacks are registered before the configuration read so that the failure
            // branch below can report through the new init callback.
            _callBackListenerManager.setPlatformInitCallBack(platformInitCallBack);

            _callBackListenerManager.setLogoutCallBack(logoutCallBack);

            //读xml版本信息配置文件
            MelleRelLog.d(sLogTag, "init : initSPVersion");
            // Version data is loaded before the configuration check, so SdkVersion is filled even
            // when the configuration read later fails.
            MelleRelInitModule.initSPVersion(act.getApplicationContext());
            for (String key : SdkVersion.getInstance().getMap().keySet()) {
                MelleRelLog.e(sLogTag, "init : SdkVersion= key=" + key + " ,value=" + SdkVersion.getInstance().getData(key, ""));
            }

            // 只有初始化一次
            if (!hasOneSdkInit) {
                // 读取配置文件
                MelleRelLog.d(sLogTag, "init : 开始读取配置文件");
                // Uses the application context, unlike adInit and statisticsInit, which pass the
                // activity itself.
                hasOneSdkInit = MelleRelInitModule.init(act.getApplicationContext());

                if (!hasOneSdkInit) {
                    // 未读到配置文件
                    MelleRelLog.d(sLogTag, "init : 读取配置文件失败");

                    // 回调初始化失败
                    _callBackListenerManager.callPlatformInitResult(LanguageManager.get().READ_SPSDK_CONFIG_FAILED, ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED);
                    // Returns without starting platform initialisation. The flag stays false, so
                    // the next init that passes the throttle reads the configuration again.
                    return;
                } else {
                    // 读到配置文件
                    MelleRelLog.d(sLogTag, "init : 读取配置文件成功");
                }


            }

            MelleRelLog.d(sLogTag, "init : 开始初始化平台模块");
            // Only this path starts platform initialisation; the platform module is expected to
            // report the outcome through the registered init callback.
            MelleRelPlatformManager.getInstance().initPlatformModule(act);

        } else {
            // mTimeOut/1000 is integer division, so the 2000 ms default prints as 2.
            MelleRelLog.d(sLogTag, (mTimeOut / 1000) + "秒钟之内调用过该接口，无法继续调用");
        }
    }


    /**
     * 是否有快速登陆功能
     *
     * @return true：有 false：无
     */
    public boolean hasFastLogin() {
        MelleRelLog.d(sLogTag, "hasFastLogin");
        return _oneSdkImplManager.hasFastLogin();
    }

    /**
     * 登陆接口
     *
     * @param loginCallBack     登录回调接口
     */
    public void login(ILoginCallBack loginCallBack) {
        MelleRelLog.d(sLogTag, "login");

        // Throttle boundary: with mLastLoginTime=10000, a call at 11999 is rejected (1999 < 2000)
        // and one at 12000 is accepted.
        if (System.currentTimeMillis() - mLastLoginTime < mTimeOut) {
            MelleRelLog.d(sLogTag, (mTimeOut / 1000) + "秒钟之内调用过登录类接口，无法继续调用");
        } else {
            mLastLoginTime = System.currentTimeMillis();
            MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_LOGIN_BEGIN, "login begin", "login begin");

            // 设置回调监听
            MelleRelLog.d(sLogTag, "login : 设置登录回调");
            // Replaces any previously registered login callback, so only the callback from the
            // latest accepted login call receives results.
            _callBackListenerManager.setLoginCallBack(loginCallBack);

            MelleRelLog.d(sLogTag, "login : 调用登录接口");
            // The platform manager is passed null rather than game data for login.
            _oneSdkImplManager.login(null);
        }
    }

    /**
     * 登陆接口模式2
     */
    public void loginMode2(ILoginCallBack loginCallBack){
        MelleRelLog.d(sLogTag, "loginMode2");

        // Uses the same timestamp as login, so login followed by loginMode2 within 2 s rejects the
        // second call.
        if (System.currentTimeMillis() - mLastLoginTime < mTimeOut) {
            MelleRelLog.d(sLogTag, (mTimeOut / 1000) + "秒钟之内调用过登录类接口，无法继续调用");
        } else{
            mLastLoginTime = System.currentTimeMillis();
            // The statistics event is logged only for accepted calls; rejected calls leave no
            // trace beyond the debug log.
            MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_LOGIN_MODE2_BEGIN, "loginMode2 begin", "loginMode2 begin");

            // 设置回调监听
            MelleRelLog.d(sLogTag, "loginMode2 : 设置登录模式2回调");
            _callBackListenerManager.setLoginCallBack(loginCallBack);

            MelleRelLog.d(sLogTag, "loginMode2 : 调用登录模式2接口");
            _oneSdkImplManager.loginMode2(null);
        }
    }

    /**
     * 快速登陆接口
     *
     * @param loginCallBack     登录回调接口
     */
    public void fastLogin(ILoginCallBack loginCallBack) {
        MelleRelLog.d(sLogTag, "fastLogin");

        // Unlike login and loginMode2, the fast-login variants log no statistics event before
        // delegating.
        if (System.currentTimeMillis() - mLastLoginTime < mTimeOut) {
            MelleRelLog.d(sLogTag, (mTimeOut / 1000) + "秒钟之内调用过登录类接口，无法继续调用");
        } else {
            mLastLoginTime = System.currentTimeMillis();

            // 设置回调监听
            MelleRelLog.d(sLogTag, "fastLogin : 设置快速登录回调");
            _callBackListenerManager.setLoginCallBack(loginCallBack);

            MelleRelLog.d(sLogTag, "fastLogin : 调用快速登录接口");
            _oneSdkImplManager.fastLogin(null);
        }
    }

    /**
     * 快速登陆接口模式2
     *
     * @param loginCallBack     登录回调接口
     */
    public void fastLoginMode2(ILoginCallBack loginCallBack) {
        MelleRelLog.d(sLogTag, "fastLoginMode2");

        if (System.currentTimeMillis() - mLastLoginTime < mTimeOut) {
            MelleRelLog.d(sLogTag, (mTimeOut / 1000) + "秒钟之内调用过登录类接口，无法继续调用");
        } else {
            mLastLoginTime = System.currentTimeMillis();

            // 设置回调监听
            MelleRelLog.d(sLogTag, "fastLoginMode2 : 设置快速登录模式2回调");
            _callBackListenerManager.setLoginCallBack(loginCallBack);

            MelleRelLog.d(sLogTag, "fastLoginMode2 : 调用快速登录模式2接口");
            _oneSdkImplManager.fastLoginMode2(null);
        }
    }

    /**
     * 获取注销类型
     */
    public int getLogoutType(){
        MelleRelLog.d(sLogTag, "getLogoutType");
        return _oneSdkImplManager.getLogoutType();
    }

    /**
     * 注销接口
     *
     * @param data 游戏数据
     */
    public void logout(GameData data) {
        MelleRelLog.d(sLogTag, "logout");

        // 设置信息
        if (data != null) {
            // Game data is stored before the throttle check, so even a rejected logout updates
            // sFrameworkGameData.
            sFrameworkGameData = data;
        }

        if (System.currentTimeMillis() - mLastLogoutTime < mTimeOut) {
            MelleRelLog.d(sLogTag, (mTimeOut / 1000) + "秒钟之内调用过该接口，无法继续调用");
        } else {
            mLastLogoutTime = System.currentTimeMillis();

            MelleRelLog.d(sLogTag, "logout : 调用注销接口");
            // Hands on the original argument, which may be null, not the stored
            // sFrameworkGameData.
            _oneSdkImplManager.logout(data);
        }

    }

    /**
     * 支付接口
     *
     * @param amount            商品金额
     * @param productId         商品ID
     * @param productName       商品名称
     * @param productDesc       商品描述
     * @param pointRate         游戏比率
     * @param pointName         游戏货币名称
     * @param orderTitle        订单名称
     * @param customData        发货信息
     * @param channelId
     * @param payCallBack       支付回调
     * @param data              游戏数据
     */
    public void pay(int amount, String productId, String productName, String productDesc, String pointRate, String pointName,
                    String orderTitle, String customData, int channelId, final IPayCallBack payCallBack, GameData data) {
        MelleRelLog.d(sLogTag, "pay");
        MelleRelLog.d(sLogTag, "pay : amount=" + amount + " ,productId=" + productId + " ,productName=" + productName + " ,productDesc=" + productDesc);
        MelleRelLog.d(sLogTag, "pay : pointRate=" + pointRate + " ,pointName=" + pointName + " ,orderTitle=" + orderTitle + " ,customData=" + customData + " ,channelId=" + channelId);

        // 设置信息
        if (data != null) {
            // As with logout, the stored game data is updated even when the pay call is throttled.
            sFrameworkGameData = data;
        }

        if (System.currentTimeMillis() - mLastPayTime < mTimeOut) {
            MelleRelLog.d(sLogTag, (mTimeOut / 1000) + "秒钟之内调用过该接口，无法继续调用");
        } else {
            mLastPayTime = System.currentTimeMillis();
            MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_OPEN_PAY, "pay begin", "pay begin");

            // 设置回调监听
            MelleRelLog.d(sLogTag, "pay : 设置支付接口回调");
            // Registering the callback after the throttle check means a rejected call leaves the
            // earlier pay callback in place.
            _callBackListenerManager.setPayCallBack(payCallBack);

            MelleRelLog.d(sLogTag, "pay : 调用支付接口");
            // Every argument is passed through unchanged; this method does no validation of amount
            // or identifiers.
            _oneSdkImplManager.pay(amount, productId, productName, productDesc, pointRate, pointName, orderTitle, customData, channelId, data);
        }
    }

    /**
     * 是否有论坛功能
     *
     * @return true：有 false：无
     */
    public boolean hasForum() {
        MelleRelLog.d(sLogTag, "hasForum");
        return _oneSdkImplManager.hasForum();
    }

    /**
     * 打开论坛接口
     *
     * @param data 游戏信息
     */
    public void openForum(GameData data) {
        MelleRelLog.d(sLogTag, "openForum");

        // 设置信息
        if (data != null) {
            sFrameworkGameData = data;
        }

        // Forum, platform centre and customer service each have their own timestamp, so opening
        // one does not block the others.
        if (System.currentTimeMillis() - mLastShowForumTime < mTimeOut) {
            MelleRelLog.d(sLogTag, (mTimeOut / 1000) + "秒钟之内调用过该接口，无法继续调用");
        } else {
            mLastShowForumTime = System.currentTimeMillis();

            MelleRelLog.d(sLogTag, "openForum : 调用论坛接口");
            _oneSdkImplManager.openForum(data);
        }
    }

    /**
     * 是否有个人中心功能
     *
     * @return true：有 false：无
     */
    public boolean hasPlatformCenter() {
        MelleRelLog.d(sLogTag, "hasPlatformCenter");
        return _oneSdkImplManager.hasPlatformCenter();
    }

    /**
     * 打开个人中心接口
     *
     * @param data 游戏信息
     */
    public void enterPlatformCenter(GameData data) {
        MelleRelLog.d(sLogTag, "enterPlatformCenter");

        // 设置信息
        if (data != null) {
            sFrameworkGameData = data;
        }

        if (System.currentTimeMillis() - mLastEnterPlatformCenterTime < mTimeOut) {
            MelleRelLog.d(sLogTag, (mTimeOut / 1000) + "秒钟之内调用过该接口，无法继续调用");
        } else {
            mLastEnterPlatformCenterTime = System.currentTimeMillis();

            MelleRelLog.d(sLogTag, "enterPlatformCenter : 调用个人中心接口");
            _oneSdkImplManager.enterPlatformCenter(data);
        }
    }

    /**
     * 是否有客服功能
     *
     * @return true：有 false：无
     */
    public boolean hasCustomerService() {
        MelleRelLog.d(sLogTag, "hasCustomerService");
        return _oneSdkImplManager.hasCustomerService();
    }

    /**
     * 进入客服接口
     *
     * @param data 游戏信息
     */
    public void enterCustomerService(GameData data) {
        MelleRelLog.d(sLogTag, "enterCustomerService");

        // 设置信息
        if (data != null) {
            sFrameworkGameData = data;
        }

        if (System.currentTimeMillis() - mLastEnterCustomerServiceTime < mTimeOut) {
            MelleRelLog.d(sLogTag, (mTimeOut / 1000) + "秒钟之内调用过该接口，无法继续调用");
        } else {
            mLastEnterCustomerServiceTime = System.currentTimeMillis();

            MelleRelLog.d(sLogTag, "enterCustomerService : 调用客服接口");
            _oneSdkImplManager.enterCustomerService(data);
        }
    }

    /**
     * 是否显示悬浮窗
     *
     * @return true：显示 false：不显示
     */
    public boolean hasFloatWindow() {
        MelleRelLog.d(sLogTag, "hasFloatWindow");
        return _oneSdkImplManager.hasFloatWindow();
    }

    /**
     * 打开悬浮窗
     *
     * @param x    悬浮窗坐标
     * @param y    悬浮窗坐标
     * @param data 游戏信息
     */
    public void openFloatWindow(int x, int y, GameData data) {
        MelleRelLog.d(sLogTag, "openFloatWindow : x=" + x + " ,y" + y);

        // 设置信息
        if (data != null) {
            sFrameworkGameData = data;
        }

        MelleRelLog.d(sLogTag, "openFloatWindow : 调用打开悬浮窗接口");
        // No throttle here, so repeated calls all reach the platform manager.
        _oneSdkImplManager.openFloatWindow(x, y, data);
    }

    /**
     * 关闭悬浮窗
     */
    public void closeFloatWindow() {
        MelleRelLog.d(sLogTag, "closeFloatWindow : 调用关闭悬浮窗接口");
        _oneSdkImplManager.closeFloatWindow();
    }

    /**
     * 进入游戏事件接口
     *
     * @param data 游戏信息
     */
    public void onEnterGame(GameData data) {
        // 设置信息
        if (data != null) {
            sFrameworkGameData = data;
        }

        MelleRelLog.d(sLogTag, "onEnterGame : 调用进入游戏事件接口");

        // The statistics event is logged before delegation with empty description fields.
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_ENTER_GAME, "", "");

        _oneSdkImplManager.onEnterGame(data);

    }

    /**
     * 创建角色事件接口
     *
     * @param data 游戏信息
     */
    public void onCreatRole(final GameData data) {
        if (data != null) {
            sFrameworkGameData = data;
        }

        MelleRelLog.d(sLogTag, "onCreatRole : 调用创建角色事件接口");

        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_CREATE_ROLE, "", "");

        // The argument is forwarded even when null; only the stored copy ignores nulls.
        _oneSdkImplManager.onCreatRole(data);
    }

    /**
     * 暂停游戏事件接口
     *
     * @param data 游戏信息
     */
    public void onPauseGame(final GameData data) {
        MelleRelLog.d(sLogTag, "onPauseGame : 调用暂停游戏事件接口");

        // Platform first, then advertising. Pause, resume, stop and start do not update
        // sFrameworkGameData.
        _oneSdkImplManager.onPauseGame(data);
        sOneSdkAdManager.onPauseAd();
    }

    /**
     * 回到游戏事件接口
     *
     * @param data 游戏信息
     */
    public void onResumeGame(final GameData data) {
        MelleRelLog.d(sLogTag, "onResumeGame : 调用回到事件接口");

        _oneSdkImplManager.onResumeGame(data);
        sOneSdkAdManager.onResumeAd();
    }

    /**
     * 停止游戏事件接口
     *
     * @param data 游戏信息
     */
    public void onStopGame(final GameData data) {
        MelleRelLog.d(sLogTag, "onStopGame : 调用停止游戏事件接口");

        _oneSdkImplManager.onStopGame(data);
        sOneSdkAdManager.onStopAd();
    }

    /**
     * 开始游戏事件接口
     *
     * @param data 游戏信息
     */
    public void onStartGame(final GameData data) {
        MelleRelLog.d(sLogTag, "onStartGame : 调用开始游戏事件接口");

        _oneSdkImplManager.onStartGame(data);
        sOneSdkAdManager.onStartAd();
    }

    /**
     * 重启游戏事件接口
     *
     */
    public void onRestartGame() {
        MelleRelLog.d(sLogTag, "onRestartGame : 调用开始游戏事件接口");
        // Unlike onStartGame, the ad manager is not notified on restart.
        _oneSdkImplManager.onRestartGame();
    }

    /**
     * 角色升级事件接口
     *
     * @param data 游戏信息
     */
    public void onLevelUp(GameData data) {
        if (data != null) {
            sFrameworkGameData = data;
        }

        MelleRelLog.d(sLogTag, "onLevelUp : 调用角色升级事件接口");

        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_LEVEL_UP, "", "");

        // The statistics event is logged on every call; there is no throttle on level-up events.
        _oneSdkImplManager.onLevelUp(data);
    }

    /**
     * 退出游戏事件接口
     *
     * @param data 游戏信息
     */
    public void onExitGame(GameData data) {
        if (data != null) {
            sFrameworkGameData = data;
        }

        MelleRelLog.d(sLogTag, "onExitGame : 调用退出游戏事件接口");

        // Logs no statistics event, unlike onEnterGame and onLevelUp.
        _oneSdkImplManager.onExitGame(data);

    }

    /**
     * 游戏初始化结束接口
     */
    public void onGameInitEnd() {
        MelleRelLog.d(sLogTag, "onGameInitEnd");

        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_GAME_INIT_END, "", "");

        _oneSdkImplManager.onGameInitEnd();
    }

    /**
     * 开始调用游戏获取配置文件接口
     */
    public void onGameCheckVersionBegin() {
        MelleRelLog.d(sLogTag, "onGameCheckVersionBegin");

        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_GAME_CHECK_VERSION_BEGIN, "", "");

        _oneSdkImplManager.onGameCheckVersionBegin();
    }

    /**
     * 游戏获取配置文件结束接口
     */
    public void onGameCheckVersionEnd(boolean isSuccess) {
        MelleRelLog.d(sLogTag, "onGameCheckVersionEnd");

        // The success flag only chooses between two statistics event constants; it is forwarded
        // unchanged to the platform manager.
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, isSuccess ? MelleRelPublicVariables.STAT_EVENT_GAME_CHECK_VERSION_END_SUCCESS : MelleRelPublicVariables.STAT_EVENT_GAME_CHECK_VERSION_END_FAILED, "", "");

        _oneSdkImplManager.onGameCheckVersionEnd(isSuccess);
    }

    /**
     * 打开登录、注册视图接口
     */
    public void onEnterLoginView() {
        MelleRelLog.d(sLogTag, "onEnterLoginView");

        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_OPEN_LOGIN, "", "");

        _oneSdkImplManager.onEnterLoginView();
    }

    /**
     * 打开游戏主页面接口
     */
    public void onOpenMainPage(GameData data) {
        if (data != null) {
            sFrameworkGameData = data;
        }

        MelleRelLog.d(sLogTag, "onOpenMainPage");

        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_OPEN_MAINVIEW, "", "");

        // Game data is recorded first, then the open-main-view event, then delegation.
        _oneSdkImplManager.onOpenMainPage(data);
    }

    /**
     * onActiviyResult事件接口
     *
     * @param requestCode 请求参数
     * @param resultCode  返回参数
     * @param intent      intent
     * @param data        游戏信息
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent, final GameData data) {
        MelleRelLog.e(sLogTag, "onActivityResult : 调用onActivityResult事件接口");
        // The four lifecycle pass-throughs below log at error level and delegate without extra
        // checks.
        _oneSdkImplManager.onActivityResult(requestCode, resultCode, intent, data);
    }

    /**
     * onSaveInstanceState事件接口
     *
     * @param outState    游戏存档变量
     */
    public void onSaveInstanceState(final Bundle outState) {
        MelleRelLog.e(sLogTag, "onSaveInstanceState : 调用onSaveInstanceState事件接口");
        _oneSdkImplManager.onSaveInstanceState(outState);
    }

    /**
     * onConfigurationChanged事件切入类
     *
     * @param newConfig 横竖屏判断
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        MelleRelLog.e(sLogTag, "onConfigurationChanged : 调用onConfigurationChanged事件接口");
        _oneSdkImplManager.onConfigurationChanged(newConfig);
    }

    /**
     * onNewIntent回调
     *
     * @param intent 事件标示
     */
    public void onNewIntent(Intent intent) {
        MelleRelLog.e(sLogTag, "onNewIntent: 调用onNewIntent事件接口");
        _oneSdkImplManager.onNewIntent(intent);
    }

    /**
     * 游戏事件接口
     *
     * @param eventName 事件名称
     * @param data      游戏信息
     */
    public void onGameEvent(String eventName, GameData data) {
        MelleRelLog.d(sLogTag, "onGameEvent");
        MelleRelLog.d(sLogTag, "onGameEvent: eventName=" + eventName);

        // eventName为null
        if (eventName == null) {
            // The null test must stay first because the later branches call equals on eventName; a
            // null name is only logged.
            MelleRelLog.d(sLogTag, "onActivityResult : eventName==null");
        }
        // 进入游戏事件
        else if (eventName.equals("enterGame")) {
            // Names are matched case-sensitively; "EnterGame" would fall through to the final
            // else.
            onEnterGame(data);
        }
        // 创建角色
        else if (eventName.equals("createRole")) {
            onCreatRole(data);
        }
        // 暂停游戏
        else if (eventName.equals("pauseGame")) {
            onPauseGame(data);
        }
        // 退出游戏
        else if (eventName.equals("exitGame")) {
            onExitGame(data);
        }
        // 回到游戏事件
        else if (eventName.equals("resumeGame")) {
            onResumeGame(data);
        }
        // 角色升级事件
        else if (eventName.equals("levelUp")) {
            onLevelUp(data);
        }
        // 开始游戏事件
        else if (eventName.equals("startGame")) {
            onStartGame(data);
        }
        // 停止游戏事件
        else if (eventName.equals("stopGame")) {
            onStopGame(data);
        }
        // 其它情况
        else {
            // Unknown names are only logged; no callback reports the miss.
            MelleRelLog.d(sLogTag, "onGameEvent : eventName 找不到对应的值");
        }
    }


    /**
     * 退出游戏接口
     *
     * @param exitCallBack
     * @param data         游戏信息
     */
    public void exit(IExitCallBack exitCallBack, final GameData data) {
        MelleRelLog.d(sLogTag, "exit");

        // 设置信息
        if (data != null) {
            sFrameworkGameData = data;
        }

        // 设置回调监听
        MelleRelLog.d(sLogTag, "exit : 设置退出游戏回调");
        // exit is not throttled, and each call replaces the exit callback.
        _callBackListenerManager.setExitCallBack(exitCallBack);

        MelleRelLog.d(sLogTag, "exit : 调用退出游戏接口");
        _oneSdkImplManager.exit(data);
    }


    /**
     * onDestroy接口
     */
    public void onDestroy() {
        MelleRelLog.d(sLogTag, "onDestroy : 调用onDestroy接口");
        _oneSdkImplManager.onDestroy();
    }


    /**
     * 当前帐号是否游客接口
     */
    public Boolean isGuest() {
        MelleRelLog.d(sLogTag, "isGuest : 调用当前帐号是否游客接口");
        // Returns the boxed value from the platform manager as-is.
        return _oneSdkImplManager.isGuest();
    }

    /**
     * 游客升级接口
     * @param upGradeGuestCallBack
     */
    public void upGradeGuest(IUpGradeGuestCallBack upGradeGuestCallBack) {
        MelleRelLog.d(sLogTag, "upGradeGuest : 设置游客帐号升级回调");
        // The callback is registered before delegation so that a synchronous result from the
        // platform manager can still find it.
        _callBackListenerManager.setUpGradeGuestCallBack(upGradeGuestCallBack);

        MelleRelLog.d(sLogTag, "upGradeGuest : 调用游客帐号升级接口");
        _oneSdkImplManager.upGradeGuest();
    }


    /**
     * 获取设备号接口
     *
     * @return 设备号
     */
    public String getDeviceUUID() {
        MelleRelLog.d(sLogTag, "getDeviceUUID : 调用获取设备号接口");

        // Depends on act_ being set by an earlier setActivity, init, adInit, statisticsInit or
        // showLogo call.
        return DeviceUtil.getDeviceID(act_);
    }


    /**
     * Log是否打开接口
     *
     * @param isOpenLog log打印开关
     */
    public void isOpenLog(boolean isOpenLog) {
        MelleRelLog.d(sLogTag, "isOpenLog =" + isOpenLog);


        // 调用log设置接口
        MelleRelLog.setOpenLog(isOpenLog);
        MelleRelLog.d(sLogTag, "isOpenLog : 接口调用结束 openLog=" + isOpenLog);
    }

    /**
     * 数据统计log是否输出
     *
     * @param isOpenStatLog 数据log输出开关
     */
    public void isOpenStatLog(boolean isOpenStatLog) {
        MelleRelLog.d(sLogTag, "isOpenStatLog =" + isOpenStatLog);
        // 调用log设置接口
        MelleRelStatLog.setopenStatLog(isOpenStatLog);
        MelleRelLog.d(sLogTag, "isOpenStatLog : 接口调用结束 openStatLog=" + isOpenStatLog);
    }

    /**
     * FlyCode开关设置
     *
     * @param isOpenFlyCode FlyCode开关
     */
    public void setOpenFlyCode(boolean isOpenFlyCode) {
        MelleRelLog.d(sLogTag, "setOpenFlyCode =" + isOpenFlyCode);

        // 调用FlyCode设置接口
        FlyCodeUtil.setOpenFlycode(isOpenFlyCode);
        MelleRelLog.d(sLogTag, "setOpenFlyCode : 接口调用结束 openFlyCode=" + isOpenFlyCode);
    }

    /**
     * 获取配置参数接口
     *
     * @param key         键
     * @param defaultData 默认值
     * @return
     */
    public String getPlatformConfig(String key, String defaultData) {
        MelleRelLog.d(sLogTag, "getPlatformConfig : 调用读取配置文件参数接口");
        MelleRelLog.d(sLogTag, "getPlatformConfig : key=" + key + " ,defaultValue" + defaultData);

        // Reads from the shared PlatformConfig; the default is whatever that class returns when
        // the key is absent.
        return _platformConfig.getData(key, defaultData);
    }

    /**
     * 闪屏接口
     *
     * @param act               游戏主activity
     * @param imageName         闪屏图片名称
     * @param showLogoCallBack  闪屏回调接口
     */
    public void showLogo(final Activity act, final String imageName, final IShowLogoCallBack showLogoCallBack) {
        // Also updates the context and the platform manager's activity, so calling showLogo first
        // is enough to make act_ non-null.
        setActivity(act);

        // All view and toast work runs on the UI thread; the method itself returns right after
        // posting.
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MelleRelLog.d(sLogTag, "showLogo : 设置闪屏接口");

                // 设置闪屏回调接口
                _callBackListenerManager.setShowLogoCallBack(showLogoCallBack);

                MelleRelLog.d(sLogTag, "showLogo : 开始设置闪屏，以及闪屏图片");
                // The splash is a Toast whose full-size blank view receives the logo as its
                // background.
                Toast toast = new Toast(act.getApplicationContext());
                View view = new View(act.getApplicationContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                view.setLayoutParams(layoutParams);

                toast.setView(view);
                // Anchored to the top and stretched horizontally; the layout params above request
                // full width and height for the view.
                toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                toast.setDuration(2000);

                // Loaded before the reflection step. A null result selects the no-logo branch
                // further down.
                Drawable logoDrawable = FileUtil.getDrawableFromAsset(act.getApplicationContext(), imageName);


                MelleRelLog.d(MelleRelManager.sLogTag, "showLogo : 设置闪屏结束");

                // 通过反射修改Toast内部窗口参数的flags
                try {
                    // The toast's internal TN object holds the WindowManager.LayoutParams that are
                    // used when the toast window is added.
                    Field tnField = toast.getClass().getDeclaredField("mTN");
                    tnField.setAccessible(true);

                    Toast.class.getDeclaredClasses();
                    Class<?> tnClass = Class.forName("android.widget.Toast$TN");
                    Field paramsField = tnClass.getDeclaredField("mParams");
                    paramsField.setAccessible(true);

                    // Reads the params object from this toast's TN instance.
                    WindowManager.LayoutParams toastWindowParams = (WindowManager.LayoutParams) paramsField.get(tnField.get(toast));
                    // Overwrites all existing flags with FLAG_LAYOUT_IN_SCREEN alone, rather than
                    // adding it to them.
                    toastWindowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                    MelleRelLog.e("test", "showLogo Success");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }


                // 图片存在，因为需要处理闪屏结束的事件，所以需要开启新的线程处理
                if (logoDrawable != null) {
                    MelleRelLog.d(MelleRelManager.sLogTag, "showLogo : 闪屏图片存在，开始启动闪屏");

                    // setBackgroundDrawable is the pre-API-16 form of setBackground.
                    toast.getView().setBackgroundDrawable(logoDrawable);
                    toast.show();

                    MelleRelLog.d(sLogTag, "showLogo : 开启新线程，处理闪屏结束事件");
                    // A background thread waits so the UI thread is not blocked during the splash.
                    new Thread() {

                        @Override
                        public void run() {
                            try {
                                // The callback fires after a fixed 2000 ms sleep regardless of how
                                // long the toast actually stays visible.
                                sleep(2000);
                                // The result is posted back to the UI thread so the callback runs
                                // there, as in the no-logo branch.
                                act.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        MelleRelLog.d(MelleRelManager.sLogTag, "showLogo : 闪屏结束");
                                        _callBackListenerManager.callShowLogoResult(LanguageManager.get().SHOW_LOGO_END_WITH_LOGO, ErrorCode.SUCCESS);
                                    }
                                });
                            } catch (InterruptedException e) {
                                // If the sleep is interrupted, no show-logo result is ever
                                // delivered.
                                MelleRelLog.d(sLogTag, "showLogo : 新线程中处理出错");
                                e.printStackTrace();
                            }
                        }
                    }.start();

                    MelleRelLog.d(MelleRelManager.sLogTag, "showLogo : 新线程已经开启成功");

                }
                // 没有闪屏图片，直接结束回调
                else {
                    MelleRelLog.d(MelleRelManager.sLogTag, "showLogo : 闪屏图片不存在，闪屏结束");

                    // Without a logo the callback fires at once on the UI thread with a different
                    // message but the same SUCCESS code.
                    _callBackListenerManager.callShowLogoResult(LanguageManager.get().SHOW_LOGO_END_WITHOUT_LOGO, ErrorCode.SUCCESS);

                }

            }
        });
    }

    /**
     * 闪屏接口，使用框架默认的闪屏图片
     *
     * @param act               游戏主activity
     * @param showLogoCallBack  闪屏回调接口
     */
    public void showLogo(final Activity act, final IShowLogoCallBack showLogoCallBack) {
        // Delegates with the framework's default asset name; missing assets take the no-logo
        // branch.
        showLogo(act, MelleRelPublicVariables.LOGO_IMAGE_NAME, showLogoCallBack);
    }

    /**
     * 其它接口
     *
     * @param functionName         接口名称
     * @param functionParam        接口参数
     * @param otherFunctionCallBack 其他接口回调接口
     */
    public void callOtherFunction(final String functionName, final String functionParam, IOtherFunctionCallBack otherFunctionCallBack) {
        MelleRelLog.d(sLogTag, "callOtherFunction : functionName=" + functionName + " ,functionParam=" + functionParam);

        // 设置回调接口监听
        MelleRelLog.d(sLogTag, "callOtherFunction : 设置other接口回调");
        // Only one other-function callback is held at a time; a later call replaces it.
        _callBackListenerManager.setOtherFunctionCallBack(otherFunctionCallBack);

        MelleRelLog.d(sLogTag, "callOtherFunction : 调用other接口");
        _oneSdkImplManager.callOtherFunction(functionName, functionParam);
    }


    /**
     * 获取channelid接口
     *
     * @return channelid
     */
    public String getChannelId() {
        MelleRelLog.d(sLogTag, "getChannelId : 判断channelid是否为空，空则获取channelid");
        if (TextUtils.isEmpty(mChannelId)) {
            // Requires mContext to be set by attachBaseContext, setContext or setActivity; it is
            // null otherwise.
            PackageManager packageManager = mContext.getPackageManager();

            ApplicationInfo info = null;
            try {
                info = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                // The value is converted with string concatenation, so a numeric meta-data entry
                // such as 1001 becomes "1001".
                if (info != null && info.metaData != null && info.metaData.containsKey("spsdk_channelid")) {
                    mChannelId = "" + info.metaData.get("spsdk_channelid");
                }

                // Logged even when the key is absent, in which case mChannelId stays empty and the
                // lookup repeats next call.
                MelleRelLog.d(sLogTag, "getChannelId : channelid获取成功");
            } catch (PackageManager.NameNotFoundException e) {
                MelleRelLog.d(sLogTag, "getChannelId : manifest 里面没有channelid这个值");
                e.printStackTrace();
            } catch (Exception e) {
                MelleRelLog.d(sLogTag, "getChannelId : 获取channelid出错");
                e.printStackTrace();
            }
        }

        MelleRelLog.d(sLogTag, "getChannelId : " + mChannelId);

        return mChannelId;
    }


    /**
     * 获取设备信息接口
     *
     * @return 设备信息
     */
    public String getDeviceData() {
        MelleRelLog.d(sLogTag, "getDeviceData : deviceData");

        // deviceInfo为空，转json
        if (TextUtils.isEmpty(mDeviceInfo)) {
            try {
                // The JSON is built once and cached as a string. Later changes in network or
                // operator are not reflected until the process restarts.
                JSONObject dataObj = new JSONObject();

                // 装载设备号
                dataObj.put("device_id", getDeviceUUID());

                // 装载sdk版本号
                dataObj.put("sdk_version", MelleRelPublicVariables.ONESDK_VERSION);

                // 装载版本号
                // 登录版本号
                String loginVersion = SdkVersion.getInstance().getData("third_version_login_version", "");
                MelleRelLog.d(sLogTag, "getDeviceData : thirdLoginVersion=" + loginVersion);

                // 支付版本号
                String payVersion = SdkVersion.getInstance().getData("third_version_pay_version", "");
                MelleRelLog.d(sLogTag, "getDeviceData : thirdPayVersion=" + payVersion);

                // 插件登录版本号
                String loginPluginVersion = SdkVersion.getInstance().getData("plugin_version_login_version", "");
                MelleRelLog.d(sLogTag, "getDeviceData : pluginLoginVersion" + loginPluginVersion);

                // 插件支付版本号
                String payPluginVersion = SdkVersion.getInstance().getData("plugin_version_pay_version", "");
                MelleRelLog.d(sLogTag, "getDeviceData : pluginPayVersion" + payPluginVersion);

                // 框架登录版本号
                String loginFrameVersion = SdkVersion.getInstance().getData("frame_version_login_version", "");
                MelleRelLog.d(sLogTag, "getDeviceData : frameLoginVersion" + loginFrameVersion);

                // 框架支付版本号
                String payFrameVersion = SdkVersion.getInstance().getData("frame_version_pay_version", "");
                MelleRelLog.d(sLogTag, "getDeviceData : framePayVersion" + payFrameVersion);


                dataObj.put("login_version", loginVersion);
                dataObj.put("pay_version", payVersion);
                // Login and pay versions are joined with "|", e.g. "1.0" and "2.0" would give
                // "1.0|2.0" if spliceString simply concatenates them with the separator.
                dataObj.put("plugin_version", StringUtil.spliceString(loginPluginVersion, payPluginVersion, "|"));
                dataObj.put("framework_version", StringUtil.spliceString(loginFrameVersion, payFrameVersion, "|"));

                // 装载手机号
                dataObj.put("mobile", DeviceUtil.getPhoneNumber(act_));

                // 装载os
                dataObj.put("os", "android");

                // 装载os版本号
                dataObj.put("osversion", Build.VERSION.RELEASE);

                // 装载系统分辨率
                dataObj.put("screen_resolution", DeviceUtil.getDisplayMetrics(act_));

                // 装载网络情况
                dataObj.put("network", DeviceUtil.getNetWork(act_));

                // 装载网络运营商名称
                dataObj.put("network_operators", DeviceUtil.getProvidersName(act_));

                // 装载手机型号
                dataObj.put("phone_model", DeviceUtil.getMODEL());

                // Assigned only after every put succeeds. On any exception mDeviceInfo stays empty
                // and the next call rebuilds from scratch.
                mDeviceInfo = dataObj.toString();

                MelleRelLog.d(sLogTag, "getDeviceData : 获取deviceData成功");

            } catch (JSONException e) {
                MelleRelLog.d(sLogTag, "getDeviceData : 获取deviceData出JSONException错");
                e.printStackTrace();
            } catch (Exception e) {
                MelleRelLog.d(sLogTag, "getDeviceData : 获取deviceData出Exception错");
                e.printStackTrace();
            }
        }

        return mDeviceInfo;
    }

    /**
     * Reads the "sp_version" manifest meta-data and logs it next to the compiled framework
     * version. Any lookup failure just leaves manifestVersion empty.
     */
    private void printSDKVersion(final Activity act) {
        String manifestVersion = "";

        MelleRelLog.d(sLogTag, "printSDKVersion : ");
        PackageManager packageManager = act.getApplicationContext().getPackageManager();

        ApplicationInfo info = null;
        try {
            info = packageManager.getApplicationInfo(act.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null && info.metaData.containsKey("sp_version")) {
                manifestVersion = "" + info.metaData.get("sp_version");
            }
            // Logged as a success even when the key is missing, because a missing key throws
            // nothing.
            MelleRelLog.d(sLogTag, "printSDKVersion : sp_version获取成功");
        } catch (PackageManager.NameNotFoundException e) {
            MelleRelLog.e(sLogTag, "printSDKVersion : manifest 里面没有sp_version这个值");
        } catch (Exception e) {
            MelleRelLog.e(sLogTag, "printSDKVersion : 获取sp_version出错");
        }

        // With no meta-data entry the logged line ends in "manifestVersion=" followed by nothing.
        String finalVersion = "MelleRelPublicVariables.ONESDK_VERSION=" + MelleRelPublicVariables.ONESDK_VERSION + ", ";

        finalVersion += "manifestVersion=" + manifestVersion;

        MelleRelLog.e("MelleRelVersion", "printSDKVersion : " + finalVersion);
    }

    /**
     * 是否控制广告模块log输出
     *
     * @param openAdModuleLog true：输出 false：不输出
     */
    public void isOpenAdModuleLog(boolean openAdModuleLog) {
        MelleRelLog.d(sLogTag, "isOpenAdModuleLog openAdModuleLog=" + openAdModuleLog);
        // Fetches the singleton directly rather than using the cached sOneSdkAdManager; both refer
        // to the same getInstance result once getInstance has run.
        MelleRelAdManager.getInstance().isOpenAdModuleLog(openAdModuleLog);
        MelleRelLog.d(sLogTag, "isOpenAdModuleLog end");
    }

    /**
     * 广告初始化接口
     *
     * @param act
     */
    public void adInit(Activity act, int urlType) {
        MelleRelLog.d(sLogTag, "adInit");

        MelleRelLog.d(sLogTag, "adInit : 设置全局activity");
        setActivity(act);

        MelleRelLog.d(sLogTag, "adInit : 设置adInit回调");
        // The first caller among init, adInit and statisticsInit fixes the server type; later
        // calls here only toast on a mismatch.
        setSPUrlType(mContext, urlType);

        // Called on every adInit, unlike init, which calls it only inside its throttled branch.
        MelleRelStatLog.init(act.getApplicationContext(), MelleRelPublicVariables.IS_FOREIGN);

        // 只有初始化一次
        if (!hasOneSdkInit) {
            // 读取配置文件
            MelleRelLog.d(sLogTag, "adInit : 开始读取初始化配置");
            // Passes the activity itself where init passes the application context.
            hasOneSdkInit = MelleRelInitModule.init(act);

            if (!hasOneSdkInit) {
                // 未读到配置文件
                MelleRelLog.d(sLogTag, "adInit : 读取初始化配置失败");

                // 回调初始化失败
                _callBackListenerManager.callAdInitResult(LanguageManager.get().READ_SPSDK_CONFIG_FAILED,ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED);

                return;
            } else {
                // 读到配置文件
                MelleRelLog.d(sLogTag, "adInit : 读取初始化配置成功");
            }
        }

        MelleRelLog.d(sLogTag, "adInit : 开始初始化广告sdk");
        // Reached when the configuration was already read or has just been read successfully.
        sOneSdkAdManager.initAdModule(act);
    }

    /**
     * 广告打点接口
     *
     * @param eventId
     */
    public void adEvent(String eventId, Map<String, String> eventInfo) {
        MelleRelLog.d(sLogTag, "adEvent : 调用广告eventId接口");
        // Forwarded without the activity or any throttle.
        sOneSdkAdManager.adEvent(eventId, eventInfo);
    }

    /**
     * 是否控制数据统计模块log输出
     *
     * @param openStatModuleLog true：输出 false：不输出
     */
    public void isOpenStatModuleLog(boolean openStatModuleLog) {
        MelleRelLog.d(sLogTag, "isOpenStatModuleLog openStatModuleLog=" + openStatModuleLog);
        MelleRelStatisticsManager.getInstance().isOpenStatModuleLog(openStatModuleLog);
        MelleRelLog.d(sLogTag, "isOpenStatModuleLog end");
    }

    /**
     * 数据统计初始化接口
     *
     * @param act act
     */
    public void statisticsInit(Activity act, int urlType, IStatisticsInitCallBack statisticsInitCallBack) {
        MelleRelLog.d(sLogTag, "statisticsInit");

        MelleRelLog.d(sLogTag, "statisticsInit : 设置全局activity");
        setActivity(act);

        // 设置请求地址标识
        setSPUrlType(mContext, urlType);

        // Registered before the configuration read so that the failure branch below can report to
        // this callback.
        _callBackListenerManager.setStatisticsInitCallBack(statisticsInitCallBack);

        // 只有初始化一次
        if (!hasOneSdkInit) {
            // 读取配置文件
            MelleRelLog.d(sLogTag, "statisticsInit : 设置statisticsInit回调");
            hasOneSdkInit = MelleRelInitModule.init(act);

            if (!hasOneSdkInit) {
                // 未读到配置文件
                MelleRelLog.d(sLogTag, "statisticsInit : 读取初始化配置失败");

                // 回调初始化失败
                _callBackListenerManager.callStatisticsInitResult(LanguageManager.get().READ_SPSDK_CONFIG_FAILED, ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED);

                return;
            } else {
                // 读到配置文件
                MelleRelLog.d(sLogTag, "statisticsInit : 读取初始化配置成功");
            }
        }

        MelleRelLog.d(sLogTag, "statisticsInit : 开始初始化数据统计sdk");
        // Starts statistics initialisation with the activity just stored by setActivity.
        sOneSdkStatisticsManager.initStatisticsModule(act);
    }

    /**
     * 数据统计收集数据接口
     * 游戏打开恢复时调用
     *
     */
    public void statisticsOnResume() {
        MelleRelLog.d(sLogTag, "statisticsOnResume : 调用数据统计的游戏打开恢复接口");
        // Passes act_, so the statistics module sees whatever activity was last set, or null if
        // none was.
        sOneSdkStatisticsManager.statisticsOnResume(act_);
    }

    /**
     * 数据统计收集数据接口
     * 用于处理 游戏暂停/最小化等非退出状态
     *
     */
    public void statisticsOnPause() {
        MelleRelLog.d(sLogTag, "statisticsOnPause : 调用数据统计的游戏暂停最小化接口");
        sOneSdkStatisticsManager.statisticsOnPause(act_);
    }

    /**
     * 数据统计，设置用户信息接口
     *
     * @param userInfo 用户信息
     */

    public void statisticsSetAccountInfo(Map<String, String> userInfo) {
        MelleRelLog.d(sLogTag, "statisticsSetAccountInfo : 调用数据统计的设置用户信息接口");
        sOneSdkStatisticsManager.statisticsSetAccountInfo(userInfo);
    }

    /**
     * 数据统计收集数据接口
     *
     * @param event 事件名称
     */

    public void statisticsOnCustomEvent(String event, Map<String, String> eventMap) {
        MelleRelLog.d(sLogTag, "statisticsOnCustomEvent : 调用数据统计的自定义事件接   eventid=" + event);
        // The event map is forwarded unchanged together with act_.
        sOneSdkStatisticsManager.statisticsOnCustomEvent(act_, event, eventMap);
    }

    /**
     * 数据统计收集数据接口(错误信息收集接口)
     *
     * @param event 事件名称
     */

    public void statisticsError(String event, Map<String, String> eventMap) {
        MelleRelLog.d(sLogTag, "statisticsError : 调用数据统计的错误事件接口 eventid=" + event);
        sOneSdkStatisticsManager.statisticsError(act_, event, eventMap);
    }



    /**
     * 通过接口形式设置当前activity
     *
     * @param act 当前Activity
     */
    public void setActivity(Activity act) {
        // Entry point shared by init, adInit, statisticsInit and showLogo; a null activity would
        // fail at getApplicationContext below.
        MelleRelLog.d(sLogTag, "setActivity : 设置当前的activity");

        // 获取全局activity
        act_ = act;

        // 设置当前的context
        MelleRelLog.d(sLogTag, "setActivity : 调用setContext设置当前的context");
        // Stores the application context, not the activity, so mContext stays valid past this
        // activity's lifetime.
        setContext(act.getApplicationContext());

        // 设置各渠道的act
        MelleRelLog.d(sLogTag, "setActivity : 调用platform模块的设置当前的activity接口");
        // Keeps the platform module's activity in step with act_.
        _oneSdkImplManager.setActivity(act);
    }

    /**
     * 获取当前activity
     *
     * @return 当前Activity
     */
    public Activity getActivity() {
        MelleRelLog.d(sLogTag, "getActivity : 获取当前的activity");

        return act_;
    }

    /**
     * 通过接口形式设置当前的context
     *
     * @param context 当前Context
     */
    public void setContext(Context context) {
        // Overwritten each time setActivity runs, so the last activity's application context wins.
        MelleRelLog.d(sLogTag, "setContext : 设置当前的context");

        // 获取全局Context
        mContext = context;
    }

    /**
     * 获取当前context
     *
     * @return 当前Context
     */
    public Context getContext() {
        MelleRelLog.d(sLogTag, "getContext : 获取当前的context");

        return mContext;
    }

    /**
     * 设置数据接口数据类型
     *
     * @param context 主activity context
     * @param type  请求数据格式类型
     */
    public static synchronized void setSPUrlType(Context context, int type) {
        /**
         * IS_SP_URL_TYPE_SETTED控制只可进行一次赋值，
         * 以第一次设置的值为准，之后传入不同的值时用 Toast 做提示
         */
        if (!MelleRelPublicVariables.IS_SP_URL_TYPE_SETTED) {
            // SP_URL_TYPE must be assigned before setSpUrl, which reads it to choose region and
            // timeout.
            MelleRelPublicVariables.SP_URL_TYPE = type;

            setSpUrl();

            // Set last, so a later call sees the flag only after the region fields are ready. The
            // method is synchronized, so two first calls cannot both take this branch.
            MelleRelPublicVariables.IS_SP_URL_TYPE_SETTED = true;
        } else {
            // 和第一次设置的值不相同时才给个提示
            if (MelleRelPublicVariables.SP_URL_TYPE != type) {
                // A repeated call with the same type is silent; only a different type shows the
                // localized toast, and the first value stays in force.
                Toast.makeText(context,
                        LanguageManager.get().URL_TYPE_DIFF,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 设置服务器类型
     */
    public static void setSpUrl(){
        // China and test select non-foreign settings with their own timeouts. The three foreign
        // types share one timeout. A type matching none of the constants leaves IS_FOREIGN and
        // httpTimeOut unchanged.
        if(MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_CHINA) {
            // CN
            MelleRelPublicVariables.IS_FOREIGN = false;
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_CHINA;
        } else if(MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN) {
            // EN
            MelleRelPublicVariables.IS_FOREIGN = true;
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_FOREIGN;
        } else if(MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_TW) {
            // TW
            MelleRelPublicVariables.IS_FOREIGN = true;
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_FOREIGN;
        } else if(MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_UK) {
            // UK
            MelleRelPublicVariables.IS_FOREIGN = true;
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_FOREIGN;
        } else if(MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_TEST) {
            // TEST
            MelleRelPublicVariables.IS_FOREIGN = false;
            // The test server is treated as non-foreign, so statistics initialised after this use
            // the domestic setting.
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_TEST;
        }
    }
}
