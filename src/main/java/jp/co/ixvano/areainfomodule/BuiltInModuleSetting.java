/*
 * Holds the module's built-in settings as compile-time constants: two server base URLs, a
 * default-enabled flag and a use flag for each of five measurement features, a native library
 * name, and two content provider authorities.
 */
package jp.co.ixvano.areainfomodule;

/**
 * モジュールに内蔵される情報の設定クラス。
 */
public class BuiltInModuleSetting {

    /**
     * Java inlines these string literals into any class that reads them, so changing a URL means
     * recompiling the callers as well.
     */
    public static final String API_SERVER_BASE_URL = "https://api.areainfo.example/AreaInfoWebApi";

    public static final String LOG_SERVER_BASE_URL = "https://log.areainfo.example/AreaInfoWebApi/other";

    /**
     * All five default-enabled flags in this class are false.
     */
    public static final boolean DEFAULT_PERIODIC_TRAFFIC_ENABLED = false;
    public static final boolean USE_PERIODIC_TRAFFIC = true;

    public static final boolean DEFAULT_MODULE_THROUGHPUT_ENABLED = false;
    public static final boolean USE_MODULE_THROUGHPUT = true;

    public static final boolean DEFAULT_APP_THROUGHPUT_ENABLED = false;
    /**
     * App throughput is the only one of the five features whose use flag is false.
     */
    public static final boolean USE_APP_THROUGHPUT = false;

    public static final boolean DEFAULT_UDP_RTT_ENABLED = false;
    public static final boolean USE_UDP_RTT = true;

    public static final boolean DEFAULT_NETWORK_CHANGE_ENABLED = false;
    public static final boolean USE_NETWORK_CHANGE = true;

    public static final String JNI_LIB_NAME = "areainfomodule-jni";

    /** Moduleが取得を行うExternal Reference Contentの ContentProviderのAuthority */
    public static final String MODULE_INFO_AUTHORITY = "jp.co.alledex.dvc.moduleinfo";
    /** アプリがExternal Reference Contentを提供するContentProviderのAuthority */
    public static final String EXTERNAL_REFERENCE_AUTHORITY = "jp.co.alledex.dvc.externalreference";
    public static final boolean USE_EXTERNAL_REFERENCE_PROVIDER = false;
}
