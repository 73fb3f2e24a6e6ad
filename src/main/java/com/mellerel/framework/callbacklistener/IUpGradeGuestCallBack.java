package com.mellerel.framework.callbacklistener;

/**
 * 游客升级回调: the game hands it to upGradeGuest; this build's platform has no guest accounts,
 * so nothing reports to it.
 */
public interface IUpGradeGuestCallBack {
}
