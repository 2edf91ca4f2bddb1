/*
 * Carries the values sent with every platform API request. All fields except windowId are final
 * and fixed by the constructor. windowId starts null and afterwards keeps the last value set, so
 * each request must set its own before it is read.
 */
package com.lv.imanara.core.module.data;

/**
 * 共通リクエストパラメータ: the values every platform API request carries. ApiConnectManager builds
 * it once per process; the window id is set per request.
 */
public class ApiRequestHeaderData {

    private final String platform;
    private final String osVersion;
    private final String userToken;
    private final String careerUid;
    private final String appId;
    private final String appVersion;
    private final String appLocal;
    private final String checkCode;
    private final String shopAccountId;
    /**
     * This is the only field not fixed at construction, and it stays null until setWindowId is
     * first called.
     */
    private String windowId;

    /**
     * @param platform      n_platform ("2" = Android)
     * @param osVersion     a_os_version
     * @param userToken     a_user_token (may be null)
     * @param careerUid     a_career_uid
     * @param appId         a_shop_account_app_id
     * @param appVersion    a_app_version
     * @param appLocal      a_app_locale
     * @param checkCode     a_check_code
     * @param shopAccountId 加盟店アカウントID
     */
    public ApiRequestHeaderData(final String platform, final String osVersion, final String userToken, final String careerUid,
                                final String appId, final String appVersion, final String appLocal, final String checkCode,
                                final String shopAccountId) {
        // The values are stored as given with no checks, so a null argument, such as userToken, is
        // returned as null by its getter.
        this.platform = platform;
        this.osVersion = osVersion;
        this.userToken = userToken;
        this.careerUid = careerUid;
        this.appId = appId;
        this.appVersion = appVersion;
        this.appLocal = appLocal;
        this.checkCode = checkCode;
        this.shopAccountId = shopAccountId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getCareerUid() {
        return careerUid;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppLocal() {
        return appLocal;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public String getShopAccountId() {
        return shopAccountId;
    }

    public String getWindowId() {
        return windowId;
    }

    /**
     * Overwrites the value for every holder of this instance, so a later request replaces the
     * window id that an earlier one set.
     */
    public void setWindowId(final String windowId) {
        this.windowId = windowId;
    }
}
