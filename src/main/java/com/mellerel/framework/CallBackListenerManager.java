/*
 * Each setter replaces one of nine held callbacks, and each call method first writes a debug line
 * with the code and message, then forwards to the matching callback if one is set. The
 * platform-init callback gets both init and version-check results, and the pay callback gets both
 * pay results and order-id notices. Results are forwarded as given: the manager stores none, so a
 * callback set later never sees an earlier result.
 */
package com.mellerel.framework;

import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IOtherFunctionCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.callbacklistener.IShowLogoCallBack;
import com.mellerel.framework.callbacklistener.IStatisticsInitCallBack;
import com.mellerel.framework.callbacklistener.IUpGradeGuestCallBack;
import com.mellerel.framework.util.MelleRelLog;

/**
 * Keeps the game's callbacks (one of each kind, the latest set wins) and hands the results of the
 * platform, ad and statistics modules to them. A result whose callback was never set is only
 * logged.
 */
public class CallBackListenerManager {
    /**
     * Tag of every debug line written here.
     */
    private static String sLogTag = CallBackListenerManager.class.getSimpleName();
    /**
     * Built on the first getInstance call; later calls return the same manager, so every module
     * shares the callbacks set on it.
     */
    private static CallBackListenerManager _instance = null;

    /**
     * Receives both init results and version-check results.
     */
    private IPlatformInitCallBack mPlatformInitCallBack = null; // 初始化回调
    private ILogoutCallBack mLogoutCallBack = null; // 注销回调
    private ILoginCallBack mLoginCallBack = null; // 登录回调
    /**
     * Receives both pay results and order-id notices.
     */
    private IPayCallBack mPayCallBack = null; // 支付回调
    private IExitCallBack mExitCallBack = null; // 退出回调
    private IShowLogoCallBack mShowLogoCallBack = null; // 闪屏回调
    private IOtherFunctionCallBack mOtherFunctionCallBack = null; // 其它接口回调
    private IStatisticsInitCallBack mStatisticsInitCallBack = null; // 数据统计初始化回调
    private IUpGradeGuestCallBack mUpGradeGuestCallBack = null; // 游客升级回调

    public static CallBackListenerManager getInstance() {
        if (_instance == null) {
            _instance = new CallBackListenerManager();
        }
        return _instance;
    }

    /**
     * Passing null clears the callback, after which its results are only logged.
     */
    public void setPlatformInitCallBack(IPlatformInitCallBack callBack) {
        mPlatformInitCallBack = callBack;
    }

    public void setLogoutCallBack(ILogoutCallBack callBack) {
        mLogoutCallBack = callBack;
    }

    public void setLoginCallBack(ILoginCallBack callBack) {
        mLoginCallBack = callBack;
    }

    public void setPayCallBack(IPayCallBack callBack) {
        mPayCallBack = callBack;
    }

    public void setExitCallBack(IExitCallBack callBack) {
        mExitCallBack = callBack;
    }

    public void setShowLogoCallBack(IShowLogoCallBack callBack) {
        mShowLogoCallBack = callBack;
    }

    public void setOtherFunctionCallBack(IOtherFunctionCallBack callBack) {
        mOtherFunctionCallBack = callBack;
    }

    public void setStatisticsInitCallBack(IStatisticsInitCallBack callBack) {
        mStatisticsInitCallBack = callBack;
    }

    public void setUpGradeGuestCallBack(IUpGradeGuestCallBack callBack) {
        mUpGradeGuestCallBack = callBack;
    }

    /**
     * The argument order flips: callPlatformInitResult("ok", 0) calls OnInitedCallback(0, "ok").
     */
    public void callPlatformInitResult(String msg, int code) {
        MelleRelLog.d(sLogTag, "callPlatformInitResult : code=" + code + " ,msg=" + msg);
        if (mPlatformInitCallBack != null) {
            mPlatformInitCallBack.OnInitedCallback(code, msg);
        }
    }

    /**
     * updateType is logged and passed on as the third argument, after code and message.
     */
    public void callCheckVersionResult(String msg, int code, int updateType) {
        MelleRelLog.d(sLogTag, "callCheckVersionResult : code=" + code + " ,updateType=" + updateType + " ,msg=" + msg);
        if (mPlatformInitCallBack != null) {
            mPlatformInitCallBack.OnCheckVersionCallback(code, msg, updateType);
        }
    }

    /**
     * With no login callback set the result is only logged, so a login that finishes before
     * setLoginCallBack is lost.
     */
    public void callLoginResult(String result, int code) {
        MelleRelLog.d(sLogTag, "callLoginResult : code=" + code + " ,result=" + result);
        if (mLoginCallBack != null) {
            mLoginCallBack.onFinished(result, code);
        }
    }

    /**
     * type is logged and handed on as the third argument.
     */
    public void callLogoutResult(String msg, int code, int type) {
        MelleRelLog.d(sLogTag, "callLogoutResult : code=" + code + " ,type=" + type + " ,msg=" + msg);
        if (mLogoutCallBack != null) {
            mLogoutCallBack.onFinished(msg, code, type);
        }
    }

    public void callPayResult(String msg, int code) {
        MelleRelLog.d(sLogTag, "callPayResult : code=" + code + " ,msg=" + msg);
        if (mPayCallBack != null) {
            mPayCallBack.onFinished(msg, code);
        }
    }

    /**
     * Uses the same pay callback as callPayResult, through onGetOrderIdSuccess; the order id is
     * logged but the message is not.
     */
    public void callGetOrderIdSuccessResult(String msg, int code, String orderId) {
        MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult : code=" + code + " ,orderId=" + orderId);
        if (mPayCallBack != null) {
            mPayCallBack.onGetOrderIdSuccess(msg, code, orderId);
        }
    }

    public void callExitGameResult(String msg, int code) {
        MelleRelLog.d(sLogTag, "callExitGameResult : code=" + code + " ,msg=" + msg);
        if (mExitCallBack != null) {
            mExitCallBack.onFinished(msg, code);
        }
    }

    public void callShowLogoResult(String msg, int code) {
        MelleRelLog.d(sLogTag, "callShowLogoResult : code=" + code + " ,msg=" + msg);
        if (mShowLogoCallBack != null) {
            mShowLogoCallBack.onFinished(msg, code);
        }
    }

    /**
     * Only the function name and code are logged; the parameter reaches the callback unlogged.
     */
    public void callOtherFunctionResult(String functionName, String functionParam, int code) {
        MelleRelLog.d(sLogTag, "callOtherFunctionResult : functionName=" + functionName + " ,code=" + code);
        if (mOtherFunctionCallBack != null) {
            mOtherFunctionCallBack.onFinished(functionName, functionParam, code);
        }
    }

    /**
     * The game registers no ad-init callback, so the ad module's init result is only logged.
     */
    public void callAdInitResult(String msg, int code) {
        MelleRelLog.d(sLogTag, "callAdInitResult : code=" + code + " ,msg=" + msg);
    }

    /**
     * With no statistics callback set, the result only reaches the log.
     */
    public void callStatisticsInitResult(String msg, int code) {
        MelleRelLog.d(sLogTag, "callStatisticsInitResult : code=" + code + " ,msg=" + msg);
        if (mStatisticsInitCallBack != null) {
            mStatisticsInitCallBack.onFinished(msg, code);
        }
    }
}
