/*
 * Holds the account, server, role and login fields as mutable strings, plus an open key-value map
 * for any other data. Setters store the value as given, so a null passed in replaces the empty
 * default.
 */
package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's current account and role, handed with each call to the platform. Unset fields are
 * empty strings.
 */
public class GameData {
    /**
     * Every field starts as an empty string, so a getter returns "" until its setter has run.
     */
    private String mAccountId = ""; // 帐号ID
    private String mServerId = ""; // 服务器ID
    private String mServerName = ""; // 服务器名称
    private String mRoleId = ""; // 角色ID
    private String mRoleName = ""; // 角色名称
    private String mRoleLevel = ""; // 角色等级
    private String mLoginData = ""; // 登录验证返回的data
    private Map<String, String> mData = new HashMap<String, String>(); // 其它数据

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public String getServerId() {
        return mServerId;
    }

    public void setServerId(String serverId) {
        mServerId = serverId;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String serverName) {
        mServerName = serverName;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public void setRoleId(String roleId) {
        mRoleId = roleId;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public void setRoleName(String roleName) {
        mRoleName = roleName;
    }

    public String getRoleLevel() {
        return mRoleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        mRoleLevel = roleLevel;
    }

    public void setLoginData(String loginData) {
        mLoginData = loginData;
    }

    /**
     * A repeated key replaces the value stored under it before.
     */
    public void setData(String key, String value) {
        mData.put(key, value);
    }
}
