/*
 * Flags, in shared preferences, that a config file needs reloading when the installed app version
 * differs from the one stored on the previous run. prepare compares the versions, then stores the
 * current one, and callers read or clear the flag through needReloadConfig.
 */
package jp.co.alledex.dvc.util

import android.content.Context
import android.content.pm.PackageManager
import com.lv.imanara.core.base.util.SharedPreferencesUtil

object CustomNautilusSettings {
    private val KEY_LATEST_APP_VERSION = javaClass.canonicalName + ".LATEST_APP_VERSION"
    private val KEY_NEED_RELOAD_CONFIG = javaClass.canonicalName + ".NEED_RELOAD_CONFIG"

    val latestAppVersion: String?
        get() = SharedPreferencesUtil.getString(KEY_LATEST_APP_VERSION)

    fun prepare(context: Context) {
        val versionName = getVersionName(context)

        // Must run before saving, because it compares against the previous run's version; swapping
        // the order would always produce false.
        checkReloadConfig(versionName)

        saveLatestAppVersion(versionName)
    }

    private fun checkReloadConfig(versionName: String?) {
        versionName?.let {
            var isNeedReloadConfig = SharedPreferencesUtil.getBoolean(KEY_NEED_RELOAD_CONFIG, false)
            // With no stored version, as on first launch, the earlier flag is kept; otherwise
            // stored 1.0 against current 1.1 gives true, and equal versions clear it.
            latestAppVersion?.let { latestVersion ->
                isNeedReloadConfig = latestVersion != versionName
            }
            SharedPreferencesUtil.setBoolean(KEY_NEED_RELOAD_CONFIG, isNeedReloadConfig)
        }
    }

    /**
     * Configファイルリロードフラグ
     */
    var needReloadConfig: Boolean
        get() = SharedPreferencesUtil.getBoolean(KEY_NEED_RELOAD_CONFIG)
        set(needReloadConfig) {
            SharedPreferencesUtil.setBoolean(KEY_NEED_RELOAD_CONFIG, needReloadConfig)
        }

    /**
     * 最新アプリバージョン保存
     */
    private fun saveLatestAppVersion(versionName: String?) {
        versionName?.let { SharedPreferencesUtil.setString(KEY_LATEST_APP_VERSION, versionName) }
    }

    private fun getVersionName(context: Context): String? {
        var versionName: String? = null
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            // Stays null if the lookup throws, and then prepare writes nothing.
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return versionName
    }
}
